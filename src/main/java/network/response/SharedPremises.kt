/*
 * Serializable id and name pair for shared premises; both fields are required.
 */
package network.response

import kotlinx.serialization.Serializable

@Serializable
data class SharedPremises(
    val id: String,
    val name: String
)
