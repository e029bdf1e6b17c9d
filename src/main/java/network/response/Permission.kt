/*
 * Serializable name and PermissionValue pair; PermissionValue must itself be serializable for this
 * to compile.
 */
package network.response

import kotlinx.serialization.Serializable

@Serializable
data class Permission(val name: String, val value: PermissionValue)
