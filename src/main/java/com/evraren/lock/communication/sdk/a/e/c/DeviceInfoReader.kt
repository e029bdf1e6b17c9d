/*
 * Reads device identity from an NFC tag. readNfcDeviceInfo connects through NfcA on the IO
 * dispatcher, reads two 16-byte blocks, and decodes serial number, programmed state and software
 * version into a DeviceInfoModel. Any I/O failure or short read yields null.
 */
package com.evraren.lock.communication.sdk.a.e.c

import android.nfc.Tag
import android.nfc.tech.NfcA
import com.evraren.lock.communication.sdk.internal.nfc.deviceInfo.provideDeviceInfo
import com.evraren.lock.communication.sdk.internal.utils.toUnsignedLong
import java.io.IOException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

object DeviceInfoReader {
    /** Reads the tag's NDEF record and, for a known device, its info block; the SDK's readNfcDeviceInfo. */
    suspend fun readDeviceInfo(tag: Tag) = provideDeviceInfo(tag)

    /**
     * Sends the READ command for the given block; a response shorter than 16 bytes or an
     * IOException becomes null.
     */
    private fun readBlock(nfcA: NfcA, block: Int): ByteArray? = try {
        val cmd = byteArrayOf(0x30.toByte(), block.toByte())
        val resp = nfcA.transceive(cmd)
        if (resp.size < 16) throw IOException("NfcA read returned short READ response: ${resp.size}")
        resp
    } catch (e: IOException) {
        null
    }

    /**
     * Tries the read, and on failure closes and reconnects before trying again, up to retries
     * extra times; a failed reconnect ends with null. With the default of 1, at most two reads are
     * made.
     */
    private fun readBlockWithRetry(nfcA: NfcA, block: Int, retries: Int = 1): ByteArray? {
        var attempts = 0

        while (true) {
            readBlock(nfcA, block)?.let { return it }
            if (attempts >= retries) return null
            attempts++

            try {
                nfcA.close()
            } catch (e: IOException) {
                // ignore close errors
            }

            return try {
                nfcA.connect()
                continue
            } catch (e: IOException) {
                null
            }
        }
    }
    suspend fun readNfcDeviceInfo(
        tag: Tag,
    ): DeviceInfoModel? = withContext(Dispatchers.IO) {
        val nfcA = NfcA.get(tag) ?: return@withContext null

        try {
            nfcA.use {
                it.connect()
                it.timeout = 300
                // read user memory BLOCK-WISE at pages 0x18 and 0x20 (each returns 16 bytes)
                val b18 = readBlockWithRetry(it, 0x18) ?: return@withContext null
                val b20 = readBlockWithRetry(it, 0x20) ?: return@withContext null
                val serialNumber = b18.copyOfRange(0, 4).toUnsignedLong()
                // Masked to 0..255 so a byte such as 0x86 compares as 134 and maps to PROGRAMMED,
                // rather than to a negative number that would fall back to FACTORY.
                val programmed = b18[5].toInt() and 0xFF
                val programmedState = DeviceState.fromValue(programmed)
                val swVersion = b20.copyOfRange(0, 2).toUnsignedLong()
                DeviceInfoModel(serialNumber, swVersion, programmedState)
            }
        } catch (e: IOException) {
            null
        }
    }
}
