/*
 * Sends one authenticated GET for the current user, using the owner's shared HTTP client and the
 * service URL that the owner's baseUrlProvider resolves from keyId. Each execute call builds a
 * fresh request, so an instance can be executed more than once.
 */
package app.remote

import app.access.AccessToken
import io.ktor.client.request.bearerAuth
import io.ktor.client.request.header
import io.ktor.client.statement.HttpResponse
import io.ktor.client.statement.HttpStatement
import io.ktor.http.HttpMethod
import io.ktor.http.URLBuilder
import io.ktor.http.appendPathSegments

internal class CurrentUserRequest(
    private val owner: CsRemoteDataSourceImpl,
    private val keyId: String,
    private val accessToken: String,
    private val credentials: AccessToken,
) {

    suspend fun execute(): HttpResponse {
        val httpClient = owner.httpClient
        val baseUrl = owner.baseUrlProvider.resolveServiceUrl(keyId)
        val requestBuilder = HttpRequestFactory.createBuilder(baseUrl)
        // Two tokens go out: the accessToken string as a bearer value in the iloq-authorization
        // header, and credentials.token as the standard Authorization bearer.
        requestBuilder.header("iloq-authorization", "Bearer $accessToken")
        requestBuilder.bearerAuth(credentials.token)
        requestBuilder.url { appendCurrentUserPath(this, this) }
        requestBuilder.method = HttpMethod.Get

        val requestStatement = HttpStatement(requestBuilder, httpClient)
        return requestStatement.execute()
    }

    private companion object {
        fun appendCurrentUserPath(
            builder: URLBuilder,
            urlBuilder: URLBuilder,
        ) {
            // Appends to whatever path the base URL already has, rather than replacing it.
            builder.appendPathSegments("/users/v1/users/me")
        }
    }
}
