/*
 * Drives an NFC tag through the Ntag_Commands reader held in `reader`, and serves the
 * I2C_Enabled_Commands calls for session registers, SRAM transfers and pass-through checks. Every
 * SRAM or register access first selects sector sram_sector, then reads or writes fixed page
 * addresses from the Register enum. Multi-block SRAM transfers alternate block I/O with either a 6
 * ms sleep or a polling wait. The polling wait re-reads the NS_REG session byte until a ready bit
 * changes, and a Timer bounds it by setting the shared TimeOut flag under lock. Checked exceptions
 * raised while waiting are rethrown unchecked through sneakyThrow.
 */
package com.evraren.mobile.keyupdater.command;

import android.nfc.FormatException;
import android.nfc.Tag;
import android.util.Log;

import java.io.IOException;
import java.util.Arrays;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.TimeoutException;

public class Ntag_I2C_Commands extends I2C_Enabled_Commands {

    private byte sram_sector; //eg. more than 1 SRAM Sector otp NTAG I2C 2k

    /**
     * Written by the Timer thread and read by the polling loops, always inside synchronized(lock);
     * waitforI2Cread and waitforI2Cwrite share this one flag, each resetting it to false before
     * scheduling its own timer.
     */
    private boolean TimeOut = false;
    private final Object lock = new Object();

    /**
     * Cached by getProduct after the first detection, so later calls skip querying the tag.
     */
    private Ntag_Get_Version get_version_response;
    /**
     * Holds the last SRAM result from readSRAM or readSRAMBlock and is overwritten by each call.
     */
    private byte[] answer;

    private Ntag_Commands reader;

    byte[] session_registers;

    /**
     * Fixes the block size at 4 bytes and the SRAM size at 64, then opens and immediately closes
     * the reader connection, leaving the object disconnected until connect is called.
     */
    public Ntag_I2C_Commands(Tag tag) throws IOException {
        super();
        this.BlockSize = 4;
        this.SRAMSize = 64;
        reader = new Ntag_Commands(tag);
        connect();
        sram_sector=0;
        close();
    }

    /**
     * Page addresses passed to the reader's read, fast_read and fast_write calls.
     */
    public enum Register {
        Session((byte) 0xEC),
        Configuration((byte) 0xE8),
        SRAM_Begin((byte) 0xF0),
        User_memory_Begin((byte) 0x04),

        UID((byte) 0x00);

        byte value;

        Register(byte value) {
            this.value = value;
        }

        public byte getValue() {
            return value;
        }
    }

    /**
     * Returns the product from the cached version response. If the version query throws, it
     * reconnects and reads page 0. When byte 0 is 0x04, bytes 12 and 13 are 0xE1 and 0x10 and byte
     * 15 is 0, byte 14 picks the variant: 0x6D gives NTAG_I2C_1k and 0xEA gives NTAG_I2C_2k. A
     * FormatException during this fallback reconnects and assumes NTAG_I2C_1k.
     */
    private Ntag_Get_Version.Prod getProduct() throws IOException {
        if (get_version_response == null) {
            try {
                get_version_response = new Ntag_Get_Version(reader.getVersion());
            } catch (Exception E) {


                try {
                    // the reader may throw FormatException without declaring it
                    if (false) {
                        throw (FormatException) null;
                    }
                    // Closing and reconnecting gives the fallback read a fresh connection after
                    // the failed version command.
                    reader.close();
                    reader.connect();
                    byte[] response_data = reader.read((byte) 0x00);
                    if (response_data[0] == 0x04 && response_data[12] == (byte) 0xe1 && response_data[13] == 0x10 && response_data[14] == (byte) 0x6d && response_data[15] == 0) {
                        response_data=reader.read((byte)0xE8);
                        get_version_response = Ntag_Get_Version.NTAG_I2C_1k;
                    } else if (response_data[0] == 0x04 && response_data[12] == (byte) 0xe1 && response_data[13] == 0x10 && response_data[14] == (byte) 0xea && response_data[15] == 0) {
                        get_version_response = Ntag_Get_Version.NTAG_I2C_2k;
                    }
                } catch (FormatException FE) {
                    reader.close();
                    reader.connect();
                    FE.printStackTrace();
                    get_version_response = Ntag_Get_Version.NTAG_I2C_1k;
                }
            }
        }
        return get_version_response.Get_Product();
    }


    @Override
    public void connect() throws IOException {
        reader.connect();
    }

    @Override
    public void close() throws IOException {
        reader.close();
    }

    @Override
    public boolean isConnected() {
        return reader.isConnected();
    }

    @Override
    public byte getSessionRegister(SR_Offset offset) throws IOException {
        // Reads the whole session block on every call and picks one byte by offset, so each call
        // costs a tag round trip.
        return getSessionRegisters()[offset.getValue()];
    }

    @Override
    public byte[] getSessionRegisters() throws IOException {
        // The sector is reselected before every access so that the read of page 0xEC targets
        // sram_sector.
        reader.SectorSelect(sram_sector);
        byte[] response = reader.read(Register.Session.getValue());
        return response;
    }

