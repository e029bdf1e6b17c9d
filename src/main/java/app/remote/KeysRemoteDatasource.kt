/*
 * Calls the keys service for a single key: it sets the key's programming state, validates a
 * logical key, and fetches key packets and lock authentication keys. It also formats a UTC
 * timestamp string. Each call first logs, then fills a path template with the ids.
 * setProgrammingState builds its request inline. The other three calls hand their values to small
 * request objects, which receive this class and so can reach its httpClient and baseUrlProvider.
 * Only the network call runs inside suspendRunCatching, and the response body is decoded
 * afterwards.
 */
package app.remote

import api.ApiConfig
import api.ApiErrorHandler
import api.SuspendRunCatching.suspendRunCatching
import app.access.AccessToken
import co.touchlab.kermit.Logger as Log
import network.FetchResult
import request.KeyProgrammingStateRequest
import network.response.KeyPacketResponse
import network.response.LockAuthenticationKeysResponse
import network.response.ValidateKeyResponse
import io.ktor.client.HttpClient
import io.ktor.client.call.body
import io.ktor.client.request.bearerAuth
import io.ktor.client.request.header
import io.ktor.client.request.request
import io.ktor.client.request.setBody
import io.ktor.http.ContentType
import io.ktor.http.HttpMethod
import io.ktor.http.contentType
import io.ktor.http.encodedPath
import kotlinx.datetime.Clock
import kotlinx.datetime.LocalDateTime
import kotlinx.datetime.TimeZone
import kotlinx.datetime.format.DateTimeFormatBuilder
import kotlinx.datetime.format.FormatStringsInDatetimeFormats
import kotlinx.datetime.format.byUnicodePattern
import kotlinx.datetime.toLocalDateTime

/**
 * Log tag used by the debug messages of all four network calls.
 */
private const val TAG_KEYS_DS = "KeysRemoteDatasource"
private const val MSG_SET_PROG_STATE = "set key programming state for key id: "
private const val MSG_VALIDATE_KEY = "Validate key packet for key id: "
private const val MSG_KEY_PACKET = "get key packet for key id: "
private const val MSG_LOCK_AUTH = "get lock authentication keys"
/**
 * Templates filled by String.format with keyId first, then logicalKeyId, so K1 and L2 give
 * /keys/mobile-sdk/v1/keys/K1/logical-keys/L2/programming-state.
 */
private const val URL_PROG_STATE = "/keys/mobile-sdk/v1/keys/%s/logical-keys/%s/programming-state"
private const val URL_VALIDATE_KEY = "/keys/mobile-sdk/v1/keys/%s/logical-keys/%s/is-valid"
private const val URL_KEY_PACKET = "keys/mobile-sdk/v1/keys/%s/key-packets"
/**
 * Unicode pattern for currentTimestamp: a 24-hour clock, whole seconds and no zone suffix.
 */
private const val DATE_FORMAT = "yyyy-MM-dd HH:mm:ss"

/**
 * Each call logs, runs its request inside suspendRunCatching and returns failures as a FetchResult from
 * ApiErrorHandler instead of throwing.
 */
