/*
 * Declares the users-service calls for the device's public key. Each call takes the bearer
 * AccessToken and a customer-system id and returns a FetchResult instead of throwing.
 */
package app.remote

import app.access.AccessToken
import network.FetchResult
import network.response.PublicKeyChallengeResponse
import request.PublicKeySetRequest
import response.DeviceInfoResponse

/** The device-key endpoints of the users service, as the device registration repository calls them. */
interface DeviceRegistrationApi {
    suspend fun setPublicKey(accessToken: AccessToken, plainToken: String, lantaZoId: String, request: PublicKeySetRequest): FetchResult<Unit>
    /**
     * Unlike setting or fetching the key, which take the plain token, this call and registerDevice
     * take a signed token.
     */
    suspend fun fetchPublicKeyChallenge(accessToken: AccessToken, signedToken: String, lantaZoId: String): FetchResult<PublicKeyChallengeResponse>
    /**
     * Same inputs as setPublicKey, but the response carries the device info.
     */
    suspend fun forceSetPublicKey(accessToken: AccessToken, plainToken: String, lantaZoId: String, request: PublicKeySetRequest): FetchResult<DeviceInfoResponse>
    suspend fun fetchPublicKey(accessToken: AccessToken, plainToken: String, lantaZoId: String): FetchResult<DeviceInfoResponse>
    suspend fun registerDevice(accessToken: AccessToken, signedToken: String, lantaZoId: String, registerDeviceRequest: String): FetchResult<Unit>
}
