/*
 * One role ID with the access-right strings granted under it.
 */
package request

import kotlinx.serialization.Serializable

@Serializable
data class ShareAccessRightsSharedAccess constructor(
        val roleId: String,
        val accessRights: MutableList<String>
)
