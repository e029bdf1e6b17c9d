/*
 * Builds and sends a paged GET for lock tasks. It resolves the origin from a service key and sends
 * the device id and the access token in separate authorization headers.
 */
package app.remote

import api.EnvironmentUrlResolver
import app.access.AccessToken
import io.ktor.client.request.bearerAuth
import io.ktor.client.request.get
import io.ktor.client.request.header
import io.ktor.client.request.parameter
import io.ktor.client.statement.HttpResponse
import io.ktor.http.URLBuilder
import io.ktor.http.appendPathSegments

internal suspend fun LockRemoteDataSource.taskListRequest(
    serviceUrlKey: String,
    deviceId: String,
    page: Int,
    pageSize: Int,
    accessToken: AccessToken
): HttpResponse {
    val client = httpClient
    val origin = (baseUrlProvider as EnvironmentUrlResolver).resolveServiceUrl(serviceUrlKey)
    return client.get(newRequestBuilder(origin).apply {
        header("iloq-authorization", "Bearer $deviceId")
        // page and pageSize go in unchanged as query parameters, for example page=2&pageSize=50.
        parameter("page", page)
        parameter("pageSize", pageSize)
        url {
            appendLocksTasksPath()
        }
        bearerAuth(accessToken.token)
    })
}

private fun URLBuilder.appendLocksTasksPath() {
    // Unlike the public-key path, this path has no leading slash.
    val path = "locks/mobile-sdk/v1/locks/tasks"
    appendPathSegments(path)
}
