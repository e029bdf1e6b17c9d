/*
 * Posts lock programming results as JSON and returns the raw HTTP response. The service URL is
 * resolved from the endpoint by the data source's EnvironmentUrlResolver, and the
 * programming-results path is appended to it. Each request carries the custom header token and a
 * standard bearer token, and the body is the nullable LockProgrammingRequest given at
 * construction.
 */
package app.remote

import io.ktor.client.HttpClient
import io.ktor.client.request.bearerAuth
import io.ktor.client.request.header
import io.ktor.client.request.post
import io.ktor.client.request.setBody
import io.ktor.client.request.url
import io.ktor.client.statement.HttpResponse
import io.ktor.http.URLBuilder
import io.ktor.http.appendPathSegments
import app.access.AccessToken
import api.EnvironmentUrlResolver
import request.LockProgrammingRequest

internal class ProgrammingResultsPostCall(
    private val dataSource: LockServiceImpl,
    private val endpoint: String,
    private val accessToken: String,
    private val auth: AccessToken,
    private val body: LockProgrammingRequest?,
) {
    suspend fun execute(): HttpResponse {
        val httpClient: HttpClient = dataSource.client
        val baseUrlProvider: EnvironmentUrlResolver =
            dataSource.baseUrlProvider as EnvironmentUrlResolver
        val baseUrl = baseUrlProvider.resolveServiceUrl(
            endpoint,
        )
        return httpClient.post {
            // Setting the full base URL must come before the url block, since setting it
            // afterwards would replace the appended path.
            url(baseUrl)
            header("Content-Type", "application/json")
            header("iloq-authorization", "Bearer $accessToken")
            url {
                appendProgrammingResultsPath()
            }
            bearerAuth(auth.token)
            // The this@ qualifier is needed because inside the request builder a bare body would
            // refer to the builder's own body property, not this class's field.
            setBody(this@ProgrammingResultsPostCall.body)
        }
    }

    /**
     * Appends the programming-results path under locks/mobile-sdk/v1.
     */
    private fun URLBuilder.appendProgrammingResultsPath() {
        appendPathSegments(
            "/locks/mobile-sdk/v1/programming-results"
        )
    }
}
