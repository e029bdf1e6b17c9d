package com.evraren.lock.communication.sdk.internal.nfc.lock

/** The NFC lock opener's link to the lock. */
internal interface NfcLockConnection {
    suspend fun connect()
    suspend fun initialize()
    /** Sends the mutual challenge and returns the lock's answer. */
    suspend fun exchange(challenge: ByteArray): ByteArray
    suspend fun send(packet: ByteArray)
    suspend fun receive(): ByteArray
}
