package app.remote

import app.access.AccessToken
import api.EnvironmentUrlResolver
import app.errors.isNonRecoverableException
import io.ktor.client.plugins.retry
import io.ktor.client.request.bearerAuth
import io.ktor.client.request.prepareGet
import io.ktor.client.statement.HttpResponse
import io.ktor.http.appendPathSegments

/**
 * Async operation for fetching customer-system associations.
 *
 * Uses GET to /customer-system-associations/v1/customer-system-associations. Retry:
 * up to 3 retries, waiting one second per attempt number, unless the error is not retryable.
 */
internal class GetLantaZoAssociations(
    private val outer: AssociationApiImpl,
    private val credentials: AccessToken,
) {
    suspend fun execute(): HttpResponse {
        // Throws ClassCastException unless baseUrlProvider is an EnvironmentUrlResolver. The base
        // URL is linkUrl, not a URL resolved by key name.
        val linkUrl = (outer.baseUrlProvider as EnvironmentUrlResolver).environmentSetup.linkUrl
        return outer.client.prepareGet(linkUrl) {
            retry {
                // Failed exceptions are retried unless they are non-recoverable.
                retryOnExceptionIf { _, cause -> !cause.isNonRecoverableException() }
                retryIf { request, response -> outer.shouldRetryEmptyResponse(request, response) }
                // Three retries means at most four requests in total.
                maxRetries = 3
                // Waits grow linearly: 1 s, 2 s, then 3 s before the last try.
                delayMillis { attempt -> attempt * 1000L }
            }

            bearerAuth(credentials.token)

            url {
                // Appends to any path linkUrl already has, rather than replacing it.
                appendPathSegments("/customer-system-associations/v1/customer-system-associations")
            }
        }.execute()
    }
}
