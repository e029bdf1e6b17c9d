/*
 * Fetches the users of one premises for the current account and wraps the outcome in an ApiResult.
 * The GET itself is delegated to ResolvedPathGetCall, which builds its URL from the endpoint and
 * this source's client and config. Request failures become errors via ApiErrorHandler, and success
 * becomes FetchSuccess around the decoded response.
 */
package app.remote

import io.ktor.client.HttpClient
import io.ktor.client.call.body
import network.response.PremisesUsersResponse
import cn.FetchSuccess
import app.access.AccessToken
import api.ApiConfig
import api.ApiErrorHandler
import api.SuspendRunCatching
import j3.Logger2

class PremisesUsersRemoteDataSource(
    internal val client: HttpClient,
    internal val baseUrlProvider: ApiConfig
) : PremisesUsersDataSource {
    override suspend fun fetchPremisesUsers(
        auth: AccessToken,
        token: String,
        premisesId: String,
        endpoint: String
    ): ApiResult<PremisesUsersResponse> {
        Logger2.log("PremisesUsersRemoteDataSource") { "get premises users data" }
        // premisesId is inserted as is, so any slash in it adds extra path segments.
        val path = "users/v1/users/me/premises/$premisesId"
        // The response body is read outside the guarded request call
        return SuspendRunCatching {
            // Passing this source gives the call access to the internal client and
            // baseUrlProvider.
            ResolvedPathGetCall(
                this@PremisesUsersRemoteDataSource,
                endpoint,
                token,
                auth,
                path
            ).invoke()
        }.fold(
            onFailure = { ApiErrorHandler.toApiError(it) },
            onSuccess = { FetchSuccess(it.body<PremisesUsersResponse>()) }
        )
    }
}
