/*
 * Exchanges data with an NFC reader in 64-byte blocks and runs each blocking reader call on
 * Dispatchers.IO. Callers open the reader first, then waitForReady polls it until it is ready.
 * send splits data into zero-padded blocks. receive reads a first block whose length field (from
 * PacketHeader.messageLength) sets how many more pages follow. transceive does one block write
 * followed by one block read. Before writes the code retries awaitRead, before reads it retries
 * awaitReady, and long receives publish progress percentages on events.
 */
package com.evraren.mobile.sdk.data.d.b

import android.nfc.FormatException
import com.evraren.mobile.sdk.data.d.AckType as PacketHeader
import com.evraren.mobile.sdk.data.d.b.e.CertificatePinningData
import java.io.IOException
import java.util.concurrent.TimeoutException
import kotlin.math.ceil
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow

internal class NfcReaderTransport internal constructor(private val reader: CertificatePinningData) : Transport {
    /**
     * Carries receive progress as whole percentages, and only for messages longer than five pages.
     */
    override val events: Flow<Int> get() = sharedEvents
    /**
     * With no replay or buffer, emit returns at once when nobody collects, but it holds up the
     * read until every active collector has taken the value.
     */
    private val eventsflow = MutableSharedFlow<Int>()
    private val sharedEvents: SharedFlow<Int> = eventsflow.asSharedFlow()


    override suspend fun open() = withContext(Dispatchers.IO) {
        try {
            reader.open()
        } catch (e: Exception) {
            // Any failure from reader.open, whatever its type, reaches callers as this one
            // IllegalStateException.
            throw IllegalStateException("Nfc reader cannot be connected.")
        }
    }

    override suspend fun transceive(data: ByteArray): ByteArray {
        return withContext(Dispatchers.IO) {
            // Sends and receives one block each way, with up to ten awaitRead tries of 200 before
            // the write and up to ten awaitReady tries of 1500 before the single read.
            waitForI2CRead(200)
            reader.writeBlock(data)
            waitForI2CWrite(1500)
            reader.readBlock()
        }
    }

    // Polls the reader up to four times, waiting a little longer before each retry.
    override suspend fun waitForReady() {
        withContext(Dispatchers.IO) {
            // After a 250 ms settle, the delays between polls are 50, 100 and 150 ms. An exception
            // from isReady counts as not ready, and a fourth failed poll throws.
            delay(250)
            var attempt: Int
            attempt = 0
            while (true) {
                var ready = false
                try {
                    ready = reader.isReady()
                } catch (e: Exception) {
                    e.message
                }
                if (ready) {
                    break
                }
                if (attempt == 3) {
                    throw Exception("Passthrough mode cannot be set.")
                }
                attempt += 1
                if (attempt >= 4) {
                    break
                }
                delay((attempt * 50).toLong())
            }
        }
    }

    // Writes the data in 64-byte blocks; a failed block is skipped and the last error is thrown at the end.
    override suspend fun send(data: ByteArray) {
        withContext(Dispatchers.IO) {
            var exception: Exception? = null
            // The block count rounds up, so 130 bytes give (130+63)/64 = 3 blocks, and the last
            // one copies 2 bytes followed by 62 zeros.
            val repetition = (data.size + 63) / 64
            val chunk = ByteArray(64)
            for (i in 0 until repetition) {
                chunk.fill(0)
                System.arraycopy(data, i shl 6, chunk, 0, minOf(64, data.size - (i shl 6)))
                try {
                    waitForI2CRead(300)
                    reader.writeBlock(chunk)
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
    }

    // The first block gives the message length; the remaining 64-byte pages are read one by one.
    override suspend fun receive(): ByteArray {
        return withContext(Dispatchers.IO) {
            waitForI2CWrite(5000)
            val firstBlock = reader.readBlock()
            val messageLength = PacketHeader.messageLength(firstBlock)
            // A length of 150 gives 3 pages and a 192-byte result, because the returned array
            // keeps the page padding. A length of 0 leaves a 64-byte buffer holding only the first
            // block.
            val numberOfPages = ceil(messageLength.toDouble() / 64.0).toInt()
            // The buffer grows with the pages actually read, up to the announced length.
            var message = ByteArray(maxOf(numberOfPages, 1) shl 6)
            System.arraycopy(firstBlock, 0, message, 0, firstBlock.size)

            for (i in 1 until numberOfPages) {
                reader.awaitReady(5000)
                val pageData = reader.readBlock()
                if (message.size < ((i + 1) shl 6)) {
                    message = message.copyOf(minOf(numberOfPages shl 6, maxOf(message.size shl 1, (i + 1) shl 6)))
                }
                for (j in pageData.indices) {
                    message[(i shl 6) + j] = pageData[j]
                }
                // With 10 pages, progress runs 20, 30 and so on up to 100, and reading the first
                // block never emits.
                if (numberOfPages > 5) {
                    eventsflow.emit((((i + 1).toFloat() / numberOfPages).toFloat() * 100).toInt())
                }
            }

            message
        }
    }

    private suspend fun waitForI2CRead(timeout: Int) = withContext(Dispatchers.IO) {
        // Each failed awaitRead is swallowed and retried, so the caller can wait through ten
        // timeouts before the tenth failure becomes an IllegalStateException.
        for (i in 0 until 10) {
            try {
                reader.awaitRead(timeout)
            } catch (e: Exception) {
                if (i == 9) {
                    throw IllegalStateException("waitForI2CRead failed.")
                }
                continue
            }
            return@withContext
        }
    }

    private suspend fun waitForI2CWrite(timeout: Int) = withContext(Dispatchers.IO) {
        // Follows the same ten-try pattern as waitForI2CRead, but polls awaitReady instead.
        for (i in 0 until 10) {
            try {
                reader.awaitReady(timeout)
            } catch (e: Exception) {
                if (i == 9) {
                    throw IllegalStateException("waitForI2CWrite failed.")
                }
                continue
            }
            return@withContext
        }
    }
}
