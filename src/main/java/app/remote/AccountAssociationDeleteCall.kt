/*
 * Sends an authenticated DELETE for the signed-in account's customer-system association and
 * returns the raw HTTP response without checking its status. The HTTP client and base URL both
 * come from the supplied data source, so that source's URL provider must be an
 * EnvironmentUrlResolver.
 */
package app.remote

import io.ktor.client.request.bearerAuth
import io.ktor.client.request.delete
import io.ktor.client.statement.HttpResponse
import io.ktor.http.URLBuilder
import io.ktor.http.appendPathSegments
import app.access.AccessToken
import api.EnvironmentUrlResolver

internal class AccountAssociationDeleteCall(
    private val dataSource: AssociationApiImpl,
    private val auth: AccessToken,
) {
    /**
     * Executes a DELETE on the current account's customer-system association.
     */
    suspend fun execute(): HttpResponse {
        val httpClient = dataSource.client
        // The unchecked cast throws ClassCastException when the data source holds any other
        // ApiConfig implementation.
        val baseUrlProvider = dataSource.baseUrlProvider as EnvironmentUrlResolver
        val baseUrl = baseUrlProvider.environmentSetup.linkUrl
        return httpClient.delete(
            newRequestBuilder(baseUrl).apply {
                bearerAuth(auth.token)
                // The path is appended inside url so it is added after the link base URL's own
                // path.
                url {
                    appendAccountsPath()
                }
            }
        )
    }

    /**
     * Appends the customer-system-associations accounts segments to the URL.
     */
    private fun URLBuilder.appendAccountsPath() {
        // With default slash handling the string is split on its slashes, giving one segment per
        // part, ending in "me".
        appendPathSegments("/customer-system-associations/v1/accounts/me")
    }
}
