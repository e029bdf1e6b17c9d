/*
 * Moves encrypted byte blocks between the app and a lock through an NfcReader, pacing each 64-byte
 * block with the reader's write/read wait calls, all on the IO dispatcher. transceive does one
 * write-then-read exchange, sendData streams a payload block by block, and readPacket reads a
 * header block, derives the total length from it and reads the remaining blocks. readPacket's
 * progress percentages go into a shared flow that observeProgress exposes.
 */
package com.evraren.lock.communication.sdk.a.e.b

import android.nfc.FormatException
import com.evraren.lock.communication.sdk.internal.nfc.PacketParser
import com.evraren.lock.communication.sdk.internal.nfc.communication.LockCommunications
import com.evraren.lock.communication.sdk.internal.nfc.lock.reader.NfcReader
import java.io.IOException
import java.util.concurrent.TimeoutException
import kotlin.math.ceil
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.asSharedFlow

class LockCommunicationsImpl(private val reader: NfcReader) : LockCommunications {

    /**
     * With no replay or buffer, progress emitted while nothing collects is dropped, and with a
     * collector readPacket suspends until each value is received.
     */
    private val progressFlow = MutableSharedFlow<Int>()
    private val progressShared = progressFlow.asSharedFlow()

    override suspend fun transceive(
        encryptedData: ByteArray,
    ): ByteArray = withContext(Dispatchers.IO) {
        try {
            // Waits up to 200 for the reader to accept data, writes, then waits up to 1500 for the
            // lock's reply; each wait is attempted up to ten times.
            waitForI2CRead(200)
            reader.writeBlock(encryptedData)
            waitForI2CWrite(1500)
            reader.readBlock()
        } catch (e: IOException) {
            e.message
            throw e
        }
    }

    override suspend fun connectReader() = withContext(Dispatchers.IO) {

        try {
            reader.connect()
        } catch (e: Exception) {
            // Any exception from connect, of any type, is replaced by this IllegalStateException,
            // which carries only this message.
            throw IllegalStateException("Nfc reader cannot be connected.")
        }
    }

    override suspend fun checkPTwritePossible() = withContext(Dispatchers.IO) {

        var nRetryCount = 0

        // Gives the reader 250 ms before the first check.
        delay(250)

        while (true) {
            var bRetry = false

            try {
                bRetry = !reader.checkPassthroughWrite()
            } catch (ex: Exception) {
                bRetry = true
                ex.message
            }

            if (!bRetry)
                break

            // A failed or throwing check is retried after 50, 100 and 150 ms; the fourth failure,
            // with the count at 3, throws.
            if (nRetryCount == 3)
                throw Exception("Passthrough mode cannot be set.")

            nRetryCount++
            if (nRetryCount >= 4)
                break

            delay((50 * nRetryCount).toLong())
        }
    }

    /**
     * Reads the lock's response in 64-byte blocks, reporting progress for long responses.
     */
    override suspend fun readPacket(): ByteArray = withContext(Dispatchers.IO) {
        try {
            waitForI2CWrite(5000)

            val headerBuffer = reader.readBlock()
            // The header block is copied to offset 0, so the packet buffer also holds the header
            // bytes.
            val packetLength = PacketParser.readPacketLength(headerBuffer)
            val packetLengthAsDouble = packetLength.toDouble()
            // Rounds up to whole 64-byte blocks: a length of 200 gives ceil(3.125) = 4 blocks and
            // a 256-byte buffer, since shl(6) multiplies by 64.
            val loopCount = ceil(packetLengthAsDouble / 64.0).toInt()
            val packetBuffer = ByteArray(loopCount.shl(6))

            for (i in headerBuffer.indices) {
                packetBuffer[i] = headerBuffer[i]
            }

            // Block 0 is the header, so reading starts at block 1 and block i lands at offset
            // i*64.
            for (i in 1 until loopCount) {
                reader.waitForWrite(5000)

                val buffer = reader.readBlock()

                for (j in buffer.indices) {
                    packetBuffer[(i shl 6) + j] = buffer[j]
                }

                // Progress is reported only for packets over five blocks: with 8 blocks, i = 1
                // gives 25 and i = 7 gives 100.
                if (loopCount > 5) {
                    val percent = ((i + 1) / loopCount.toFloat() * 100f).toInt()
                    progressFlow.emit(percent)
                }
            }

            packetBuffer
        } catch (e: IOException) {
            e.message
            throw e
        }
    }


    override suspend fun sendData(data: ByteArray) = withContext(Dispatchers.IO) {
        val dataBuffer = ByteArray(64)
        var exception: Throwable? = null

        // Integer division sends only whole blocks: a 130-byte payload sends 2 blocks and drops
        // the last 2 bytes.
        for (i in 0 until data.size / 64) {
            // After the first write failure, no further blocks are sent and the stored exception
            // is thrown below; other exception types propagate at once.
            if (exception != null) break
            System.arraycopy(data, i shl 6, dataBuffer, 0, dataBuffer.size)

            try {
                waitForI2CRead(300)
                reader.writeBlock(dataBuffer)
            } catch (e: FormatException) {
                e.message
                exception = e
            } catch (e: IOException) {
                e.message
                exception = e
            } catch (e: TimeoutException) {
                e.message
                exception = e
            }
        }

        if (exception != null) {
            throw exception
        }
    }

    override fun observeProgress(): Flow<Int> {
        return progressShared
    }

    companion object {
        /**
         * Wait for I2C write
         *
         * @param timeout - time out
         */
        private suspend fun LockCommunicationsImpl.waitForI2CWrite(timeout: Int) =
            withContext(Dispatchers.IO) {
                // i counts failures of any exception type; the tenth failure, at i == 9, throws.
                var i = 0
                while (true) {
                    try {
                        reader.waitForWrite(timeout)
                        return@withContext
                    } catch (e: Exception) {
                        if (i == 9) {
                            throw IllegalStateException("waitForI2CWrite failed.")
                        }
                        i++
                    }
                }
            }

        /**
         * Wait for I2C read
         *
         * @param timeout - time out
         */
        private suspend fun LockCommunicationsImpl.waitForI2CRead(timeout: Int) =
            withContext(Dispatchers.IO) {
                // Same ten-attempt rule as waitForI2CWrite, applied to waitForRead.
                var i = 0
                while (true) {
                    try {
                        reader.waitForRead(timeout)
                        return@withContext
                    } catch (e: Exception) {
                        if (i == 9) {
                            throw IllegalStateException("waitForI2CRead failed.")
                        }
                        i++
                    }
                }
            }
    }
}
