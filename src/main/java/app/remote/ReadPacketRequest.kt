/*
 * Reads the lock audit-trail packet with an authenticated GET and returns the response without
 * inspecting its status or body.
 */
package app.remote

import app.access.AccessToken
import io.ktor.client.request.bearerAuth
import io.ktor.client.request.header
import io.ktor.client.statement.HttpResponse
import io.ktor.client.statement.HttpStatement
import io.ktor.http.HttpMethod
import io.ktor.http.appendPathSegments

internal class ReadPacketRequest(
    private val repository: LockRemoteDataSource,
    private val accessToken: String,
    private val authToken: String,
    private val credentials: AccessToken
) {

    suspend fun execute(): HttpResponse {
        val client = repository.httpClient
        val baseUrl = repository.baseUrlProvider.resolveServiceUrl(accessToken)
        val builder = newRequestBuilder(baseUrl).apply {
            // authToken goes in the custom header and the credentials token fills the standard
            // Authorization header, so the request carries both.
            header("iloq-authorization", "Bearer $authToken")
            url { appendPathSegments("locks/mobile-sdk/v1/audit-trails/read-packet") }
            bearerAuth(credentials.token)
            method = HttpMethod.Get
        }
        return HttpStatement(builder, client).execute()
    }
}
