/*
 * Gathers static entry points for building sinks and sources, each only forwarding its arguments:
 * buffering and the blackhole sink go to Buffers, while file, stream and socket adapters and the
 * Android check go to Platform. No state is kept, so calls may come in any order.
 */
package app.io;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.Socket;

public abstract class IoAdapters {
    public static final Sink blackhole() {
        return Buffers.blackhole();
    }

    public static final BufferedSink buffer(Sink sink) {
        return Buffers.buffer(sink);
    }

    public static final BufferedSource buffer(Source source) {
        return Buffers.buffer(source);
    }

    public static final boolean isAndroidGetsocknameError(AssertionError assertionError) {
        return Platform.isAndroidGetsocknameError(assertionError);
    }

    public static final Sink sink(File file, boolean append) {
        return Platform.sink(file, append);
    }

    public static final Sink sink(OutputStream outputStream) {
        return Platform.sink(outputStream);
    }

    /**
     * Of these adapters only the two socket ones declare IOException, so callers of the file and
     * stream variants need not catch it.
     */
    public static final Sink sink(Socket socket) throws IOException {
        return Platform.sink(socket);
    }

    // Bits in mask select which arguments take their default values
    public static Sink sink$default(File file, boolean append, int mask, Object marker) {
        // Mask and marker reach Platform unchanged, so which default applies is decided there.
        return Platform.sink(file, append, mask, marker);
    }

    public static final Source source(File file) {
        return Platform.source(file);
    }

    public static final Source source(InputStream inputStream) {
        return Platform.source(inputStream);
    }

    public static final Source source(Socket socket) throws IOException {
        return Platform.source(socket);
    }
}
