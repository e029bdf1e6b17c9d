package app.remote

import api.ApiConfig
import api.suspendRunCatching
import api.toApiError
import app.access.AccessToken
import io.ktor.client.HttpClient
import io.ktor.client.call.body
import logging.Logger2
import network.response.PublicKeyChallengeResponse
import network.response.PublicKeyResponse
import request.PublicKeySetRequest
import result.FetchSuccess

/**
 * Wraps each device-key endpoint so that a failed HTTP call comes back as an ISuccess value from
 * toApiError instead of being thrown.
 */
class DeviceRegistrationRemoteDataSource(
    private val httpClient: HttpClient,
    private val baseUrlProvider: ApiConfig
) : DeviceRegistrationApi {

    /**
     * Posts the request through publicKeyPostCall. The base URL is read from baseUrlProvider on
     * every call, not cached.
     */
    override suspend fun setPublicKey(
        token: AccessToken,
        merchantId: String,
        deviceId: String,
        publicKey: PublicKeySetRequest
    ): ISuccess<Unit> {
        // The log text embeds publicKey's toString(), so whatever that prints ends up in the log.
        Logger2.log("DeviceRegistrationRemoteDataSource") { setKeyMessage(publicKey) }
        val result = suspendRunCatching {
            publicKeyPostCall(
                httpClient,
                baseUrlProvider.url(),
                merchantId,
                deviceId,
                token,
                request = publicKey
            )
        }
        // Success carries no payload, and the response body is never read here.
        return result.fold(
            onSuccess = {
                FetchSuccess(Unit)
            },
            onFailure = { error ->
                toApiError(error)
            }
        )
    }


    override suspend fun fetchPublicKeyChallenge(
        token: AccessToken,
        merchantId: String,
        deviceId: String
    ): ISuccess<PublicKeyChallengeResponse> {
        Logger2.log("DeviceRegistrationRemoteDataSource") { getKeyChallengeMessage() }
        val result = suspendRunCatching {
            publicKeyChallengeCall(
                httpClient,
                baseUrlProvider.url(),
                merchantId,
                deviceId,
                token
            )
        }
        // body() runs in onSuccess, outside suspendRunCatching, so a body that fails to decode
        // throws to the caller instead of becoming an API error.
        return result.fold(
            onSuccess = { data ->
                val body: PublicKeyChallengeResponse = data.body<PublicKeyChallengeResponse>()
                FetchSuccess(body)
            },
            onFailure = { error ->
                toApiError(error)
            }
        )
    }


    /**
     * Uses the same publicKeyCall as fetchPublicKey. Passing the request is the only difference,
     * and the reply is decoded as PublicKeyResponse.
     */
    override suspend fun forceSetPublicKey(
        token: AccessToken,
        merchantId: String,
        deviceId: String,
        publicKey: PublicKeySetRequest
    ): ISuccess<PublicKeyResponse> {
        Logger2.log("DeviceRegistrationRemoteDataSource") { forceSetKeyMessage(publicKey) }

        val result = suspendRunCatching {
            publicKeyCall(
                httpClient,
                baseUrlProvider.url(),
                merchantId,
                deviceId,
                token,
                request = publicKey,

                )
        }
        return result.fold(
            onSuccess = { data ->
                val body: PublicKeyResponse = data.body<PublicKeyResponse>()
                FetchSuccess(body)
            },
            onFailure = { error ->
                toApiError(error)
            }
        )
    }



    override suspend fun fetchPublicKey(
        token: AccessToken,
        merchantId: String,
        deviceId: String
    ): ISuccess<PublicKeyResponse> {
        Logger2.log("DeviceRegistrationRemoteDataSource") { getKeyMessage() }
        val result = suspendRunCatching {
            // No request argument is passed here; forceSetPublicKey differs only by supplying one.
            publicKeyCall(
                httpClient,
                baseUrlProvider.url(),
                merchantId,
                deviceId,
                token
            )
        }
        return result.fold(
            onSuccess = { data ->
                val body: PublicKeyResponse = data.body<PublicKeyResponse>()
                FetchSuccess(body)
            },
            onFailure = { error ->
                toApiError(error)
            }
        )

    }

    /**
     * Sends publicKey through deleteKeyCall and logs the delete message. Success carries no
     * payload.
     */
    override suspend fun registerDevice(
        token: AccessToken,
        merchantId: String,
        deviceId: String,
        publicKey: String
    ): ISuccess<Unit> {
        Logger2.log("DeviceRegistrationRemoteDataSource") { deleteKeyMessage() }
        val result = suspendRunCatching {
            deleteKeyCall(
                httpClient,
                baseUrlProvider.url(),
                merchantId,
                deviceId,
                token,
                publicKey
            )
        }
        return result.fold(
            onSuccess = {
                FetchSuccess(Unit)
            },
            onFailure = { error ->
                toApiError(error)
            }
        )
    }

    companion object {
        private fun deleteKeyMessage(): String {
            return "delete public key"
        }
        private fun forceSetKeyMessage(publicKey: PublicKeySetRequest): String {
            return "force set public key $publicKey"
        }
        private fun getKeyChallengeMessage(): String {
            return "get public key challenge"
        }
        private fun setKeyMessage(publicKey: PublicKeySetRequest): String {
            return "set public key $publicKey"
        }
        private fun getKeyMessage(): String {
            return "get public key"
        }
    }
}