internal class KeysRemoteDatasource(
    val httpClient: HttpClient,
    val baseUrlProvider: ApiConfig,
) : KeysDataSource {


    /**
     * Sends request as a JSON body in a PUT. The response is never read, so success depends only
     * on the call not throwing.
     */
    override suspend fun setProgrammingState(
        request: KeyProgrammingStateRequest,
        accessToken: AccessToken,
        xClientId: String,
        requestId: String,
        keyId: String,
        logicalKeyId: String,
    ): FetchResult<Unit> {
        Log.d(TAG_KEYS_DS) { MSG_SET_PROG_STATE + keyId }
        val url = URL_PROG_STATE.format(keyId, logicalKeyId)

        val result = suspendRunCatching {
            // The service URL is chosen by requestId, not by keyId.
            val baseUrl = baseUrlProvider.resolveServiceUrl(requestId)
            val requestBuilder = newRequestBuilder(baseUrl)
            // xClientId goes in the iloq-authorization header, and the access token is sent as the
            // standard bearer.
            requestBuilder.header("iloq-authorization", "Bearer $xClientId")
            requestBuilder.bearerAuth(accessToken.token)
            requestBuilder.method = HttpMethod.Put
            requestBuilder.contentType(ContentType.Application.Json)
            requestBuilder.setBody(request)
            // Replaces the base URL's path with the formatted one.
            requestBuilder.url {
                encodedPath = url
            }
            httpClient.request(requestBuilder)
        }

        val response = result.getOrNull()
        if (result.isFailure || response == null) {
            // The captured exception is passed to ApiErrorHandler, which builds the error result
            // that is returned.
            return ApiErrorHandler.toApiError(result.exceptionOrNull()!!)

        }
        return FetchResult.Success(Unit)
    }

    /**
     * byUnicodePattern is opt-in API in kotlinx-datetime, hence the annotation.
     */
    @OptIn(FormatStringsInDatetimeFormats::class)
    private fun applyDateFormat(formatBuilder: DateTimeFormatBuilder.WithDateTime) {
        formatBuilder.byUnicodePattern(DATE_FORMAT)
    }

    /**
     * Uses UTC, so one instant gives the same string on devices in any zone.
     */
    override fun currentTimestamp(): String =
        LocalDateTime.Format { applyDateFormat(this) }
            .format(Clock.System.now().toLocalDateTime(TimeZone.UTC))


    /**
     * Delegates the HTTP call to KeyPacketRequest with the formatted path. Only that call is
     * inside the catching block.
     */
    override suspend fun getKeyPacket(
        accessToken: AccessToken,
        xClientId: String,
        requestId: String,
        keyId: String,
    ): FetchResult<KeyPacketResponse> {
        Log.d(TAG_KEYS_DS) { MSG_KEY_PACKET + keyId }
        val url = URL_KEY_PACKET.format(keyId)

        val result = suspendRunCatching {
            KeyPacketRequest(accessToken, requestId, xClientId, url, this@KeysRemoteDatasource).execute()
        }

        val response = result.getOrNull()
        if (result.isFailure || response == null) {
            return ApiErrorHandler.toApiError(result.exceptionOrNull()!!)
        }

        // Decoding runs outside suspendRunCatching. A body that fails to decode, or that decodes
        // to null and fails the cast, therefore throws to the caller instead of becoming an error
        // result.
        val keyPacket = response.body<KeyPacketResponse?>()
        return FetchResult.Success(
            data = keyPacket as KeyPacketResponse,
        )
    }

    override suspend fun validateKey(
        accessToken: AccessToken,
        xClientId: String,
        requestId: String,
        keyId: String,
        logicalKeyId: String,
    ): FetchResult<ValidateKeyResponse> {
        Log.d(TAG_KEYS_DS) { MSG_VALIDATE_KEY + keyId }
        val url = URL_VALIDATE_KEY.format(keyId, logicalKeyId)

        val result = suspendRunCatching {
            ValidateKeyRequest(accessToken, requestId, xClientId, url, this@KeysRemoteDatasource).execute()
        }
        // Returns on any captured failure, so getOrThrow below always yields a response.
        val throwable = result.exceptionOrNull()
        if (throwable != null) {
            return ApiErrorHandler.toApiError(throwable)
        }

        val response = result.getOrThrow()
        // As in getKeyPacket, a decode failure or a null body throws here rather than becoming an
        // error result.
        return FetchResult.Success(response.body<ValidateKeyResponse?>() as ValidateKeyResponse)
    }

    override suspend fun getLockAuthentications(
        accessToken: AccessToken,
        xClientId: String,
        requestId: String,
        keyId: String,
    ): FetchResult<LockAuthenticationKeysResponse> {
        // Unlike the other calls, this message carries no key id.
        Log.d(TAG_KEYS_DS) { MSG_LOCK_AUTH }

        val result = suspendRunCatching {
            // No path is formatted here. keyId goes to the request object as is, together with
            // this class, which supplies the client and base URL.
            LockAuthenticationsRequest(this@KeysRemoteDatasource, requestId, xClientId, keyId, accessToken).getLockAuthentications()
        }

        val throwable = result.exceptionOrNull()
        if (throwable != null) {
            return ApiErrorHandler.toApiError(throwable)
        }

        val response = result.getOrThrow()
        return FetchResult.Success(response.body<LockAuthenticationKeysResponse?>() as LockAuthenticationKeysResponse)
    }
}
