/*
 * Sends one DELETE carrying a challenge to a public-key path, using the owning data source's URL
 * resolver and HTTP client plus two bearer credentials.
 */
package app.remote

import app.access.AccessToken
import api.EnvironmentUrlResolver
import io.ktor.client.request.bearerAuth
import io.ktor.client.request.header
import io.ktor.client.request.parameter
import io.ktor.client.request.prepareDelete
import io.ktor.client.statement.HttpResponse
import io.ktor.http.appendPathSegments

/**
 * Async operation that sends the challenge to the public-key endpoint.
 *
 * Uses DELETE to /users/mobile-sdk/v1/public-key.
 */
internal class DeleteChallenge(private val outer: DeviceRegistrationRemoteDataSource, private val keyName: String, private val token: String, private val credentials: AccessToken, private val challenge: String) {
    suspend fun execute(): HttpResponse {
        // Throws ClassCastException when the provider is not an EnvironmentUrlResolver.
        val baseUrl = (outer.baseUrlProvider as EnvironmentUrlResolver).resolveServiceUrl(keyName)
        return outer.httpClient.prepareDelete(baseUrl) {
            header("iloq-authorization", "Bearer $token")
            bearerAuth(credentials.token)
            // These segments are appended after any path already in the resolved URL rather than
            // replacing it.
            url { appendPathSegments("/users/mobile-sdk/v1/public-key") }
            // The challenge travels URL-encoded in the query string.
            parameter("challenge", challenge)
        }.execute()
    }
}
