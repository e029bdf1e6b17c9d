/*
 * Sends one authenticated DELETE to a caller-given path, using the owner's shared HTTP client and
 * the service URL that the owner's baseUrlProvider resolves from keyId. It sends two tokens:
 * accessToken in the iloq-authorization header and credentials.token as the standard bearer.
 */
package app.remote

import app.access.AccessToken
import io.ktor.client.request.bearerAuth
import io.ktor.client.request.header
import io.ktor.client.statement.HttpResponse
import io.ktor.client.statement.HttpStatement
import io.ktor.http.HttpMethod
import io.ktor.http.URLBuilder
import io.ktor.http.encodedPath

internal class DeleteKeyRequest(
    private val owner: AccessRightsRemoteDataSource,
    private val keyId: String,
    private val accessToken: String,
    private val credentials: AccessToken,
    private val path: String,
) {

    suspend fun execute(): HttpResponse {
        val httpClient = owner.httpClient
        val baseUrl = owner.baseUrlProvider.resolveServiceUrl(keyId)
        val requestBuilder = HttpRequestFactory.createBuilder(baseUrl)
        requestBuilder.header("iloq-authorization", "Bearer $accessToken")
        requestBuilder.url { setKeyPath(path, this, this) }
        requestBuilder.bearerAuth(credentials.token)
        requestBuilder.method = HttpMethod.Delete

        val requestStatement = HttpStatement(requestBuilder, httpClient)
        return requestStatement.execute()
    }

    private companion object {
        fun setKeyPath(
            path: String,
            builder: URLBuilder,
            urlBuilder: URLBuilder,
        ) {
            // Setting encodedPath replaces any path from the base URL and takes path as already
            // encoded, so the caller must percent-encode any segment that needs escaping.
            builder.encodedPath = path
        }
    }
}
