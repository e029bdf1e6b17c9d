/*
 * Stands in for a Future whose work failed before it could start: it reports done and never
 * cancelled, and each get throws a new ExecutionException around the same stored cause.
 */
package com.amazon.weblab.mobile;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

/**
 * A future that has already failed: get() throws the given cause wrapped in an ExecutionException.
 */
public class MobileWeblabFailedImmediateFuture<T> implements Future<T> {
    private final Exception mCause;

    public MobileWeblabFailedImmediateFuture(Exception cause) {
        mCause = cause;
    }

    @Override
    public boolean cancel(boolean mayInterruptIfRunning) {
        return false;
    }

    @Override
    public boolean isCancelled() {
        return false;
    }

    @Override
    public boolean isDone() {
        return true;
    }

    @Override
    public T get() throws ExecutionException {
        throw new ExecutionException(mCause);
    }

    /**
     * Never waits, because the outcome is already fixed; timeout and unit are ignored.
     */
    @Override
    public T get(long timeout, TimeUnit unit) throws ExecutionException {
        return get();
    }
}
