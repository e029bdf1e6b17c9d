/*
 * Serializable period with a state, a start string and an end string that may be null.
 */
package network.response

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.evraren.sdk.plus.internal.network.response.ValidityPeriod")
data class ValidityPeriod(
    val state: String,
    val from: String,
    val to: String?
)
