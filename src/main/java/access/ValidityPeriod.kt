package access

import kotlinx.serialization.Serializable

/** Validity of a shared access as stored. */
@Serializable
data class ValidityPeriod(
    val validFrom: String,
    val validTo: String?,
)
