/*
 * Builds and sends a PUT that stores a public key for a device. It resolves the origin from a
 * service key and authorizes with both the device id and the access token.
 */
package app.remote

import api.EnvironmentUrlResolver
import app.access.AccessToken
import io.ktor.client.request.bearerAuth
import io.ktor.client.request.header
import io.ktor.client.request.put
import io.ktor.client.request.setBody
import io.ktor.client.statement.HttpResponse
import io.ktor.http.ContentType
import io.ktor.http.URLBuilder
import io.ktor.http.appendPathSegments
import io.ktor.http.contentType
import request.PublicKeySetRequest

internal suspend fun DeviceRegistrationRemoteDataSource.publicKeyRequest(
    serviceUrlKey: String,
    deviceId: String,
    accessToken: AccessToken,
    body: PublicKeySetRequest?
): HttpResponse {
    val client = httpClient
    // The cast throws ClassCastException when baseUrlProvider is not an EnvironmentUrlResolver.
    val origin = (baseUrlProvider as EnvironmentUrlResolver).resolveServiceUrl(serviceUrlKey)
    return client.put(newRequestBuilder(origin).apply {
        header("iloq-authorization", "Bearer $deviceId")
        bearerAuth(accessToken.token)
        url {
            appendPublicKeyPath()
        }
        contentType(ContentType.Application.Json)
        // body may be null and is passed to setBody as it is.
        setBody(body)
    })
}

private fun URLBuilder.appendPublicKeyPath() {
    appendPathSegments("/users/mobile-sdk/v1/public-key")
}
