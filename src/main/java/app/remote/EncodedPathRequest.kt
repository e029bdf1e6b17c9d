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
 * Fetches a resource from an already encoded path.
 *
 * The path is set as the encoded path as is, so it is not encoded again.
 *
 * @param key key used to resolve the service base URL.
 * @param token the token sent in the authorization header.
 * @param credentials access credentials whose token is sent as bearer auth.
 * @param path path with pre-encoded characters.
 */
internal class EncodedPathRequest(
    private val owner: AccessRightsRemoteDataSource,
    private val key: String,
    private val token: String,
    private val credentials: AccessToken,
    private val path: String,
) {
    /**
     * Fetch the resource at the encoded path.
     */
    suspend fun fetchPath(): HttpResponse {
        val client = owner.client
        // The cast throws ClassCastException for any other resolver implementation.
        val serviceUrl = (owner.environmentResolver as EnvironmentUrlResolver).resolveServiceUrl(key)
        val builder = newRequestBuilder(serviceUrl).apply {
            header("iloq-authorization", "Bearer $token")
            // This replaces the service URL's path entirely, and path is used unencoded. Callers
            // must percent-encode it first, for example a space as %20.
            url { encodedPath = path }
            bearerAuth(credentials.token)
            method = HttpMethod.Get
        }
        return HttpStatement(builder, client).execute()
    }
}
