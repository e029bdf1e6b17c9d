package com.evraren.lock.communication.sdk.internal.nfc.lock

/** The legacy lock opener's link to the lock. */
internal interface LockTransceiver {
    suspend fun startSession()
    suspend fun prepareSession()
    suspend fun transceive(data: ByteArray): ByteArray
    suspend fun send(packet: ByteArray)
    suspend fun receive(): ByteArray
}
