/*
 * Serializable response pairing key identifiers and an expiration time with its key packets, under
 * an explicitly fixed serial name.
 */
package network.response

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.evraren.sdk.plus.internal.network.response.KeyPacketResponse")
data class KeyPacketResponse(
    val keyId: String,
    val logicalKeyId: String,
    val expirationTime: Int,
    val keyPackets: List<KeyPacketDataResponse>
)
