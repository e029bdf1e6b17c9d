/*
 * Runs command exchanges over an I2C_Enabled_Commands reader on the IO dispatcher, in 64-byte SRAM
 * blocks. checkPtWritePossible polls the reader with growing delays until it reports success or
 * the retries run out. Both exchange methods write the request, then read the first response block
 * to learn the total length. They read any further blocks into one zero-padded buffer and then
 * read one more block as an acknowledgement. The single-request method returns the raw buffer and
 * drops the acknowledgement, while the list method returns both as hex in KeyResponseData.
 */
package com.evraren.mobile.keyupdater.command

import android.util.Log
import com.evraren.mobile.keyupdater.CryptoHandler
import com.evraren.mobile.keyupdater.KeyUpdaterUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext
import kotlin.math.ceil

private const val TAG = "K5KeyUpdater"

class KeyUpdaterCommandsImpl(private val reader: I2C_Enabled_Commands) : KeyUpdaterCommands {

    override suspend fun checkPtWritePossible() {
        withContext(Dispatchers.IO) {
            // Indexes 0 to COMMAND_RETRY_LIMIT give four attempts. The waits are 250 ms before the
            // first attempt, then 50, 100 and 150 ms, about 550 ms in all.
            repeat(COMMAND_RETRY_LIMIT + 1) { index ->
                if (index == 0) delay(INITIAL_DELAY_CHECK_PT_WRITE_POSSIBLE_COMMAND) else delay(index * RETRY_DELAY_CHECK_PT_WRITE_POSSIBLE_COMMAND)
                val success = try {
                    reader.checkPTwritePossible()
                } catch (e: Exception) {
                    Log.d(TAG, "checkPTwritePossible FAILED: ${e.message}")
                    false
                }
                if (success) {
                    return@withContext
                }
                // This throws only after the last attempt fails, and earlier failures fall through
                // to the next pass.
                if (index == COMMAND_RETRY_LIMIT) {
                    throw Exception("Passthrough mode cannot be set.")
                }
            }
        }
    }

    override suspend fun writeByteArrayAndReadData(bytesToSend: ByteArray): ByteArray {
        return withContext(Dispatchers.IO) {
            // The method waits for the reader to be ready before writing the request, then waits
            // again before reading the response.
            reader.waitforI2Cread(200)
            reader.writeSRAMBlock(bytesToSend)
            reader.waitforI2Cwrite(1500)
            val responseBytes: ByteArray = reader.readSRAMBlock()
            // The response may span several 64-byte SRAM blocks
            val messageLength: Int = KeyUpdaterUtils.getMessageLength(responseBytes[0], responseBytes[1])
            // For example, a length of 300 gives 150, then ceil(150 / 64) = 3 blocks and a
            // 192-byte buffer, while a length of 0 still yields one block. The first read must
            // return at least two bytes.
            val hexLength: Int = messageLength / 2
            val blockLength: Int = ceil(hexLength / 64.0).toInt().coerceAtLeast(1)
            val responseBlocks = ByteArray(blockLength * 64)
            // At most the buffer size is copied, so a short first read leaves zeros and a long one
            // is cut off.
            System.arraycopy(responseBytes, 0, responseBlocks, 0, minOf(responseBytes.size, responseBlocks.size))
            // Block 0 is already in place. Each later block lands at num * 64, and any bytes past
            // 64 in a read are ignored.
            for (num in 1 until blockLength) {
                reader.waitforI2Cwrite(1500)
                val block = reader.readSRAMBlock()
                System.arraycopy(block, 0, responseBlocks, num * 64, minOf(block.size, 64))
            }
            // The trailing read is taken as an acknowledgement. Its content is discarded and a
            // failure is only logged, so the response is still returned.
            try {
                reader.waitforI2Cwrite(1500)
                reader.readSRAMBlock()
            } catch (e: Exception) {
                Log.d(TAG, "readSRAMBlock ACK FAILED: ${e.message}")
            }

            responseBlocks
        }
    }

    override suspend fun writeByteArrayListAndReadData(bytesToSendList: List<ByteArray>): KeyResponseData {
        return withContext(Dispatchers.IO) {
            for (byteData in bytesToSendList) {
                // Each entry is zero-padded to 64 bytes, and an entry longer than 64 bytes makes
                // arraycopy throw an IndexOutOfBoundsException.
                val sramBlock = ByteArray(64)
                System.arraycopy(byteData, 0, sramBlock, 0, byteData.size)
                reader.waitforI2Cread(200)
                reader.writeSRAMBlock(sramBlock)
            }

            // Once every block is written, the response is read the same way as in
            // writeByteArrayAndReadData.
            reader.waitforI2Cwrite(1500)
            val responseBytes: ByteArray = reader.readSRAMBlock()
            val messageLength: Int = KeyUpdaterUtils.getMessageLength(responseBytes[0], responseBytes[1])
            val hexLength: Int = messageLength / 2
            val blockLength: Int = ceil(hexLength / 64.0).toInt().coerceAtLeast(1)
            val responseBlocks = ByteArray(blockLength * 64)
            System.arraycopy(responseBytes, 0, responseBlocks, 0, minOf(responseBytes.size, responseBlocks.size))

            for (num in 1 until blockLength) {
                reader.waitforI2Cwrite(1500)
                val block = reader.readSRAMBlock()
                System.arraycopy(block, 0, responseBlocks, num * 64, minOf(block.size, 64))
            }

            // Unlike the single-request call, this keeps the acknowledgement as hex, or null if
            // its read fails.
            val ack = try {
                reader.waitforI2Cwrite(1500)
                CryptoHandler.bytesToHex(reader.readSRAMBlock())
            } catch (e: Exception) {
                Log.d(TAG, "readSRAMBlock ACK FAILED: ${e.message}")
                null
            }

            // The hex covers the whole padded buffer, including any trailing zero bytes.
            val message = CryptoHandler.bytesToHex(responseBlocks)

            KeyResponseData(
                message,
                ack
            )
        }
    }

    /**
     * The message holds the full response buffer as hex, and ack holds the trailing block as hex
     * or null.
     */
    data class KeyResponseData (
        val message: String,
        val ack: String?
    )
}
