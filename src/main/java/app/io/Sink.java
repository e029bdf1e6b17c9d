/*
 * Declares a byte sink fed from a Buffer, closeable and flushable without checked exceptions, with
 * a timeout.
 */
package app.io;

import java.io.Closeable;
import java.io.Flushable;

public interface Sink extends Closeable, Flushable {
    @Override
    void close();

    @Override
    void flush();

    Timeout timeout();

    void write(Buffer buffer, long byteCount);
}
