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
 * Request for one key's key packet (or, as [ValidateKeyRequest], its validity): GET on [path] (already encoded; it replaces the service URL's path). [key] picks the
 * service, [token] goes in the iloq-authorization header, [credentials] is the bearer.
 */
internal class KeyPacketRequest(
    private val credentials: AccessToken,
    private val key: String,
    private val token: String,
    private val path: String,
    private val owner: KeysRemoteDatasource,
) {
    suspend fun execute(): HttpResponse {
        val serviceUrl = (owner.baseUrlProvider as EnvironmentUrlResolver).resolveServiceUrl(key)
        val builder = newRequestBuilder(serviceUrl).apply {
            header("iloq-authorization", "Bearer $token")
            url { encodedPath = path }
            bearerAuth(credentials.token)
            method = HttpMethod.Get
        }
        return HttpStatement(builder, owner.httpClient).execute()
    }
}
