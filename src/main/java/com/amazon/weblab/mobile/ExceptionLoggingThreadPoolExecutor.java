/*
 * A thread pool that logs the failure of each task after it runs. For a task that threw directly,
 * the pool hands afterExecute the throwable. For work submitted as a Future, the pool catches the
 * exception inside the Future, so afterExecute reads the finished Future to recover the cause. A
 * line is logged under tag "MWAC" only when a message is found. close hands shutdown to
 * ExecutorServices.close, so the pool can be used in try-with-resources.
 */
package com.amazon.weblab.mobile;

import android.util.Log;

import com.amazon.weblab.mobile.util.ExecutorServices;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.CancellationException;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;
import java.util.concurrent.RejectedExecutionHandler;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

class ExceptionLoggingThreadPoolExecutor extends ThreadPoolExecutor implements AutoCloseable {
    private final String mClientId;

    /**
     * Each constructor passes its pool settings unchanged to ThreadPoolExecutor and stores
     * clientId; the overloads differ only in the optional ThreadFactory and
     * RejectedExecutionHandler.
     */
    public ExceptionLoggingThreadPoolExecutor(int corePoolSize, int maximumPoolSize, long keepAliveTime, TimeUnit unit, BlockingQueue<Runnable> workQueue, String clientId) {
        super(corePoolSize, maximumPoolSize, keepAliveTime, unit, workQueue);
        this.mClientId = clientId;
    }

    @Override // java.util.concurrent.ThreadPoolExecutor
    protected void afterExecute(Runnable runnable, Throwable throwable) {
        String message;
        // A non-null throwable means the task itself threw, so its message is used as is.
        if (throwable != null) {
            message = throwable.getMessage();
        } else if (!(runnable instanceof Future)) {
            message = null;
        } else {
            Future future = (Future) runnable;
            // Only a finished, non-cancelled Future is inspected; calling get on an unfinished one
            // would block the worker thread.
            if (!future.isDone() || future.isCancelled()) {
                message = null;
            } else {
                try {
                    // isDone was true, so get returns at once and the 3-second limit only bounds
                    // the wait; a normal result leaves nothing to log.
                    future.get(3L, TimeUnit.SECONDS);
                    message = null;
                } catch (CancellationException e) {
                    throwable = e;
                    message = throwable.getMessage();
                } catch (InterruptedException e) {
                    // The interrupt is swallowed here, so the flag is set again for the worker
                    // thread to see.
                    Thread.currentThread().interrupt();
                    message = null;
                } catch (ExecutionException | TimeoutException e) {
                    // The cause is unwrapped. Checked exceptions from the task are not logged, and
                    // a null cause fails both instanceof checks, so it is not logged either.
                    throwable = e.getCause();
                    if (!(throwable instanceof RuntimeException) && !(throwable instanceof Error)) {
                        message = null;
                    } else {
                        message = throwable.getMessage();
                    }
                }
            }
        }
        // A throwable whose getMessage returns null is not logged at all.
        if (message != null) {
            Log.e("MWAC", throwable.getClass().getSimpleName() + " message: " + message);
        }
    }

    @Override // java.lang.AutoCloseable
    public void close() {
        ExecutorServices.close(this);
    }

    public ExceptionLoggingThreadPoolExecutor(int corePoolSize, int maximumPoolSize, long keepAliveTime, TimeUnit unit, BlockingQueue<Runnable> workQueue, ThreadFactory threadFactory, String clientId) {
        super(corePoolSize, maximumPoolSize, keepAliveTime, unit, workQueue, threadFactory);
        this.mClientId = clientId;
    }

    public ExceptionLoggingThreadPoolExecutor(int corePoolSize, int maximumPoolSize, long keepAliveTime, TimeUnit unit, BlockingQueue<Runnable> workQueue, RejectedExecutionHandler handler, String clientId) {
        super(corePoolSize, maximumPoolSize, keepAliveTime, unit, workQueue, handler);
        this.mClientId = clientId;
    }

    public ExceptionLoggingThreadPoolExecutor(int corePoolSize, int maximumPoolSize, long keepAliveTime, TimeUnit unit, BlockingQueue<Runnable> workQueue, ThreadFactory threadFactory, RejectedExecutionHandler handler, String clientId) {
        super(corePoolSize, maximumPoolSize, keepAliveTime, unit, workQueue, threadFactory, handler);
        this.mClientId = clientId;
    }
}
