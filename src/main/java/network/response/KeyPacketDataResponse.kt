/*
 * Serializable model of one key packet: its content, serial numbers, an optional validity window
 * and access times.
 */
package network.response

import kotlinx.serialization.Serializable

@Serializable
data class KeyPacketDataResponse(
    val keypacketId: String,
    val keypacketContent: String,
    val serialNumbers: List<Int>,
    val packetValidFrom: String?,
    val packetValidTo: String?,
    val accessTimes: List<AccessTimes>
)
