/*
 * Sends one authenticated JSON POST of a PublicKeySetRequest, keeping the owner's resolved service
 * path and adding the public-key segments after it; nothing is sent until invoke runs.
 */
package app.remote

import api.EnvironmentUrlResolver
import app.access.AccessToken
import io.ktor.client.request.bearerAuth
import io.ktor.client.request.header
import io.ktor.client.request.setBody
import io.ktor.client.statement.HttpResponse
import io.ktor.client.statement.HttpStatement
import io.ktor.http.ContentType
import io.ktor.http.HttpMethod
import io.ktor.http.appendPathSegments
import io.ktor.http.contentType
import request.PublicKeySetRequest

/**
 * Cold request descriptor for POST body without URL path override.
 */
internal class PublicKeyPostCall(
    private val owner: DeviceRegistrationRemoteDataSource,
    private val path: String,
    private val token: String,
    private val tokenHolder: AccessToken,
    private val body: PublicKeySetRequest,
) {
    suspend operator fun invoke(): HttpResponse {
        val httpClient = owner.httpClient
        val resolvedUrl = (owner.baseUrlProvider as EnvironmentUrlResolver).resolveServiceUrl(path)
        val request = newRequestBuilder(resolvedUrl).apply {
            header("iloq-authorization", "Bearer $token")
            // bearerAuth fills the standard Authorization header, while token is sent separately
            // in iloq-authorization.
            bearerAuth(tokenHolder.token)
            url {
                appendPathSegments("/users/mobile-sdk/v1/public-key")
            }
            contentType(ContentType.Application.Json)
            // The body is qualified because, inside apply, a bare body would name the builder's
            // own body property rather than this call's request.
            setBody(this@PublicKeyPostCall.body)
            method = HttpMethod.Post
        }
        return HttpStatement(request, httpClient).execute()
    }
}
