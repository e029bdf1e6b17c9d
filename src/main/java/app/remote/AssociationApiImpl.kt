package app.remote

import api.BaseUrlProvider
import api.suspendRunCatching
import api.toApiError
import app.access.AccessToken
import io.ktor.client.HttpClient
import io.ktor.client.call.body
import io.ktor.client.request.HttpRequest
import io.ktor.client.request.get
import io.ktor.client.request.header
import io.ktor.client.request.post
import io.ktor.client.statement.HttpResponse
import io.ktor.http.HttpStatusCode
import logging.Logger2
import network.response.AssociationDataResponse
import result.FetchSuccess

internal class AssociationApiImpl(
    private val client: HttpClient,
    private val baseUrlProvider: BaseUrlProvider,
) : LockStatusApi {
    override suspend fun postAssociation(accessToken: AccessToken): ApiCallResult<Unit, ApiError> = suspendRunCatching {
        client.post(LOCKS_DEVICES_ASSOCIATIONS.resolvePublicUsersUrlWith(baseUrlProvider)) {
            // expectSuccess makes Ktor throw on any non-2xx status, so failures reach onFailure
            // and become an ApiError through toApiError.
            expectSuccess = true
            header("Authorization", "Bearer ${accessToken.token}")
        }
    }.fold(
        onSuccess = { FetchSuccess(Unit) },
        onFailure = { it.toApiError() }
    )

    override suspend fun fetchAssociation(accessToken: AccessToken): ApiCallResult<AssociationDataResponse, ApiError> = suspendRunCatching {
        client.get(LOCKS_DEVICES_ASSOCIATIONS.resolvePublicUsersUrlWith(baseUrlProvider)) {
            expectSuccess = true
            header("Authorization", "Bearer ${accessToken.token}")
        }
    }.fold(
        onSuccess = { FetchSuccess(it.body<AssociationDataResponse>()) },
        onFailure = { it.toApiError() }
    )

    // A successful response with a very small body counts as empty and is retried
    @Suppress("ReturnCount")
    private fun shouldRetryEmptyResponse(
        request: HttpRequest,
        response: HttpResponse
    ): Boolean {
        // Only 200 OK bodies are checked; other successful statuses are never retried.
        if (response.status != HttpStatusCode.OK) return false
        return try {
            // No Content-Length header gives null and no retry. A length of 81 bytes or fewer
            // counts as empty: 81 retries, 82 does not.
            if (response.headers["content-length"]?.toInt().let { it != null && it <= 81 }) {
                Logger2.w("Retrying, because detected empty respond for ${request.method.value} \"${request.url}\"")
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
