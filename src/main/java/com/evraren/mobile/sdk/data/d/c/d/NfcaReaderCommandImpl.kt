/*
 * Drives a tag over NFC-A, with each call moved to Dispatchers.Default so the blocking transceive
 * stays off the caller's thread. connect must run before any other call and close last. Outgoing
 * frames get two prefix bytes, and writeMessage also adds a chunk number. Reads either poll with
 * empty frames or repeat a two-byte read command. Most calls reset the timeout to 200 because
 * writeMessage raises it to 500.
 */
package com.evraren.mobile.sdk.data.d.c.d

import android.nfc.TagLostException
import android.nfc.tech.NfcA
import java.io.IOException
import kotlin.math.ceil
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

/**
 * Implements the [AckType] interface over NFC-A.
 *
 * @property nfc A [NfcA] object encapsulating the NFC-A communication.
 */
internal class NfcaReaderCommandImpl(private val nfc: NfcA) : AckType {
    init {
        // NfcA timeouts are in milliseconds.
        nfc.timeout = 200
    }

    override suspend fun connect() = withContext(Dispatchers.Default) {
        nfc.connect()
    }

    override suspend fun sendPacket(data: ByteArray): Unit = withContext(Dispatchers.Default) {
        nfc.timeout = 200
        // The frame is the payload plus two prefix bytes, so 5 payload bytes give a 7-byte frame.
        val toSend = ByteArray(data.size + 2)
        toSend[0] = 0xA2.toByte()
        toSend[1] = 0x8E.toByte()
        System.arraycopy(data, 0, toSend, 2, data.size)
        nfc.transceive(toSend)
    }

    override suspend fun writeMessage(data: ByteArray) = withContext(Dispatchers.Default) {
        nfc.timeout = 500
        val dataArray = getEntries.values(data)
        try {
            for (i in dataArray.indices) {
                val toSend = ByteArray(dataArray[i].size + 3)
                toSend[0] = 0xA2.toByte()
                toSend[1] = 0x8E.toByte()
                // Chunk numbers start at 1, so the third chunk carries byte 3.
                toSend[2] = (i + 1).toByte()
                System.arraycopy(dataArray[i], 0, toSend, 3, dataArray[i].size)
                try {
                    nfc.transceive(toSend)
                } catch (e: TagLostException) {
                    e.message
                } catch (e: IOException) {
                    e.message
                    throw e
                }
            }
        } catch (e: Exception) {
            e.message
            // Any failure, including a rethrown IOException, reaches the caller as a plain
            // Exception with this message.
            throw Exception("writeMessage FAILED in NfcaReaderCommandImpl.")
        }
    }

    /**
     * Polls the tag with empty packets until the first byte of a response matches [command].
     *
     * @param command the command to expect
     * @throws Exception if the expected command is not received within 30 attempts.
     */
    override suspend fun checkAvailableCommand(command: Byte): Unit = withContext(Dispatchers.Default) {

        nfc.timeout = 200
        // Up to 30 polls, each after a 30 ms delay, so at least about 900 ms before giving up.
        repeat(30) {
            delay(30L)
            val response: ByteArray = nfc.transceive(byteArrayOf())
            if (response[0] == command) return@withContext
        }
        throw Exception("checkAvailableCommand FAILED in NfcaReaderCommandImpl.")
    }

    override suspend fun readStatus() = withContext(Dispatchers.Default) {
        repeat(30) {
            delay(30L)
            try {
                nfc.timeout = 200
                val response = nfc.transceive(byteArrayOf())
                when (response[0]) {
                    // Only these first bytes end the poll; any other value keeps polling.
                    0x03.toByte(), 0x04.toByte(), 0x05.toByte(), 0x10.toByte(), 0x07.toByte() -> {
                        return@withContext response[0]
                    }
                }
            } catch (e: Exception) {
                e.message
                // A failed transceive and 30 unmatched polls both return 0x06, so callers cannot
                // tell them apart.
                return@withContext 0x06.toByte()
            }
        }
        return@withContext 0x06.toByte()
    }

    override suspend fun readResponse() = withContext(Dispatchers.Default) {
        try {
            nfc.timeout = 200
            (nfc.transceive(byteArrayOf()))
        } catch (e: IOException) {
            e.message
            throw e
        }
    }

    override suspend fun readAll() = withContext(Dispatchers.Default) {
        try {
            val readData = byteArrayOf(48, -115)
            nfc.timeout = 200
            var datafromLock: ByteArray =
                (nfc.transceive(readData))
            // The first response tells how much data follows, in 64-byte packets.
            val packetsToRead =
                (ceil(com.evraren.mobile.sdk.data.d.AckType.messageLength(datafromLock) / 64.0)).toInt() - 1
            // The first response counts as one packet, hence the -1: a length of 150 gives
            // ceil(150 / 64) = 3 packets, so two more reads. A length of 64 or less gives none.
            for (i in 0 until packetsToRead) {
                val nextRead: ByteArray = nfc.transceive(readData)
                datafromLock += nextRead
            }
            datafromLock
        } catch (e: IOException) {
            e.message
            throw e
        }
    }

    override suspend fun close() = withContext(Dispatchers.Default) {
        try {
            // Close errors are ignored, so close can run during cleanup after a lost tag.
            nfc.close()
        } catch (e: IOException) {
        }
    }
}
