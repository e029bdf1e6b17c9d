package network.response

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/** Key sharing quota of a private premises (the shape KeySharingSerializer restates). */
@Serializable
@SerialName("com.evraren.sdk.plus.internal.network.response.KeySharing")
data class KeySharing(
    val limit: Int,
    val remaining: Int,
)
