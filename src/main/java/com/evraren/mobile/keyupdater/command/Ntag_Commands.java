/*
 * Sends NTAG commands to a tag over one NfcA handle taken from it at construction; each method
 * builds a command frame, with the command code first and its arguments after, and passes it to
 * transceive. connect and close must bracket the commands. getVersion and read hand IOException to
 * the caller, while fast_read, fast_write and SectorSelect rethrow it unchecked.
 */
package com.evraren.mobile.keyupdater.command;

import android.nfc.Tag;
import android.nfc.tech.NfcA;

import java.io.IOException;
import java.io.UncheckedIOException;

/** The NTAG commands over NfcA: READ, FAST_READ, FAST_WRITE, GET_VERSION and SECTOR_SELECT. */
public class Ntag_Commands {

    private final NfcA nfca;

    public Ntag_Commands(Tag tag) {
        nfca = NfcA.get(tag);
    }

    public void connect() throws IOException {
        // Connects only when not yet connected, so calling connect again on an open handle is
        // skipped.
        if (!nfca.isConnected()) {
            nfca.connect();
        }
    }

    public void close() throws IOException {
        nfca.close();
    }

    public boolean isConnected() {
        return nfca.isConnected();
    }

    public byte[] getVersion() throws IOException {
        return nfca.transceive(new byte[]{(byte) 0x60});
    }

    /** READ: the 16 bytes of the four pages from page. */
    public byte[] read(byte page) throws IOException {
        return nfca.transceive(new byte[]{(byte) 0x30, page});
    }

    /** SECTOR_SELECT: the tag answers its second part by staying silent (a passive ACK). */
    public void SectorSelect(byte sector) {
        try {
            nfca.transceive(new byte[]{(byte) 0xC2, (byte) 0xFF});
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        try {
            // Every IOException from this second frame is taken as the tag's silent
            // acknowledgement.
            nfca.transceive(new byte[]{sector, 0, 0, 0});
        } catch (IOException silence) {
            // the passive ACK
        }
    }

    public byte[] fast_read(byte startPage, byte endPage) {
        try {
            return nfca.transceive(new byte[]{(byte) 0x3A, startPage, endPage});
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public void fast_write(byte[] data, byte startPage, byte endPage) {
        // Three header bytes come first, then the payload: 8 bytes of data give an 11-byte frame.
        byte[] command = new byte[3 + data.length];
        command[0] = (byte) 0xA6;
        command[1] = startPage;
        command[2] = endPage;
        System.arraycopy(data, 0, command, 3, data.length);
        try {
            nfca.transceive(command);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