    @Override
    public byte[] readSRAM(int Size, R_W_Methods Method) {
        byte[] sram_data = new byte[0];
        for (int i = 0; i < Size; i++) {
            if (Method == R_W_Methods.Polling_Mode) {
                waitforI2Cwrite(100);
            } else {
                try {
                    Thread.sleep(06);
                } catch (Exception E) {
                    E.printStackTrace();
                }
            }
            sram_data = concat(sram_data, readSRAMBlock());
        }
        answer = sram_data;
        return sram_data;
    }


    @Override
    public byte[] readSRAMBlock() {
        answer = new byte[0];
        reader.SectorSelect(sram_sector);
        // The end page is computed in byte arithmetic: 0xF0 is -16 as a byte, plus 15 gives -1,
        // which casts back to 0xFF, so pages 0xF0 through 0xFF are read.
        byte[] response_data = reader.fast_read(Register.SRAM_Begin.getValue(), (byte) (Register.SRAM_Begin.getValue() + (byte) 15));
        answer=response_data;
        return answer;
    }


    @Override
    public void waitforI2Cread(int timeout) {
        try {
            reader.SectorSelect(sram_sector);
            TimeOut = false;
            Timer timer = new Timer();
            timer.schedule(
                    new TimerTask() {
                        public void run() {
                            synchronized (lock) {
                                TimeOut = true;
                            }
                        }
                    },
                    timeout
            );


            try {
                // Each pass re-reads the session registers from the tag, so tag round trips pace
                // the loop rather than a sleep.
                while ((getSessionRegister(SR_Offset.NS_REG) & NS_Reg_Func.SRAM_I2C_READY.getValue()) == NS_Reg_Func.SRAM_I2C_READY.getValue()) {
                    synchronized (lock) {
                        if (TimeOut) {
                            throw new TimeoutException("waitforI2Cread had a Timout");
                        }
                    }
                }
            } finally {
                // Cancelling in finally stops the timer thread both on success and when the
                // timeout exception is thrown.
                timer.cancel();
            }
            synchronized (lock) {
                // The flag is left set after a successful wait; the next wait resets it before
                // scheduling its timer.
                TimeOut = true;
            }
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    @Override
    public void waitforI2Cwrite(int timeout) {
        try {
            reader.SectorSelect(sram_sector);
            TimeOut = false;
            Timer timer = new Timer();
            timer.schedule(
                    new TimerTask() {
                        public void run() {
                            synchronized (lock) {
                                TimeOut = true;
                            }
                        }
                    },
                    timeout
            );


            try {
                while ((getSessionRegister(SR_Offset.NS_REG) & NS_Reg_Func.SRAM_RF_READY.getValue()) == 0) {
                    synchronized (lock) {
                        if (TimeOut) {
                            throw new TimeoutException("waitforI2Cwrite had a Timout");
                        }
                    }
                }
            } finally {
                timer.cancel();
            }
            synchronized (lock) {
                TimeOut = true;
            }
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }


    @Override
    public void writeSRAM(byte[] data, R_W_Methods method) {
        int NumofBlocks = (int) Math.ceil((data.length / 64.0));
        for (int i = 0; i < NumofBlocks; i++) {
            writeSRAMBlock(data);
            if (method == R_W_Methods.Polling_Mode) {
                waitforI2Cread(100);
            } else {
                try {
                    Thread.sleep(06);
                } catch (Exception E) {
                    E.printStackTrace();
                }
            }
            if (data.length > 64) {
                data = Arrays.copyOfRange(data, 64, data.length);
            }
        }
    }

    @Override
    public void writeSRAMBlock(byte[] data) {
        reader.SectorSelect(sram_sector);
        // Targets the same page range, 0xF0 through 0xFF, that readSRAMBlock reads, with the end
        // page again computed as 0xF0 + 15 in byte arithmetic.
        reader.fast_write(data, Register.SRAM_Begin.getValue(), (byte) (Register.SRAM_Begin.getValue() + 15));
    }

    @Override
    public Boolean checkPTwritePossible() throws IOException {
        reader.SectorSelect(sram_sector);
        byte NC_REG = getSessionRegister(I2C_Enabled_Commands.SR_Offset.NC_REG);
        Log.d("NC_REG", "PTHRU_ON_OFF " + (NC_REG & I2C_Enabled_Commands.NC_Reg_Func.PTHRU_ON_OFF.getValue()));
        Log.d("NC_REG", "PTHRU_DIR " + (NC_REG & NC_Reg_Func.PTHRU_DIR.getValue()));

        if ((NC_REG & NC_Reg_Func.PTHRU_ON_OFF.getValue()) != 0 && (NC_REG & NC_Reg_Func.PTHRU_DIR.getValue()) != 0) {
            byte NS_REG = getSessionRegister(I2C_Enabled_Commands.SR_Offset.NS_REG);
            Log.d("NS_REG", String.format("%02X", NS_REG));
            if ((NS_REG & NS_Reg_Func.RF_LOCKED.getValue()) != 0) {
                return true;
            } else {
                return false;
            }
        } else {
            return false;
        }
    }

    // Rethrows a checked exception without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is unchecked and erased, so the original throwable is thrown unchanged;
        // the RuntimeException return type only lets callers write throw sneakyThrow(t).
        throw (T) thrown;
    }

}
