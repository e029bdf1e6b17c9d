/*
 * Sends association requests for an access token and turns their outcome into FetchResult values.
 * It also decides whether an OK response with a very small declared length should be retried. Each
 * fetch method runs its call inside suspendRunCatching, where a thrown exception becomes an error
 * via toApiError.
 */
package app.remote

import api.ApiConfig
import api.ApiErrorHandler.toApiError
import api.SuspendRunCatching.suspendRunCatching
import app.access.AccessToken
import io.ktor.client.HttpClient
import io.ktor.client.call.body
import io.ktor.client.request.HttpRequest
import io.ktor.client.request.get
import io.ktor.client.request.header
import io.ktor.client.request.post
import io.ktor.client.statement.HttpResponse
import io.ktor.http.HttpStatusCode
import co.touchlab.kermit.Logger
import network.response.AssociationDataResponse
import network.FetchResult

internal class AssociationApiImpl(
    internal val client: HttpClient,
    internal val baseUrlProvider: ApiConfig,
) : LockStatusApi {
    /**
     * Yields Success(Unit) once AccountAssociationDeleteCall returns, and ignores the response
     * body.
     */
    override suspend fun postAssociation(accessToken: AccessToken): FetchResult<Unit> = suspendRunCatching {
        AccountAssociationDeleteCall(this@AssociationApiImpl, accessToken).execute()
    }.fold(
        onSuccess = { FetchResult.Success(Unit) },
        onFailure = { toApiError(it) }
    )

    override suspend fun fetchAssociation(accessToken: AccessToken): FetchResult<AssociationDataResponse> = suspendRunCatching {
        // Decoding runs in onSuccess, after suspendRunCatching has returned, so toApiError only
        // sees exceptions thrown by the call itself.
        GetLantaZoAssociations(this@AssociationApiImpl, accessToken).execute()
    }.fold(
        onSuccess = { FetchResult.Success(it.body<AssociationDataResponse>()) },
        onFailure = { toApiError(it) }
    )

    // A successful response with a very small body counts as empty and is retried
    @Suppress("ReturnCount")
    internal fun shouldRetryEmptyResponse(
        request: HttpRequest,
        response: HttpResponse
    ): Boolean {
        // Non-OK statuses are never retried here, whatever their length.
        if (response.status != HttpStatusCode.OK) return false
        return try {
            // A content-length of 40 gives true and 82 gives false. A missing header gives null
            // and so false, and a non-numeric value throws NumberFormatException, which is caught
            // below.
            if (response.headers["content-length"]?.toInt().let { it != null && it <= 81 }) {
                Logger.w("Retrying, because detected empty respond for ${request.method.value} \"${request.url}\"")
                true
            } else {
                false
            }
        } catch (_: NoSuchElementException) {
            false
        } catch (_: NumberFormatException) {
            false
        }
    }
}
