/*
 * Serializable response that carries only a share id, under an explicitly fixed serial name.
 */
package network.response

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.evraren.sdk.plus.internal.network.response.ShareAccessRightsResponse")
data class ShareAccessRightsResponse(
    val shareId: String
)
