package com.amazon.kfb.install.logging;

import java.io.IOException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.TimeUnit;
import java.util.logging.FileHandler;
import java.util.logging.LogRecord;

/**
 * A rotating {@link FileHandler} that writes on a background thread, so a caller logging from the
 * main thread never waits for the disk. Records are written in the order they were published, and
 * each one is flushed to its file once written.
 */
public class AsyncFileHandler extends FileHandler {
    private final ExecutorService writer = Executors.newSingleThreadExecutor(runnable -> {
        Thread thread = new Thread(runnable, "log-writer");
        thread.setDaemon(true);
        return thread;
    });

    public AsyncFileHandler(String pattern, int limit, int count, boolean append) throws IOException {
        super(pattern, limit, count, append);
    }

    @Override
    public void publish(LogRecord record) {
        // Resolve the caller on the publishing thread, before handing the record off.
        record.getSourceClassName();
        try {
            writer.execute(() -> {
                AsyncFileHandler.super.publish(record);
                AsyncFileHandler.super.flush();
            });
        } catch (RejectedExecutionException e) {
            // Handler already closed; the record has nowhere to go.
        }
    }

    @Override
    public void close() {
        writer.shutdown();
        try {
            writer.awaitTermination(Long.MAX_VALUE, TimeUnit.NANOSECONDS);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        super.close();
    }
}
