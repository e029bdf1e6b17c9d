package com.evraren.lock.communication.sdk.internal.nfc.lock.model

/**
 * What the lock tells in its answer to the mutual challenge: its lock group (the key id the phone
 * opens it with), its block list position and version, and its session data (lock random at 11..26).
 */
internal data class LockInfo(
    val lockId: String,
    val blockListIndex: Int,
    val blockListVersion: Int,
    val lockDataHex: String,
)
