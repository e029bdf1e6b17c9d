/*
 * A key packet with its lock group, ids, refresh timestamp and expiry and GPS flags.
 */
package com.evraren.mobile.sdk.data

data class KeyData(
    val keyPacket: String,
    val lockGroupId : String,
    val lnKeyId : String,
    val keyRefreshTimestamp: String,
    val isKeyExpired: Boolean,
    val isGpsEnabled: Boolean
)
