/*
 * Sends one authenticated DELETE using the HTTP client and URL config of an
 * AccessRightsRemoteDataSource. It returns the raw HttpResponse with no status check or error
 * mapping.
 */
package app.remote

import io.ktor.client.request.bearerAuth
import io.ktor.client.request.delete
import io.ktor.client.request.header
import io.ktor.client.statement.HttpResponse
import io.ktor.http.encodedPath
import app.access.AccessToken

// Sends a DELETE to [path] on the base URL resolved for [serviceKey].
internal class DeleteRequestLambda(
    private val remote: AccessRightsRemoteDataSource,
    private val serviceKey: String,
    private val authorization: String,
    private val token: AccessToken,
    private val path: String
) {
    suspend fun execute(): HttpResponse {
        val baseUrl = remote.baseUrlProvider.resolveServiceUrl(serviceKey)

        return remote.httpClient.delete(baseUrl) {
            header("iloq-authorization", "Bearer $authorization")
            url {
                // Setting encodedPath replaces any path from the base URL, and path is used as
                // given, already encoded.
                encodedPath = path
            }
            bearerAuth(token.token)
        }
    }
}
