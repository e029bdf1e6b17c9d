package app.remote

import api.EnvironmentUrlResolver
import app.access.AccessToken
import io.ktor.client.request.bearerAuth
import io.ktor.client.request.header
import io.ktor.client.statement.HttpResponse
import io.ktor.client.statement.HttpStatement
import io.ktor.http.HttpMethod
import io.ktor.http.appendPathSegments

/**
 * Request to fetch the server's public key.
 *
 * Authentication: bearer token + authorization token header.
 *
 * @param key key used to resolve the service base URL.
 * @param token the token sent in the authorization header.
 * @param credentials access credentials whose token is sent as bearer auth.
 */
internal class PublicKeyGetRequest(
    private val owner: DeviceRegistrationRemoteDataSource,
    private val key: String,
    private val token: String,
    private val credentials: AccessToken,
) {
    /**
     * Fetch the public key.
     */
    suspend fun fetchPublicKey(): HttpResponse {
        val client = owner.httpClient
        // The cast throws ClassCastException for any other resolver implementation.
        val serviceUrl = (owner.baseUrlProvider as EnvironmentUrlResolver).resolveServiceUrl(key)
        val builder = newRequestBuilder(serviceUrl).apply {
            // This header carries token, while the Authorization header below carries
            // credentials.token. Both are sent on every call.
            header("iloq-authorization", "Bearer $token")
            bearerAuth(credentials.token)
            // This appends to the service URL's own path rather than replacing it.
            url { appendPathSegments("/users/mobile-sdk/v1/public-key") }
            method = HttpMethod.Get
        }
        return HttpStatement(builder, client).execute()
    }
}
