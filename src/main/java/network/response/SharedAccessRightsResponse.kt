/*
 * Serialized share record with recipient email and nickname, sharer, status, shared access rights
 * and an optional validity period.
 */
package network.response

import kotlinx.serialization.Serializable

@Serializable
data class SharedAccessRightsResponse(
    val shareId: String,
    val email: String,
    val nickname: String,

    val sharedBy: String,
    val status: String,
    val accessRights: List<SharedAccessRights>,
    val validityPeriod: SharedValidityPeriod?

)
