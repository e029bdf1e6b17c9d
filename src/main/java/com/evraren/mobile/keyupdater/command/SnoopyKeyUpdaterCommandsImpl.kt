/*
 * Exchanges framed messages with an NfcA tag by writing to and reading from a 64-byte block
 * addressed at 0xF0, pacing each step by polling a session register byte. Each write in the
 * exchange methods happens only after waitForRead sees the register at 0x21, and each read after
 * waitForWrite sees 0x29. Both exchange methods follow one flow: send the data, read the first
 * block, derive the block count from its two leading length bytes, read the remaining blocks into
 * one array, then read one trailing acknowledgement block. The only connect call is in
 * checkPtWritePossible.
 */
package com.evraren.mobile.keyupdater.command

import android.nfc.tech.NfcA
import android.util.Log
import com.evraren.mobile.keyupdater.CryptoHandler
import com.evraren.mobile.keyupdater.KeyUpdaterUtils
import java.util.Timer
import java.util.TimerTask
import java.util.concurrent.TimeoutException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

private const val TAG = "SnoopyUpdater"

class SnoopyKeyUpdaterCommandsImpl(private var nfca: NfcA) : KeyUpdaterCommands {
    init {
        // Applies to every transceive, including each poll of the session register.
        nfca.timeout = 500
    }

    /**
     * Reads from page 0xEC and returns byte 6 of the reply; both wait loops poll this byte.
     */
    private fun getSessionRegister(): Byte {
        val registers = nfca.transceive(byteArrayOf(0x30, 0xEC.toByte()))
        val nsRegister = registers[6]
        Log.d(TAG, "getSessionRegister: ${String.format("", registers[6])}")
        return nsRegister
    }

    /**
     * Returns the tag's reply for the range 0xF0 to 0xFF, which callers treat as one 64-byte
     * block.
     */
    private fun readData(): ByteArray {
        return nfca.transceive(byteArrayOf(0x3A, 0xF0.toByte(), 0xFF.toByte()))
    }

    /**
     * Busy-polls the session register until it reads 0x21; a timer flag set after 200 ms makes the
     * loop throw TimeoutException instead, which the callers do not catch. The lock guards the
     * flag shared with the timer thread.
     */
    private fun waitForRead() {
        var timeoutDetected = false
        val lock = Any()
        val timer = Timer()

        timer.schedule(object : TimerTask() {
            override fun run() {
                synchronized(lock) {
                    timeoutDetected = true
                }
            }
        }, 200)

        while (getSessionRegister() != 0x21.toByte()) {
            if (synchronized(lock) { timeoutDetected }) {
                throw TimeoutException("")
            }
        }

        timer.cancel()
        synchronized(lock) {
            timeoutDetected = true
        }
    }

    /**
     * Same polling as waitForRead but for 0x29 with a 500 ms limit; a timeout here propagates out
     * of the calling exchange unless it occurs in the acknowledgement step.
     */
    private fun waitForWrite() {
        var timeoutDetected = false
        val lock = Any()
        val timer = Timer()

        timer.schedule(object : TimerTask() {
            override fun run() {
                synchronized(lock) {
                    timeoutDetected = true
                }
            }
        }, 500)

        while (getSessionRegister() != 0x29.toByte()) {
            if (synchronized(lock) { timeoutDetected }) {
                throw TimeoutException("")
            }
        }

        timer.cancel()
        synchronized(lock) {
            timeoutDetected = true
        }
    }

    /**
     * Prefixes the payload with 0xA2 and 0xF0 and sends it in one transceive, so a 64-byte payload
     * yields a 66-byte frame.
     */
    private fun writeData(data: ByteArray) {
        val len = data.size
        val writeCommand = byteArrayOf(0xA2.toByte(), 0xF0.toByte())
        val newArray = ByteArray(len + 2)
        System.arraycopy(writeCommand, 0, newArray, 0, writeCommand.size)
        System.arraycopy(data, 0, newArray, 2, data.size)
        nfca.transceive(newArray)
    }

    /**
     * Copies at most the space left after offset, so a block running past the end is clipped and
     * an offset at or beyond the end copies nothing.
     */
    private fun copyBlock(source: ByteArray, target: ByteArray, offset: Int) {
        val count = minOf(source.size, target.size - offset)
        if (count > 0) {
            System.arraycopy(source, 0, target, offset, count)
        }
    }

