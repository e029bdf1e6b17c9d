package request

import kotlinx.serialization.Serializable

/** Body of a logical lock's state update. */
@Serializable
data class StateRequest(val state: String)
