package com.evraren.mobile.keyupdater.command;

import android.nfc.Tag;
import android.nfc.tech.NfcA;

import java.io.IOException;

/**
 * The NTAG I2C pass-through of a key's tag: the 64-byte SRAM window that the phone and the key's controller take
 * turns on, and the session registers that tell whose turn it is (register bits as in the NTAG I2C data sheet).
 */
public abstract class I2C_Enabled_Commands {

    protected int BlockSize;
    protected int SRAMSize;

    /** The commands for the tag, or null when the tag has no NfcA. */
    public static I2C_Enabled_Commands get(Tag tag) throws IOException {
        return NfcA.get(tag) == null ? null : new Ntag_I2C_Commands(tag);
    }

    public enum SR_Offset {
        NC_REG(0), NS_REG(6);

        private final int value;

        SR_Offset(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }

    public enum NC_Reg_Func {
        PTHRU_DIR((byte) 0x01), PTHRU_ON_OFF((byte) 0x40);

        private final byte value;

        NC_Reg_Func(byte value) {
            this.value = value;
        }

        public byte getValue() {
            return value;
        }
    }

    public enum NS_Reg_Func {
        SRAM_RF_READY((byte) 0x08), SRAM_I2C_READY((byte) 0x10), RF_LOCKED((byte) 0x20);

        private final byte value;

        NS_Reg_Func(byte value) {
            this.value = value;
        }

        public byte getValue() {
            return value;
        }
    }

    public enum R_W_Methods {
        Polling_Mode, Fast_Mode
    }

    public abstract void connect() throws IOException;

    public abstract void close() throws IOException;

    public abstract boolean isConnected();

    public abstract byte getSessionRegister(SR_Offset offset) throws IOException;

    public abstract byte[] getSessionRegisters() throws IOException;

    public abstract byte[] readSRAM(int size, R_W_Methods method);

    public abstract byte[] readSRAMBlock();

    public abstract void waitforI2Cread(int timeout);

    public abstract void waitforI2Cwrite(int timeout);

    public abstract void writeSRAM(byte[] data, R_W_Methods method);

    public abstract void writeSRAMBlock(byte[] data);

    public abstract Boolean checkPTwritePossible() throws IOException;

    protected static byte[] concat(byte[] first, byte[] second) {
        byte[] joined = new byte[first.length + second.length];
        System.arraycopy(first, 0, joined, 0, first.length);
        System.arraycopy(second, 0, joined, first.length, second.length);
        return joined;
    }
}
