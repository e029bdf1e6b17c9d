package deviceregistration

import app.access.AccessToken
import app.access.SignedToken

/**
 * Signs the SDK's auth tokens with the device's registration key and hands out or deletes that
 * key; DeviceRegistrationRepository is the implementation.
 */
interface IloqAuthTokenSignerProvider {
    suspend fun registerDevice(accessToken: AccessToken, plainToken: String, csUserId: String): SignedToken

    /** The Base64 public key of the registration key. */
    suspend fun unregisterDevice(accessToken: AccessToken, deviceName: String): String

    suspend fun deleteDevice(accessToken: AccessToken, deviceName: String)
}
