package access

import kotlinx.serialization.Serializable

/** The private premises of a role as stored. */
@Serializable
data class PrivatePremises(
    val id: String,
    val name: String,
)
