/*
 * Fetches one page of blocklist packets with a GET and returns the response without checking it.
 * The repository's resolver picks the base URL from the access token, and newRequestBuilder
 * supplies the starting request before the headers, paging parameters and path are added.
 */
package app.remote

import app.access.AccessToken
import io.ktor.client.request.bearerAuth
import io.ktor.client.request.header
import io.ktor.client.request.parameter
import io.ktor.client.statement.HttpResponse
import io.ktor.client.statement.HttpStatement
import io.ktor.http.HttpMethod
import io.ktor.http.appendPathSegments

class ListPacketsRequest(
    private val repository: BlocklistClient,
    private val accessToken: String,
    private val authToken: String,
    private val pageNumber: Int,
    private val pageSize: Int,
    private val credentials: AccessToken
) {

    suspend fun execute(): HttpResponse {
        val client = repository.client
        val baseUrl = repository.baseUrlProvider.resolveServiceUrl(accessToken)
        val builder = newRequestBuilder(baseUrl).apply {
            header("iloq-authorization", "Bearer $authToken")
            // Both values are added to the query string as text, so pageNumber 2 and pageSize 50
            // give ?page=2&pageSize=50, and no range check happens here.
            parameter("page", pageNumber)
            parameter("pageSize", pageSize)
            url { appendPathSegments("/blocklists/mobile-sdk/v1/packets") }
            bearerAuth(credentials.token)
            method = HttpMethod.Get
        }
        return HttpStatement(builder, client).execute()
    }
}
