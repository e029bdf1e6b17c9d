package com.amazon.weblab.mobile.util;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * ExecutorService.close() for executors on runtimes without it: shut down, then wait until the
 * running tasks end (an interrupt stops the wait with shutdownNow and keeps the interrupt).
 */
public final class ExecutorServices {
    private ExecutorServices() {
    }

    public static void close(ExecutorService executor) {
        executor.shutdown();
        try {
            while (!executor.awaitTermination(1L, TimeUnit.DAYS)) {
                // keep waiting until every task has ended
            }
        } catch (InterruptedException e) {
            executor.shutdownNow();
            Thread.currentThread().interrupt();
        }
    }
}
