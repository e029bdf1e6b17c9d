/*
 * Serializable programming-state body; the no-argument constructor fills in the state
 * "programmed".
 */
package request

import kotlinx.serialization.Serializable

@Serializable
data class KeyProgrammingStateRequest(
    val programmingState: String
) {
    constructor() : this("programmed")
}
