/*
 * Moves lock protocol messages over an NFC-A tag connection, running every tag call on the IO
 * dispatcher so callers can suspend. The tag must be connected with connect before any
 * transceive-based call and released with close afterwards. Outgoing messages are split by
 * PacketSplitter and sent as numbered frames, and incoming ones are read as a first frame that
 * sets how many more frames to fetch. The two polling methods repeat empty transceives with a
 * short delay until the tag reports an expected first byte or the retries run out.
 */
package com.evraren.lock.communication.sdk.internal.nfc.reader.command

import android.nfc.TagLostException
import android.nfc.tech.NfcA
import android.util.Log
import com.evraren.lock.communication.sdk.internal.nfc.getServerPacketSize
import java.io.IOException
import kotlin.math.ceil
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

internal class NfcaReaderCommandImpl(
    private val nfcA: NfcA
): NfcReaderCommand {
    companion object {
        const val TAG = "NfcaReaderCommandImpl"
    }

    init {
        // Default transceive timeout in milliseconds; writeMessage raises it to 500 and leaves it
        // there, so the other methods set their own timeout before use.
        nfcA.timeout = 200
    }

    override suspend fun connect() {
        withContext(Dispatchers.IO) {
            nfcA.connect()
        }
    }

    override suspend fun close() {
        withContext(Dispatchers.IO) {
            try {
                nfcA.close()
            } catch (e: IOException) {
                // A failing close is swallowed, so closing an already lost tag does not throw.
                e.message
            }
        }
    }

    override suspend fun writeMessage(packet: ByteArray) {
        withContext(Dispatchers.IO) {
            nfcA.timeout = 500
            val separatedPackets = PacketSplitter.split(packet)

            try {
                separatedPackets.forEachIndexed { index, it ->
                    val buffer = ByteArray(it.size + 3)
                    buffer[0] = 0xA2.toByte()
                    buffer[1] = 0x8E.toByte()
                    // Each chunk gets a one-based sequence byte after the fixed two-byte prefix,
                    // so the first chunk is numbered 1.
                    buffer[2] = (index + 1).toByte()
                    it.copyInto(buffer, 3)

                    try {
                        // Transceive packet
                        nfcA.transceive(buffer)
                    } catch (e: TagLostException) {
                        // A lost tag on one chunk is only logged, and the loop goes on with the
                        // next chunk.
                        Log.d(TAG, "writeMessage: ${e.message}")
                    } catch (e: IOException) {
                        e.message
                        throw e
                    }
                }
            } catch (e: Exception) {
                e.message
                // Every other failure, including an IOException rethrown above, reaches the caller
                // as a plain Exception naming this class.
                throw Exception("writeMessage FAILED in $TAG.")
            }
        }
    }

    override suspend fun readMessage(): ByteArray {
        return withContext(Dispatchers.IO) {
            var response: ByteArray = byteArrayOf()

            try {
                val command = byteArrayOf(0x30, 0x8D.toByte())

                // Get size
                nfcA.timeout = 200
                response = nfcA.transceive(command)
                // The first response is kept as the start of the message, and the total size it
                // reports decides how many reads follow.
                val dataSize = getServerPacketSize(response)

                // This counts the further 64-byte frames after the first; a size of 150 gives
                // ceil(2.34) - 1 = 2 more reads, and a size of 64 or less gives zero or a negative
                // count, which repeat runs zero times.
                val receiveCount = ceil(dataSize.toDouble() / 64).toInt() - 1

                repeat(receiveCount) {
                    // Receive packet
                    val received = nfcA.transceive(command)
                    // Combine packet
                    response = response + received
                }

                response.size
            } catch (e: IOException) {
                e.message
                throw e
            }

            return@withContext response
        }
    }

    override suspend fun checkAvailableCommand(mode: Byte) {
        withContext(Dispatchers.IO) {
            nfcA.timeout = 200

            // Check Command Mode first
            var retryCnt = 0
            // Polls at most 30 times with a 30 ms delay before each poll, waiting until the tag's
            // first response byte equals the requested mode.
            while (retryCnt < 30) {
                // delay before NFC command
                delay(30)

                val response = nfcA.transceive(byteArrayOf())

                if (response[0] == mode) {
                    return@withContext
                }

                retryCnt++
            }
            // Reached only when all 30 polls answered with another mode; any transceive exception
            // leaves the loop earlier.
            throw Exception("checkAvailableCommand FAILED in $TAG.")
        }
    }

    override suspend fun writeMutualRequestCommand(packet: ByteArray) {
        withContext(Dispatchers.IO) {
            // set timeout
            nfcA.timeout = 200

            val buffer = ByteArray(packet.size + 2)
            buffer[0] = 0xA2.toByte()
            buffer[1] = 0x8E.toByte()
            // Unlike writeMessage, this sends the whole packet in one frame with no sequence byte.
            packet.copyInto(buffer, 2)

            nfcA.transceive(buffer)
        }
    }

    override suspend fun readMutualResponse(): ByteArray {
        return withContext(Dispatchers.IO) {
            var response: ByteArray
            try {
                nfcA.timeout = 200
                response = nfcA.transceive(byteArrayOf())
            } catch (e: IOException) {
                e.message
                throw e
            }
            return@withContext response
        }
    }

    override suspend fun checkLockOpeningStatus(): Byte {
        // Returned unchanged when no listed status arrives within 30 polls or a poll throws.
        var waitStatus = 0x06.toByte()

        withContext(Dispatchers.IO) {
            var retryCnt = 0
            while (retryCnt < 30) {
                // delay before NFC command
                delay(30)

                try {
                    nfcA.timeout = 200

                    val response = nfcA.transceive(byteArrayOf())
                    val status = response[0]

                    // Only these first-byte values stop the polling; any other value counts as one
                    // retry.
                    if (status == 0x03.toByte()
                        || status == 0x04.toByte()
                        || status == 0x05.toByte()
                        || status == 0x10.toByte()
                        || status == 0x07.toByte()
                    ) {
                        waitStatus = status
                        return@withContext
                    }

                    retryCnt++
                } catch (e: Exception) {
                    e.message
                    // Any exception, including an empty response, ends polling without throwing,
                    // so the caller gets the default status.
                    return@withContext
                }
            }
        }

        return waitStatus
    }

}
