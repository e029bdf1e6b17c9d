package network.response

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Only features may be absent; it decodes as empty.
 */
@Serializable
@SerialName("com.evraren.sdk.plus.internal.network.response.AccessPoint")
public data class AccessPoint(
    val accessRight: AccessRight,
    val features: List<String> = emptyList(),
    val id: String,
    val name: String,
    val serialNumber: String,
    val type: String,
)
