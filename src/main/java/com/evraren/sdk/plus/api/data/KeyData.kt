/*
 * Describes one key by its ids and type, with readiness and expiry flags.
 */
package com.evraren.sdk.plus.api.data

data class KeyData(
    val keyId: String,
    val lantaZoId: String,
    val type: KeyType,
    val isKeyReady: Boolean,
    val isKeyExpired: Boolean,
)
