/*
 * Declares a buffered byte source usable both as this package's Source and as an NIO
 * ReadableByteChannel, offering reads of single values, byte arrays and strings, plus peeking,
 * skipping and selection against Options.
 */
package app.io;

import java.io.EOFException;
import java.io.InputStream;
import java.nio.channels.ReadableByteChannel;
import java.nio.charset.Charset;

public interface BufferedSource extends Source, ReadableByteChannel {
    Buffer buffer();

    void copyTo(Buffer buffer, long byteCount) throws EOFException;

    boolean exhausted();

    InputStream inputStream();

    BufferedSource peek();

    long readAll(Sink sink);

    /**
     * Like this one, the fixed-width reads and most count-taking reads declare EOFException;
     * readUtf8Bytes, request and skip take a byteCount but declare none.
     */
    byte readByte() throws EOFException;

    byte[] readByteArray();

    byte[] readByteArray(long byteCount) throws EOFException;

    ByteString readByteString();

    ByteString readByteString(long byteCount) throws EOFException;

    long readDecimalLong() throws EOFException;

    void readFully(byte[] sink) throws EOFException;

    long readHexadecimalLong() throws EOFException;

    int readInt() throws EOFException;

    int readIntLe() throws EOFException;

    long readLong() throws EOFException;

    short readShort() throws EOFException;

    short readShortLe() throws EOFException;

    String readString(Charset charset);

    String readUtf8();

    String readUtf8(long byteCount) throws EOFException;

    String readUtf8Bytes(long byteCount);

    /**
     * Answers through its boolean result, whereas require signals through a declared EOFException,
     * so pick by whether the caller wants to branch or throw.
     */
    boolean request(long byteCount);

    void require(long byteCount) throws EOFException;

    int select(Options options);

    void skip(long byteCount);
}
