package network.response

import kotlinx.serialization.Serializable

/** Value of a role permission as the server sends it. */
@Serializable
enum class PermissionValue { Allow, Deny }
