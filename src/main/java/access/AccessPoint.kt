package access

import kotlinx.serialization.Serializable

/** An access point of a role with the access right the role has on it, as stored. */
@Serializable
data class AccessPoint(
    val accessRight: AccessRightEntity,
    val id: String,
    val name: String,
)
