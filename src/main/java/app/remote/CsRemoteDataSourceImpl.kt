package app.remote

import cn.FetchSuccess
import io.ktor.client.HttpClient
import io.ktor.client.call.body
import io.ktor.client.request.bearerAuth
import io.ktor.client.request.get
import io.ktor.http.appendPathSegments
import api.ApiConfig
import api.suspendRunCatching
import api.toApiError
import j3.Logger2
import network.response.CsDataResponse
import app.access.AccessToken

internal class CsRemoteDataSourceImpl(
    private val httpClient: HttpClient,
    private val baseUrlProvider: ApiConfig
) : AccessCodeApi {
    override suspend fun fetchCsData(
        token: AccessToken,
        lantaZoId: String,
        accessToken: String
    ): FetchResult<CsDataResponse> {
        // The message is passed as a function reference, not as a built string.
        Logger2.log("CsRemoteDataSource", message = ::csDataLogMessage)
        // Base URL resolution runs inside suspendRunCatching as well, so a failure there goes to
        // onFailure and is mapped by toApiError, like a failed request.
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
                error.toApiError()
            },
            onSuccess = { response ->
                FetchSuccess(response.body<CsDataResponse>())
            }
        )
    }

    private fun csDataLogMessage(): String = "get cs data"
}
