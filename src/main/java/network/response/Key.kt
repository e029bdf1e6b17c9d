package network.response

import kotlinx.serialization.Serializable

/** A key of the user in a customer system, as the users service sends it: its id, type and the roles it carries. */
@Serializable
data class Key(
    val keyId: String,
    val type: String,
    val roleIds: List<String>,
)
