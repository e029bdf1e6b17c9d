package network.response

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The serial name keeps the SDK's package, so the encoded name differs from the class name.
 */
@Serializable
@SerialName("com.evraren.sdk.plus.internal.network.response.SharedAccessRights")
data class SharedAccessRights(
    val id: String,
    val accessPointId: String,
    val accessPointName: String,
    val accessTimes: List<SharedAccessTime>,
)
