package network.response

import kotlinx.serialization.Serializable

/**
 * Validity period with a start and an optional end.
 */
@Serializable
data class SharedValidityPeriod(
    /**
     * Start of the validity period.
     */
    val validFrom: String,

    /**
     * End of the validity period, or null if none is set.
     */
    val validTo: String?
)
