package network.response

import kotlinx.serialization.Serializable

/** A role a user holds in a premises, as the users service sends it. */
@Serializable
data class PremisesRole(
    val id: String,
)
