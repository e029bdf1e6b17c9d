package com.amazon.kfb.install.logging;

import java.io.IOException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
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
        writer.execute(() -> {
            AsyncFileHandler.super.publish(record);
            AsyncFileHandler.super.flush();
        });
    }
}
