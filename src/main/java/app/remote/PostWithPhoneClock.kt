package app.remote

import app.access.AccessToken
import api.EnvironmentUrlResolver
import io.ktor.client.request.bearerAuth
import io.ktor.client.request.header
import io.ktor.client.request.preparePost
import io.ktor.client.statement.HttpResponse
import io.ktor.http.encodedPath

/**
 * Async operation for posting to the given path with the phone clock time.
 *
 * Adds the phone-clock-utc header to the request.
 */
internal class PostWithPhoneClock(
    private val outer: SyncSession,
    private val keyName: String,
    private val token: String,
    private val credentials: AccessToken,
    private val path: String,
) {
    suspend fun execute(): HttpResponse {
        val baseUrl = (outer.baseUrlProvider as EnvironmentUrlResolver).resolveServiceUrl(keyName)
        return outer.httpClient.preparePost(baseUrl) {
            // Read once, when the request is built, just before it is sent.
            header("phone-clock-utc", outer.currentTimestamp())
            header("iloq-authorization", "Bearer $token")
            // path must already be percent-encoded. It replaces the base URL's path. No body is
            // sent.
            url { encodedPath = path }
            bearerAuth(credentials.token)
        }.execute()
    }
}
