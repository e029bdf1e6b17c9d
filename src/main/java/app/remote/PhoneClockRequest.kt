/*
 * Sends an authenticated GET to a path chosen by the caller, stamps it with the phone's current
 * clock reading, and returns the response without checking it.
 */
package app.remote

import app.access.AccessToken
import io.ktor.client.request.bearerAuth
import io.ktor.client.request.header
import io.ktor.client.statement.HttpResponse
import io.ktor.client.statement.HttpStatement
import io.ktor.http.HttpMethod
import io.ktor.http.encodedPath

class PhoneClockRequest(
    private val repository: KeysRemoteDatasource,
    private val accessToken: String,
    private val authToken: String,
    private val credentials: AccessToken,
    private val path: String
) {
    suspend fun execute(): HttpResponse {
        val client = repository.client
        val baseUrl = repository.urlResolver.resolveBaseUrl(accessToken)
        val builder = requestBuilder(baseUrl).apply {
            // The timestamp is read when the request is built, not when it is sent.
            header("phone-clock-utc", repository.currentTimestamp())
            header("iloq-authorization", "Bearer $authToken")
            // Setting encodedPath replaces the whole path of the base URL instead of appending to
            // it, so path must be the full path, already encoded.
            url { encodedPath = path }
            bearerAuth(credentials.token)
            method = HttpMethod.Get
        }
        return HttpStatement(builder, client).execute()
    }
}
