package com.evraren.lock.communication.sdk.internal.nfc.lock.reader

import android.nfc.Tag
import android.nfc.tech.NfcA
import java.io.IOException
import java.util.concurrent.TimeoutException

/**
 * The NTAG I2C pass-through of a lock's tag over NfcA: the 64-byte SRAM window (pages 0xF0 to 0xFF)
 * that the phone and the lock's controller take turns on, and the session registers (page 0xEC)
 * that tell whose turn it is.
 */
class NfcReader private constructor(private val nfcA: NfcA) {

    fun connect() {
        if (!nfcA.isConnected) nfcA.connect()
    }

    fun close() {
        nfcA.close()
    }

    /** FAST_WRITE of one SRAM block. */
    fun writeBlock(data: ByteArray) {
        require(data.size == SRAM_SIZE) { "An SRAM block has $SRAM_SIZE bytes, was ${data.size}" }
        nfcA.transceive(byteArrayOf(FAST_WRITE, SRAM_BEGIN, SRAM_END) + data)
    }

    /** FAST_READ of one SRAM block. */
    fun readBlock(): ByteArray {
        val block = nfcA.transceive(byteArrayOf(FAST_READ, SRAM_BEGIN, SRAM_END))
        if (block.size < SRAM_SIZE) throw IOException("Short SRAM read: ${block.size} bytes")
        return block.copyOf(SRAM_SIZE)
    }

    /** Waits until the lock has written a block for the phone (SRAM_RF_READY). */
    fun waitForWrite(timeout: Int) = waitFor(timeout) { sessionRegisters()[NS_REG].toInt() and SRAM_RF_READY != 0 }

    /** Waits until the lock has read the phone's last block (SRAM_I2C_READY cleared). */
    fun waitForRead(timeout: Int) = waitFor(timeout) { sessionRegisters()[NS_REG].toInt() and SRAM_I2C_READY == 0 }

    /** True when pass-through is on, points from the phone to the lock, and the SRAM is the phone's. */
    fun checkPassthroughWrite(): Boolean {
        val registers = sessionRegisters()
        val nc = registers[NC_REG].toInt()
        return nc and PTHRU_ON_OFF != 0 && nc and PTHRU_DIR != 0 && registers[NS_REG].toInt() and RF_LOCKED != 0
    }

    private fun sessionRegisters(): ByteArray = nfcA.transceive(byteArrayOf(READ, SESSION_REGISTERS))

    private fun waitFor(timeout: Int, ready: () -> Boolean) {
        val end = System.currentTimeMillis() + timeout
        while (!ready()) {
            if (System.currentTimeMillis() > end) throw TimeoutException("Tag not ready in $timeout ms")
            Thread.sleep(2)
        }
    }

    companion object {
        private const val READ = 0x30.toByte()
        private const val FAST_READ = 0x3A.toByte()
        private const val FAST_WRITE = 0xA6.toByte()
        private const val SRAM_BEGIN = 0xF0.toByte()
        private const val SRAM_END = 0xFF.toByte()
        private const val SESSION_REGISTERS = 0xEC.toByte()
        private const val SRAM_SIZE = 64
        private const val NC_REG = 0
        private const val NS_REG = 6
        private const val PTHRU_DIR = 0x01
        private const val PTHRU_ON_OFF = 0x40
        private const val SRAM_RF_READY = 0x08
        private const val SRAM_I2C_READY = 0x10
        private const val RF_LOCKED = 0x20

        /** The reader of the tag, or null when the tag has no NfcA. */
        fun create(tag: Tag): NfcReader? = NfcA.get(tag)?.let { NfcReader(it) }
    }
}
