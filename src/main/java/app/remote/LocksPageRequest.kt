package app.remote

import api.EnvironmentUrlResolver
import app.access.AccessToken
import io.ktor.client.request.bearerAuth
import io.ktor.client.request.header
import io.ktor.client.request.parameter
import io.ktor.client.statement.HttpResponse
import io.ktor.client.statement.HttpStatement
import io.ktor.http.HttpMethod
import io.ktor.http.appendPathSegments

/**
 * Request to fetch a single page of accessible locks.
 *
 * Authentication: bearer token + authorization token header.
 *
 * @param key key used to resolve the service base URL.
 * @param token the token sent in the authorization header.
 * @param page page number.
 * @param pageSize number of locks per page.
 * @param credentials access credentials whose token is sent as bearer auth.
 */
internal class LocksPageRequest(
    private val owner: LockServiceImpl,
    private val key: String,
    private val token: String,
    private val page: Int,
    private val pageSize: Int,
    private val credentials: AccessToken,
) {
    /**
     * Fetch one page of locks with pagination parameters.
     */
    suspend fun fetchLocks(): HttpResponse {
        val client = owner.client
        // The cast throws ClassCastException for any other resolver implementation.
        val serviceUrl = (owner.baseUrlProvider as EnvironmentUrlResolver).resolveServiceUrl(key)
        val builder = newRequestBuilder(serviceUrl).apply {
            header("iloq-authorization", "Bearer $token")
            // Both values become query parameters. For example, page 2 with pageSize 50 adds
            // ?page=2&pageSize=50.
            parameter("page", page)
            parameter("pageSize", pageSize)
            // Unlike encodedPath, this adds to whatever path the service URL already has.
            url { appendPathSegments("/locks/mobile-sdk/v1/locks") }
            bearerAuth(credentials.token)
            method = HttpMethod.Get
        }
        // The status is not checked here, so the caller must inspect the response.
        return HttpStatement(builder, client).execute()
    }
}
