/*
 * Sends one authenticated GET to the host resolved from key, with the URL path replaced by path;
 * nothing is sent until invoke runs.
 */
package app.remote

import api.EnvironmentUrlResolver
import app.access.AccessToken
import io.ktor.client.request.bearerAuth
import io.ktor.client.request.header
import io.ktor.client.statement.HttpResponse
import io.ktor.client.statement.HttpStatement
import io.ktor.http.HttpMethod
import io.ktor.http.encodedPath

/**
 * Cold request descriptor for GET with URL path override.
 */
internal class ResolvedPathGetCall(
    private val owner: PremisesUsersRemoteDataSource,
    private val key: String,
    private val token: String,
    private val tokenHolder: AccessToken,
    private val path: String,
) {
    suspend operator fun invoke(): HttpResponse {
        val httpClient = owner.client
        // resolveServiceUrl receives key, not path; path only overwrites the resulting URL's path
        // below.
        val resolvedUrl = (owner.baseUrlProvider as EnvironmentUrlResolver).resolveServiceUrl(key)
        val request = HttpRequestFactory.create(resolvedUrl).apply {
            header("iloq-authorization", "Bearer $token")
            bearerAuth(tokenHolder.token)
            url {
                encodedPath = path
            }
            method = HttpMethod.Get
        }
        return HttpStatement(request, httpClient).execute()
    }
}
