/*
 * Declares a byte source that reads into a Buffer and has a timeout; only close declares
 * IOException.
 */
package app.io;

import java.io.Closeable;
import java.io.IOException;

public interface Source extends Closeable {
    @Override // java.io.Closeable, java.lang.AutoCloseable
    void close() throws IOException;

    long read(Buffer buffer, long byteCount);

    Timeout timeout();
}
