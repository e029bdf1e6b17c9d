/*
 * Fetches shareable shared roles with one GET to the service URL resolved from keyName, sending
 * the session token in a custom header and the access token as standard bearer auth.
 */
package app.remote

import app.access.AccessToken
import api.EnvironmentUrlResolver
import io.ktor.client.request.bearerAuth
import io.ktor.client.request.header
import io.ktor.client.request.prepareGet
import io.ktor.client.statement.HttpResponse
import io.ktor.http.encodedPath

/**
 * Async operation for fetching shared roles.
 *
 * Uses GET to /roles/v1/shared-roles/shareable.
 */
internal class GetSharedRoles(
    private val outer: SharedRoleService,
    private val keyName: String,
    private val token: String,
    private val credentials: AccessToken
) {
    suspend fun execute(): HttpResponse {
        val baseUrl = (outer.baseUrlProvider as EnvironmentUrlResolver).resolveServiceUrl(keyName)
        return outer.httpClient.prepareGet(baseUrl) {
            header("iloq-authorization", "Bearer $token")
            // Setting encodedPath replaces any path the resolved base URL carried instead of
            // appending to it.
            url { encodedPath = "/roles/v1/shared-roles/shareable" }
            bearerAuth(credentials.token)
        }.execute()
    }
}
