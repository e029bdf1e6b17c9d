/*
 * Serializable wrapper holding the shareable private roles under a data key, with an explicit
 * serial name.
 */
package network.response

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.evraren.sdk.plus.internal.network.response.ShareableAccessRightsResponse")
data class ShareableAccessRightsResponse(val data: List<ShareablePrivateRoleResponse>)
