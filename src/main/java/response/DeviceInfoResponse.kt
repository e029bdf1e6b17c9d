package response

import kotlinx.serialization.Serializable

/** The device key the server holds for the user in one customer system. */
@Serializable
data class DeviceInfoResponse(
    val publicKey: String,
    val validFrom: String,
    val deviceName: String = "",
)
