/*
 * Carries a cmac string and a derivedSecret string, both required when decoded.
 */
package network.response

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.evraren.sdk.plus.internal.network.response.LockAuthenticationKeysResponse")
data class LockAuthenticationKeysResponse(
    val cmac: String,
    val derivedSecret: String,
)
