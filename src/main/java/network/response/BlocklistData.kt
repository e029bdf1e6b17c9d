package network.response

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/** A blocklist packet (the shape BlocklistDataSerializer restates). */
@Serializable
@SerialName("com.evraren.sdk.plus.internal.network.response.BlocklistData")
data class BlocklistData(
    val blocklistId: String,
    val packetValue: Int,
    val version: Int,
    val fullPacket: String,
    val incrementPacket: String,
)
