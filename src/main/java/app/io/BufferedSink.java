/*
 * Declares a buffered byte sink usable both as this package's Sink and as an NIO
 * WritableByteChannel; each write method returns the sink itself, so calls chain, as in
 * sink.writeInt(1).writeUtf8(s).emit().
 */
package app.io;

import java.io.OutputStream;
import java.nio.channels.WritableByteChannel;

public interface BufferedSink extends Sink, WritableByteChannel {
    Buffer buffer();

    BufferedSink emit();

    BufferedSink emitCompleteSegments();

    /**
     * Declared without a checked exception, so callers need not catch IOException when flushing.
     */
    @Override
    void flush();

    OutputStream outputStream();

    BufferedSink write(byte[] source);

    BufferedSink write(byte[] source, int offset, int byteCount);

    long writeAll(Source source);

    BufferedSink writeByte(int value);

    BufferedSink writeByteString(ByteString byteString);

    BufferedSink writeDecimalLong(long value);

    BufferedSink writeHexadecimalLong(long value);

    BufferedSink writeInt(int value);

    BufferedSink writeShort(int value);

    BufferedSink writeUtf8(String string);

    BufferedSink writeUtf8Range(String string, int beginIndex, int endIndex);
}
