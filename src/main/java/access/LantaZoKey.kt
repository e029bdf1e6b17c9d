package access

import kotlinx.serialization.Serializable

/** A key of the user in a customer system and the roles it carries, as stored. */
@Serializable
data class LantaZoKey(
    val keyId: String,
    val type: String,
    val roleIds: List<String>,
)
