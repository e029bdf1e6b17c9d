/*
 * Sends one authenticated GET to the owner's resolved service host, with the URL path replaced by
 * getPath; nothing is sent until invoke runs, and each run sends a fresh request.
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
internal class PathGetCall(
    private val owner: AccessRightsRemoteDataSource,
    private val path: String,
    private val token: String,
    private val tokenHolder: AccessToken,
    private val getPath: String,
) {
    suspend operator fun invoke(): HttpResponse {
        val httpClient = owner.httpClient
        val resolvedUrl = (owner.baseUrlProvider as EnvironmentUrlResolver).resolveServiceUrl(path)
        val request = HttpRequestFactory.create(resolvedUrl).apply {
            header("iloq-authorization", "Bearer $token")
            url {
                encodedPath = getPath
            }
            // Two credentials travel together: token goes in iloq-authorization, and
            // tokenHolder.token goes in the standard Authorization header.
            bearerAuth(tokenHolder.token)
            method = HttpMethod.Get
        }
        return HttpStatement(request, httpClient).execute()
    }
}
