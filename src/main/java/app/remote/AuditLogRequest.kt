/*
 * Posts an audit-trail body as JSON to the full audit-trails endpoint and returns the raw response
 * without checking its status. The access token only selects the base URL, while the two other
 * credentials are sent as bearer values, one in a custom header and one in Authorization.
 */
package app.remote

import app.access.AccessToken
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.request.bearerAuth
import io.ktor.client.request.header
import io.ktor.client.request.setBody
import io.ktor.client.request.url
import io.ktor.client.statement.HttpResponse
import io.ktor.client.statement.HttpStatement
import io.ktor.http.HttpMethod
import io.ktor.http.appendPathSegments
import request.AuditTrailRequest

internal class AuditLogRequest(
    private val repository: LockServiceImpl,
    private val accessToken: String,
    private val authToken: String,
    private val credentials: AccessToken,
    private val body: AuditTrailRequest?
) {

    suspend fun execute(): HttpResponse {
        val client = repository.client
        val baseUrl = repository.baseUrlProvider.resolveServiceUrl(accessToken)
        val builder = HttpRequestBuilder().apply {
            // This call has to come before the path is appended, because appendPathSegments
            // extends the base URL's path and a later url(baseUrl) would overwrite it.
            url(baseUrl)
            header("Content-Type", "application/json")
            header("iloq-authorization", "Bearer $authToken")
            url { appendPathSegments("/audit-logs/mobile-sdk/v1/audit-trails/full") }
            bearerAuth(credentials.token)
            setBody(body)
            method = HttpMethod.Post
        }
        return HttpStatement(builder, client).execute()
    }
}
