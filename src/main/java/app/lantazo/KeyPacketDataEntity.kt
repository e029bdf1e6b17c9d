package app.lantazo

/**
 * Packet validity bounds are kept as Strings, not as numbers.
 */
import network.response.AccessTimes

data class KeyPacketDataEntity(
    val keyPacketId: String,
    val keyId: String,
    val keyPacketContent: String,
    val serialNumbers: List<String>,
    val packetValidFrom: String,
    val packetValidTo: String,
    val accessTimes: List<AccessTimes>
)
