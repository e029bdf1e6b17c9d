package network.response

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/** A validity period of shared access (the shape ValidityPeriodDataResponseSerializer restates). */
@Serializable
@SerialName("com.evraren.sdk.plus.internal.network.response.ValidityPeriodDataResponse")
data class ValidityPeriodDataResponse(
    val id: String,
    val validFrom: String,
    val validTo: String?,
)
