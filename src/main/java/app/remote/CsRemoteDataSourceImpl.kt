/*
 * Fetches the current user's data. The base URL is chosen by lantaZoId, and a GET goes to the user
 * data path with the bearer token. Resolve or send failures pass through suspendRunCatching to
 * toApiError, and a success decodes the body as CsDataResponse.
 */
package app.remote

import io.ktor.client.HttpClient
import io.ktor.client.call.body
import io.ktor.client.request.bearerAuth
import io.ktor.client.request.get
import io.ktor.http.appendPathSegments
import api.ApiConfig
import api.ApiErrorHandler.toApiError
import api.SuspendRunCatching.suspendRunCatching
import co.touchlab.kermit.Logger
import network.FetchResult
import network.response.CsDataResponse
import app.access.AccessToken

internal class CsRemoteDataSourceImpl(
    internal val httpClient: HttpClient,
    internal val baseUrlProvider: ApiConfig
) : AccessCodeApi {
    override suspend fun fetchCsData(
        token: AccessToken,
        lantaZoId: String,
        accessToken: String
    ): FetchResult<CsDataResponse> {
        // The function reference is passed as the message lambda, so the text is built only when
        // the logger evaluates it.
        Logger.d("CsRemoteDataSource", message = ::csDataLogMessage)
        return suspendRunCatching {
            val baseUrl = baseUrlProvider.resolveServiceUrl(lantaZoId)
            httpClient.get(baseUrl) {
                url {
                    appendPathSegments("/users/v1/users/me/data")
                }
                bearerAuth(token.token)
            }
        }.fold(
            onFailure = { error ->
                toApiError(error)
            },
            onSuccess = { response ->
                FetchResult.Success(response.body<CsDataResponse>())
            }
        )
    }

    private fun csDataLogMessage(): String = "get cs data"
}
