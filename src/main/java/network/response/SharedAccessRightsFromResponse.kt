/*
 * Wraps the shared access rights that are listed under the response's data key.
 */
package network.response

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The explicit SerialName keeps the serial name fixed even if the class is renamed.
 */
@Serializable
@SerialName("com.evraren.sdk.plus.internal.network.response.SharedAccessRightsFromResponse")
data class SharedAccessRightsFromResponse(
    val data: List<SharedAccessRightsResponse>
)
