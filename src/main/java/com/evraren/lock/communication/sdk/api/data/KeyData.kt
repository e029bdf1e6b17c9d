/*
 * Carries the key details that KeyDataProvider.onKeyIdIdentified returns for an identified key.
 */
package com.evraren.lock.communication.sdk.api.data

data class KeyData(
    val keyPacket: String,
    val keyId: String,
    val logicalKeyId: String,
    val isKeyExpired: Boolean,
    val isLocationEnabled: Boolean
)
