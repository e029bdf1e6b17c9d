/*
 * Fetches an auth token for one customer system. It logs the request, resolves the base URL from
 * lantaZoId, sends an authenticated GET and turns the outcome into a FetchResult. An exception
 * thrown while resolving the URL or sending the request is caught by suspendRunCatching and mapped
 * by toApiError.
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
import network.response.IloqAuthTokenResponse
import app.access.AccessToken

internal class AuthTokenRemoteDataSourceImpl(
    private val httpClient: HttpClient,
    private val baseUrlProvider: ApiConfig
) : MessagingApi {
    override suspend fun fetchAuthToken(
        token: AccessToken,
        lantaZoId: String
    ): FetchResult<IloqAuthTokenResponse> {
        // The log message includes lantaZoId.
        Logger.d("IloqTokenRemoteDataSourceImpl") { tokenLogMessage(lantaZoId) }
        // Body decoding happens in onSuccess, outside the catching block, so a decoding exception
        // is not routed through toApiError.
        return suspendRunCatching {
            val baseUrl = baseUrlProvider.resolveServiceUrl(lantaZoId)
            httpClient.get(baseUrl) {
                bearerAuth(token.token)
                url {
                    appendPathSegments("/users/v1/users/me/token")
                    // lantaZoId is used twice: to pick the base URL and as a query
                    // parameter on the request.
                    parameters.append("lantaZoId", lantaZoId)
                }
            }
        }.fold(
            onFailure = { error ->
                toApiError(error)
            },
            onSuccess = { response ->
                FetchResult.Success(response.body<IloqAuthTokenResponse>())
            }
        )
    }

    /**
     * Only called from the logger lambda, so the text is built when the logger evaluates that
     * lambda.
     */
    private fun tokenLogMessage(lantaZoId: String): String {
        return "get Acme token for customer system $lantaZoId"
    }

}
