package com.evraren.lock.communication.sdk.internal.nfc.communication

import kotlinx.coroutines.flow.Flow

/** Block-wise exchange with a lock through the SRAM pass-through of its NFC tag. */
interface LockCommunications {
    /** Writes one block and returns the block the lock answers with. */
    suspend fun transceive(encryptedData: ByteArray): ByteArray

    suspend fun connectReader()

    /** Waits until the tag's pass-through from the phone to the lock is on. */
    suspend fun checkPTwritePossible()

    /** Reads one whole packet of the lock, block by block. */
    suspend fun readPacket(): ByteArray

    /** Writes the data in blocks of 64 bytes. */
    suspend fun sendData(data: ByteArray)

    /** Progress in percent of long reads. */
    fun observeProgress(): Flow<Int>
}
