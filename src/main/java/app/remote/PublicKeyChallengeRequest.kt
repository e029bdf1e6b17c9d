/*
 * Asks the registration service for a public-key challenge with a POST that has no body and
 * returns the response as is. The access token only picks the base URL, while authToken and the
 * credentials token are sent as two separate bearer values.
 */
package app.remote

import app.access.AccessToken
import io.ktor.client.request.bearerAuth
import io.ktor.client.request.header
import io.ktor.client.statement.HttpResponse
import io.ktor.client.statement.HttpStatement
import io.ktor.http.HttpMethod
import io.ktor.http.appendPathSegments

class PublicKeyChallengeRequest(
    private val repository: DeviceRegistrationRemoteDataSource,
    private val accessToken: String,
    private val authToken: String,
    private val credentials: AccessToken
) {

    suspend fun execute(): HttpResponse {
        val client = repository.httpClient
        val baseUrl = repository.baseUrlProvider.resolveServiceUrl(accessToken)
        val builder = newRequestBuilder(baseUrl).apply {
            header("iloq-authorization", "Bearer $authToken")
            bearerAuth(credentials.token)
            url { appendPathSegments("/users/mobile-sdk/v1/public-key-challenges") }
            // No body is set, so the request carries no payload.
            method = HttpMethod.Post
        }
        return HttpStatement(builder, client).execute()
    }
}
