/*
 * Packet data for a lock, with an optional logical lock id and AckType.
 */
package com.evraren.mobile.sdk.data

data class LockProgrammingTask(
    val logicalLockId: String? = null,
    val packetData: String,
    val ackType: AckType? = null
)
