package com.amazon.weblab.mobile.util;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.FutureTask;
import java.util.concurrent.RejectedExecutionException;

/**
 * Runs tasks on one background thread once started. Tasks submitted before start() wait (at most
 * MAX_PENDING of them; more are rejected) and run in order when it starts.
 */
public class DelayedExecutorService {
    private static final int MAX_PENDING = 1000;

    private final List<FutureTask<?>> mPending = new ArrayList<>();
    private ExecutorService mExecutor;

    public synchronized <T> Future<T> submit(Callable<T> task) {
        if (mExecutor != null) {
            return mExecutor.submit(task);
        }
        if (mPending.size() >= MAX_PENDING) {
            throw new RejectedExecutionException("executor not started and its queue is full");
        }
        FutureTask<T> future = new FutureTask<>(task);
        mPending.add(future);
        return future;
    }

    /**
     * Starts the thread and hands it the waiting tasks; a second call does nothing.
     */
    public synchronized void start() {
        if (mExecutor != null) {
            return;
        }
        mExecutor = Executors.newSingleThreadExecutor(runnable -> {
            Thread thread = new Thread(runnable, "WeblabTriggerExecutor");
            thread.setDaemon(true);
            return thread;
        });
        for (FutureTask<?> task : mPending) {
            mExecutor.execute(task);
        }
        mPending.clear();
    }
}
