package request

import android.os.Build
import kotlinx.serialization.Serializable

/**
 * Decoding takes deviceName from the data; only the two-argument constructor uses Build.MODEL.
 */
@Serializable
data class PublicKeySetRequest(
    val publicKey: String,
    val deviceName: String,
    val mobileClientId: String
) {
    // Device name is taken from the device model
    constructor(publicKey: String, mobileClientId: String) : this(publicKey, Build.MODEL, mobileClientId)
}