    override suspend fun checkPtWritePossible() {
        withContext(Dispatchers.IO) {
            // Transceive on NfcA needs a connected tag, so this runs before either exchange.
            nfca.connect()
        }
    }

    override suspend fun writeByteArrayAndReadData(bytesToSend: ByteArray): ByteArray {
        return withContext(Dispatchers.IO) {
            waitForRead()
            // A failed write is only logged; the method still waits for and reads a response.
            try {
                writeData(bytesToSend)
            } catch (e: Exception) {
                Log.e(TAG, "writeByteArrayAndReadData writeData FAILED: ", e)
            }
            waitForWrite()
            var responseBytes = readData()

            // parse des Message Length
            val lengthHigh = responseBytes[0]
            val lengthLow = responseBytes[1]
            val totalLen = KeyUpdaterUtils.getMessageLength(lengthHigh, lengthLow)
            val wordLength = totalLen / 2
            // Example: totalLen 300 gives wordLength 150, 150 / 64.0 is about 2.34, so 3 reads and
            // a 192-byte buffer. A zero or negative length yields 0 reads, an empty buffer and no
            // copies.
            val reads = Math.ceil(wordLength / 64.0).toInt().coerceAtLeast(0)

            var wholeMessage = ByteArray(reads * 64)

            // the first read already happened before the loop; copy it to the start

            copyBlock(responseBytes, wholeMessage, 0)

            // Each further block waits on the register again and lands at i * 64, so block 2 fills
            // bytes 128 to 191.
            for (i in 1 until reads) {
                // read data
                waitForWrite()
                responseBytes = readData()

                // fügt die mehreren Lese-Vorgänge mit concatenate zsm
                // korrektur für die Bytes, da drauf geachtet werden muss,
                // dass das versatz kalkuliert wird
                copyBlock(responseBytes, wholeMessage, i * 64)
            }

            // The acknowledgement block is read and discarded; a failure here is logged and the
            // message is still returned.
            try {
                // waitforwrite operation
                waitForWrite()
                // read the ACK block
                readData()
            } catch (e: Exception) {
                Log.e(TAG, "readSRAMBlock ACK FAILED: ", e)
            }

            return@withContext wholeMessage
        }

    }

    override suspend fun writeByteArrayListAndReadData(bytesToSendList: List<ByteArray>): KeyUpdaterCommandsImpl.KeyResponseData {
        return withContext(Dispatchers.IO) {
            bytesToSendList.forEach { byteArray ->
                val newArray = ByteArray(64)
                // Each item is zero-padded to 64 bytes; an item longer than 64 makes arraycopy
                // throw before anything is sent for it.
                System.arraycopy(byteArray, 0, newArray, 0, byteArray.size)
                waitForRead()
                try {
                    writeData(newArray)
                } catch (e: Exception) {
                    Log.e(TAG, "writeByteArrayListAndReadData writeData FAILED: ", e)
                }
            }

            // After all writes, the response is read with the same length-driven block loop as
            // writeByteArrayAndReadData.
            waitForWrite()
            var responseBytes = readData()

            // parse des Message Length
            val lengthHigh = responseBytes[0]
            val lengthLow = responseBytes[1]
            val totalLen = KeyUpdaterUtils.getMessageLength(lengthHigh, lengthLow)
            val wordLength = totalLen / 2
            val reads = Math.ceil(wordLength / 64.0).toInt().coerceAtLeast(0)

            var wholeMessage = ByteArray(reads * 64)

            // the first read already happened before the loop; copy it to the start

            copyBlock(responseBytes, wholeMessage, 0)

            for (i in 1 until reads) {
                // read data
                waitForWrite()
                responseBytes = readData()

                // fügt die mehreren Lese-Vorgänge mit concatenate zsm
                // korrektur für die Bytes, da drauf geachtet werden muss,
                // dass das versatz kalkuliert wird
                copyBlock(responseBytes, wholeMessage, i * 64)
            }

            // Unlike the single-array exchange, the acknowledgement block is returned as hex, or
            // null when its wait or read throws.
            val confirmation = try {
                // waitforwrite operation
                waitForWrite()
                // read the ACK block
                CryptoHandler.bytesToHex(readData())
            } catch (e: Exception) {
                Log.d(TAG, "readSRAMBlock ACK FAILED: ${e.message}")
                null
            }

                return@withContext KeyUpdaterCommandsImpl.KeyResponseData(
                        message = CryptoHandler.bytesToHex(wholeMessage),
                        ack = confirmation
                )
            }
    }
}
