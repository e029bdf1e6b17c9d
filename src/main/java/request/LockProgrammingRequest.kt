/*
 * Serializable request body that carries one result string and nothing else.
 */
package request

import kotlinx.serialization.Serializable

@Serializable
data class LockProgrammingRequest(
    val result: String
)
