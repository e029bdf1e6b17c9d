/*
 * Runs the device-key HTTP calls on a Ktor HttpClient and returns each outcome as a FetchResult.
 * Every method takes the same path: it logs a debug line built by a companion helper, runs its
 * request object inside suspendRunCatching, and then folds the Result. A success becomes
 * FetchResult.Success with a decoded body or Unit, and a caught failure goes through toApiError.
 * The request objects receive this data source, which gives them httpClient and baseUrlProvider.
 * The class holds no state beyond those two constructor values.
 */
package app.remote

import api.ApiConfig
import api.ApiErrorHandler.toApiError
import api.SuspendRunCatching.suspendRunCatching
import app.access.AccessToken
import io.ktor.client.HttpClient
import io.ktor.client.call.body
import co.touchlab.kermit.Logger
import network.response.PublicKeyChallengeResponse
import network.FetchResult
import request.PublicKeySetRequest
import response.DeviceInfoResponse

/**
 * Wraps each device-key endpoint so that a failed HTTP call comes back as a FetchResult.Error from
 * toApiError instead of being thrown.
 */
class DeviceRegistrationRemoteDataSource(
    internal val httpClient: HttpClient,
    internal val baseUrlProvider: ApiConfig
) : DeviceRegistrationApi {

    /**
     * Posts the request through PublicKeyPostCall. The base URL is read from baseUrlProvider on
     * every call, not cached.
     */
    override suspend fun setPublicKey(
        accessToken: AccessToken,
        plainToken: String,
        lantaZoId: String,
        request: PublicKeySetRequest
    ): FetchResult<Unit> {
        // The log text embeds request's toString(), so whatever that prints ends up in the log.
        Logger.d("DeviceRegistrationRemoteDataSource") { setKeyMessage(request) }
        // Wrapping the call here means a thrown failure ends up in the Result and reaches
        // toApiError in the fold below, instead of propagating to the caller.
        val result = suspendRunCatching {
            // The trailing () builds PublicKeyPostCall and invokes it at once. Its returned value
            // is dropped, because success is reported as Unit.
            PublicKeyPostCall(this, lantaZoId, plainToken, accessToken, request)()
        }
        return result.fold(
            onSuccess = {
                FetchResult.Success(Unit)
            },
            onFailure = { error ->
                toApiError(error)
            }
        )
    }


    /**
     * Requests a challenge with the signed token, not the plain token that the key-setting calls
     * take, and decodes the reply as PublicKeyChallengeResponse.
     */
    override suspend fun fetchPublicKeyChallenge(
        accessToken: AccessToken,
        signedToken: String,
        lantaZoId: String
    ): FetchResult<PublicKeyChallengeResponse> {
        Logger.d("DeviceRegistrationRemoteDataSource") { getKeyChallengeMessage() }
        val result = suspendRunCatching {
            PublicKeyChallengeRequest(this, lantaZoId, signedToken, accessToken).execute()
        }
        return result.fold(
            onSuccess = { data ->
                val body: PublicKeyChallengeResponse = data.body<PublicKeyChallengeResponse>()
                FetchResult.Success(body)
            },
            onFailure = { error ->
                toApiError(error)
            }
        )
    }


    /**
     * Sends the request as a PUT to the public-key endpoint, replacing any key the server holds;
     * the reply is decoded as DeviceInfoResponse.
     */
    override suspend fun forceSetPublicKey(
        accessToken: AccessToken,
        plainToken: String,
        lantaZoId: String,
        request: PublicKeySetRequest
    ): FetchResult<DeviceInfoResponse> {
        Logger.d("DeviceRegistrationRemoteDataSource") { forceSetKeyMessage(request) }

        val result = suspendRunCatching {
            publicKeyRequest(lantaZoId, plainToken, accessToken, request)
        }
        return result.fold(
            onSuccess = { data ->
                val body: DeviceInfoResponse = data.body<DeviceInfoResponse>()
                FetchResult.Success(body)
            },
            onFailure = { error ->
                toApiError(error)
            }
        )
    }



    /**
     * Fetches device info for lantaZoId through PublicKeyGetRequest with the plain token, and
     * decodes the reply as DeviceInfoResponse in the same way forceSetPublicKey does.
     */
    override suspend fun fetchPublicKey(
        accessToken: AccessToken,
        plainToken: String,
        lantaZoId: String
    ): FetchResult<DeviceInfoResponse> {
        Logger.d("DeviceRegistrationRemoteDataSource") { getKeyMessage() }
        val result = suspendRunCatching {
            PublicKeyGetRequest(this, lantaZoId, plainToken, accessToken).fetchPublicKey()
        }
        return result.fold(
            onSuccess = { data ->
                val body: DeviceInfoResponse = data.body<DeviceInfoResponse>()
                FetchResult.Success(body)
            },
            onFailure = { error ->
                toApiError(error)
            }
        )

    }

    /**
     * Sends registerDeviceRequest through DeleteChallenge and logs the delete message. Success carries no
     * payload.
     */
    override suspend fun registerDevice(
        accessToken: AccessToken,
        signedToken: String,
        lantaZoId: String,
        registerDeviceRequest: String
    ): FetchResult<Unit> {
        Logger.d("DeviceRegistrationRemoteDataSource") { deleteKeyMessage() }
        val result = suspendRunCatching {
            // Like fetchPublicKeyChallenge, this call takes the signed token rather than the plain
            // one. registerDeviceRequest is handed on unchanged as a String.
            DeleteChallenge(this, lantaZoId, signedToken, accessToken, registerDeviceRequest).execute()
        }
        return result.fold(
            onSuccess = {
                FetchResult.Success(Unit)
            },
            onFailure = { error ->
                toApiError(error)
            }
        )
    }

    /**
     * The message builders run only inside the Logger.d lambdas. Kermit evaluates those lambdas
     * only when it actually emits a debug entry, so the text, including the request's toString()
     * in the set and force-set messages, is built only then.
     */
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
