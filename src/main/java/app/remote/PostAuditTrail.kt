/*
 * Posts one audit trail record as JSON to the service URL resolved from keyName through the lock
 * service's client, authenticated by a custom token header and a standard bearer header.
 */
package app.remote

import app.access.AccessToken
import api.EnvironmentUrlResolver
import request.AuditTrailRequest
import io.ktor.client.request.bearerAuth
import io.ktor.client.request.header
import io.ktor.client.request.preparePost
import io.ktor.client.request.setBody
import io.ktor.client.statement.HttpResponse
import io.ktor.http.HttpHeaders
import io.ktor.http.appendPathSegments

/**
 * Async operation for posting audit trail data to the Audit Service.
 *
 * Sends audit trail data to the `/audit-logs/mobile-sdk/v1/audit-trails/single`
 * endpoint using Bearer authentication.
 */
internal class PostAuditTrail(private val outer: LockServiceImpl, private val keyName: String, private val token: String, private val credentials: AccessToken, private val body: AuditTrailRequest?) {
    suspend fun execute(): HttpResponse {
        // Throws ClassCastException if the lock service's provider is another type.
        val baseUrl = (outer.baseUrlProvider as EnvironmentUrlResolver).resolveServiceUrl(keyName)
        return outer.client.preparePost(baseUrl) {
            header(HttpHeaders.ContentType, "application/json")
            header("iloq-authorization", "Bearer $token")
            url { appendPathSegments("/audit-logs/mobile-sdk/v1/audit-trails/single") }
            bearerAuth(credentials.token)
            // The body may be null and is passed to the client unchanged.
            setBody(body)
        }.execute()
    }
}
