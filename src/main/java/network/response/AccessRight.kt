/*
 * Serializable pair of id and type strings for one access right.
 */
package network.response

import kotlinx.serialization.Serializable

@Serializable
data class AccessRight(
    val id: String,
    val type: String,
)
