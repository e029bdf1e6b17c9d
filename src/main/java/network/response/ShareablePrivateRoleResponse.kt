/*
 * Holds the privateRoleId, name and privatePremiseId strings together with a list of
 * AccessDataResponse entries, all required.
 */
package network.response

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.evraren.sdk.plus.internal.network.response.ShareablePrivateRoleResponse")
data class ShareablePrivateRoleResponse(
    val privateRoleId: String,
    val name: String,
    val privatePremiseId: String,
    val accesses: List<AccessDataResponse>,
)
