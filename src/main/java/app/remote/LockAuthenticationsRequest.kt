package app.remote

import api.EnvironmentUrlResolver
import app.access.AccessToken
import io.ktor.client.request.bearerAuth
import io.ktor.client.request.header
import io.ktor.client.statement.HttpResponse
import io.ktor.client.statement.HttpStatement
import io.ktor.http.HttpMethod
import io.ktor.http.encodedPath

/**
 * Request to retrieve lock authentication data for the current user.
 *
 * Authentication: bearer token + client key header + authorization token header.
 *
 * @param key key used to resolve the service base URL.
 * @param token the token sent in the authorization header.
 * @param clientKey the client application key header.
 * @param credentials access credentials whose token is sent as bearer auth.
 */
internal class LockAuthenticationsRequest(
    private val owner: KeysRemoteDatasource,
    private val key: String,
    private val token: String,
    private val clientKey: String,
    private val credentials: AccessToken,
) {
    /**
     * Fetch all lock authentications for the current user.
     */
    suspend fun getLockAuthentications(): HttpResponse {
        val client = owner.httpClient
        // The cast throws ClassCastException if the owner's resolver is any other implementation.
        val serviceUrl = (owner.baseUrlProvider as EnvironmentUrlResolver).resolveServiceUrl(key)
        val builder = newRequestBuilder(serviceUrl).apply {
            // The timestamp is taken when the request is built, so it does not reflect any delay
            // before execute sends it.
            header("phone-clock-utc", owner.currentTimestamp())
            // The Bearer prefix is added here, so token must not already carry it.
            header("iloq-authorization", "Bearer $token")
            header("client-key", clientKey)
            // Assigning encodedPath replaces any path in the service URL instead of appending to
            // it.
            url { encodedPath = "/users/mobile-sdk/v1/users/me/lock-authentications" }
            bearerAuth(credentials.token)
            method = HttpMethod.Get
        }
        return HttpStatement(builder, client).execute()
    }
}
