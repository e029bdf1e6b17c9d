package com.evraren.lock.communication.sdk.internal.nfc.lock.data

/**
 * What a legacy lock answers to the mutual data: whether one of the phone's lock groups is its
 * own, that lock group (hex, 32 characters), the key's number in the lock and the lock's block list version.
 */
internal data class KeyIdentity(
    val isKeyFound: Boolean,
    val lockGroupId: String,
    val keyNumber: Int,
    val blockListVersion: Int,
)
