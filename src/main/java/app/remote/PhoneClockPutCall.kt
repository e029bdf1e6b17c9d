/*
 * Sends one authenticated JSON PUT of a KeyProgrammingStateRequest to the owner's resolved host
 * under clockPath, stamped with the owner's current timestamp.
 */
package app.remote

import api.EnvironmentUrlResolver
import app.access.AccessToken
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.request.bearerAuth
import io.ktor.client.request.header
import io.ktor.client.request.setBody
import io.ktor.client.request.url
import io.ktor.client.statement.HttpResponse
import io.ktor.client.statement.HttpStatement
import io.ktor.http.HttpMethod
import io.ktor.http.encodedPath
import request.KeyProgrammingStateRequest

/**
 * Cold request descriptor for PUT body with URL path override.
 *
 * Also sends the owner's current time in the `phone-clock-utc` header.
 */
internal class PhoneClockPutCall(
    private val owner: KeysRemoteDatasource,
    private val path: String,
    private val token: String,
    private val tokenHolder: AccessToken,
    private val body: KeyProgrammingStateRequest,
    private val clockPath: String,
) {
    suspend operator fun invoke(): HttpResponse {
        val httpClient = owner.httpClient
        // baseUrlProvider must be an EnvironmentUrlResolver, otherwise this cast throws
        // ClassCastException.
        val resolvedUrl = (owner.baseUrlProvider as EnvironmentUrlResolver).resolveServiceUrl(path)
        val request = HttpRequestBuilder().apply {
            // This must come before the url block below, because url(String) resets the whole URL
            // and calling it later would discard the clockPath override.
            url(resolvedUrl)
            header("Content-Type", "application/json")
            // The timestamp is read on each invoke, not at construction.
            header("phone-clock-utc", owner.currentTimestamp())
            header("iloq-authorization", "Bearer $token")
            url {
                encodedPath = clockPath
            }
            bearerAuth(tokenHolder.token)
            // The body is qualified because, inside apply, a bare body would resolve to the
            // builder's own body property.
            setBody(this@PhoneClockPutCall.body)
            method = HttpMethod.Put
        }
        return HttpStatement(request, httpClient).execute()
    }
}
