/*
 * Sends a PUT that sets a logical lock's state and returns the raw response. The URL comes from
 * the endpoint resolved by the data source's EnvironmentUrlResolver, followed by the lock's state
 * path. The body is a JSON StateRequest carrying the state string.
 */
package app.remote

import io.ktor.client.request.bearerAuth
import io.ktor.client.request.header
import io.ktor.client.request.put
import io.ktor.client.request.setBody
import io.ktor.client.statement.HttpResponse
import io.ktor.http.URLBuilder
import io.ktor.http.appendPathSegments
import app.access.AccessToken
import api.EnvironmentUrlResolver
import request.StateRequest

internal class LogicalLockStateCall(
    private val dataSource: LockRemoteDataSource,
    private val endpoint: String,
    private val accessToken: String,
    private val auth: AccessToken,
    private val state: String,
    private val lockId: String
) {
    /**
     * This is a suspend function, so it must be called from a coroutine and suspends until the PUT
     * completes.
     */
    suspend fun execute(): HttpResponse {
        val httpClient = dataSource.httpClient
        val baseUrl = (dataSource.baseUrlProvider as EnvironmentUrlResolver).resolveServiceUrl(
            endpoint
        )
         // The base URL passed to put is applied first, so the url block below extends its path
         // rather than replacing it.
         return httpClient.put(baseUrl) {
            header(
                "Content-Type",
                "application/json"
            )
            // Two credentials are sent: this custom header carries the separate access token
            // string, while bearerAuth sets the standard Authorization header from auth.
            header(
                "iloq-authorization",
                "Bearer $accessToken"
            )
            url {
                appendLockStatePath(lockId)
            }
             bearerAuth(
                 auth.token
             )
            setBody(
                StateRequest(state)
            )
        }
    }

    /**
     * The lock id is given as its own argument so it sits between "logical-locks" and "state", for
     * example ".../logical-locks/abc/state" for id "abc".
     */
    private fun URLBuilder.appendLockStatePath(lockId: String) {
        appendPathSegments(
            "locks/mobile-sdk/v1/logical-locks", lockId,
            "state"
        )
    }
}
