/*
 * Sends one authenticated POST using the HTTP client and URL config of an
 * AccessRightsRemoteDataSource. It returns the raw HttpResponse for the caller to interpret.
 */
package app.remote

import io.ktor.client.request.bearerAuth
import io.ktor.client.request.header
import io.ktor.client.request.post
import io.ktor.client.request.setBody
import io.ktor.client.statement.HttpResponse
import io.ktor.http.encodedPath
import request.ShareAccessRightsRequest
import app.access.AccessToken

// Sends [request] as a JSON POST to [path] on the base URL resolved for [serviceKey].
internal class PostRequestLambda(
    private val remote: AccessRightsRemoteDataSource,
    private val serviceKey: String,
    private val authorization: String,
    private val request: ShareAccessRightsRequest,
    private val token: AccessToken,
    private val path: String
) {
    suspend fun execute(): HttpResponse {
        val baseUrl = remote.baseUrlProvider.resolveServiceUrl(serviceKey)

        return remote.httpClient.post(baseUrl) {
            header("Content-Type", "application/json")
            // Two credentials go out: authorization in this custom header with a Bearer prefix,
            // and the access token in the standard Authorization header via bearerAuth.
            header("iloq-authorization", "Bearer $authorization")
            url {
                encodedPath = path
            }
            setBody(request)
            bearerAuth(token.token)
        }
    }
}
