/*
 * Calls the shared-roles endpoints of a remote HTTP API through a Ktor client, with one suspend
 * method per operation. Each method logs, builds the URL from the configured base URL plus a path
 * under BASE_PATH, and adds a bearer token and organization headers. It sends the request inside
 * suspendRunCatching, then folds the outcome into FetchSuccess holding the decoded body, or an
 * error from toApiError. No state changes between calls, so the methods need no call order.
 */
package app.remote

import api.ApiConfig
import api.suspendRunCatching
import api.toApiError
import app.access.AccessToken
import io.ktor.client.HttpClient
import io.ktor.client.call.body
import io.ktor.client.request.bearerAuth
import io.ktor.client.request.delete
import io.ktor.client.request.get
import io.ktor.client.request.header
import io.ktor.client.request.post
import io.ktor.client.request.put
import io.ktor.client.request.setBody
import io.ktor.http.ContentType
import io.ktor.http.appendEncodedPathSegments
import io.ktor.http.contentType
import io.ktor.http.takeFrom
import logging.Logger
import network.response.ShareAccessRightsResponse
import network.response.ShareableAccessRightsResponse
import network.response.SharedAccessRightsFromResponse
import network.response.SharedAccessRightsResponse
import request.ShareAccessRightsRequest
import result.FetchResult2
import result.FetchSuccess

/**
 * Holds only the injected client and URL config, and implements AccessRightsDataSource so callers
 * can depend on that interface.
 */
class AccessRightsRemoteDataSource(
    private val client: HttpClient,
    private val baseUrlProvider: ApiConfig,
) : AccessRightsDataSource {

    override suspend fun getShareable(
        accessToken: AccessToken,
        organizationId: String,
        organizationADId: String?
    ): FetchResult2<ShareableAccessRightsResponse> {
        Logger.log(TAG) { "Get shareable access rights" }
        // A fixed "shareable" segment, so this GET takes no id; the result depends only on the
        // token and organization headers.
        val path = "$BASE_PATH/shareable"
        return suspendRunCatching {
            client.get {
                url {
                    // takeFrom replaces whatever URL the builder held with the base URL, and the
                    // relative path is then added after it; without this step the request would
                    // have no host.
                    takeFrom(baseUrlProvider.baseUrl)
                    // The path is appended as already-encoded text, so ids put into it are not
                    // escaped here.
                    appendEncodedPathSegments(path)
                }
                // Sends the token as an "Authorization: Bearer" header.
                bearerAuth(accessToken.value)
                header("Organization-Id", organizationId)
                // Ktor's header() skips a null value, so a missing organizationADId leaves the
                // header out rather than sending an empty one.
                header("Organization-AD-Id", organizationADId)
            }
        }.fold(
            onSuccess = { FetchSuccess(it.body<ShareableAccessRightsResponse>()) },
            onFailure = { it.toApiError() },
        )
    }

    override suspend fun share(
        accessToken: AccessToken,
        organizationId: String,
        organizationADId: String?,
        privateRoleId: String,
        request: ShareAccessRightsRequest
    ): FetchResult2<ShareAccessRightsResponse> {
        Logger.log(TAG) { "Share access rights for private role id: $privateRoleId" }
        // The role id goes into the path, while the share details travel in the JSON body.
        val path = "$BASE_PATH/$privateRoleId"
        return suspendRunCatching {
            client.post {
                url {
                    takeFrom(baseUrlProvider.baseUrl)
                    appendEncodedPathSegments(path)
                }
                bearerAuth(accessToken.value)
                header("Organization-Id", organizationId)
                header("Organization-AD-Id", organizationADId)
                // Marks the body as JSON so the client's content negotiation serializes the
                // request in that format.
                contentType(ContentType.Application.Json)
                setBody(request)
            }
        }.fold(
            onSuccess = { FetchSuccess(it.body<ShareAccessRightsResponse>()) },
            onFailure = { it.toApiError() },
        )
    }

    override suspend fun updateShare(
        accessToken: AccessToken,
        organizationId: String,
        organizationADId: String?,
        shareId: String,
    ): FetchResult2<SharedAccessRightsResponse> {
        Logger.log(TAG) { "Update access rights share for share id: $shareId" }

        // Same path as revoke and the same shape as share's path; only the HTTP method (PUT here)
        // tells the server which operation is meant. No body is sent.
        val path = "$BASE_PATH/$shareId"
        return suspendRunCatching {
            client.put {
                url {
                    takeFrom(baseUrlProvider.baseUrl)
                    appendEncodedPathSegments(path)
                }
                bearerAuth(accessToken.value)
                header("Organization-Id", organizationId)
                header("Organization-AD-Id", organizationADId)
            }
        }.fold(
            onSuccess = { FetchSuccess(it.body<SharedAccessRightsResponse>()) },
            onFailure = { it.toApiError() },
        )

    }

    override suspend fun updatePremiseShares(
        accessToken: AccessToken,
        organizationId: String,
        organizationADId: String?,
        premiseId: String,
    ): FetchResult2<SharedAccessRightsFromResponse> {
        Logger.log(TAG) { "Update access rights shares for private premise id: $premiseId" }

        // Keyed by premise rather than share, and the reply is decoded as
        // SharedAccessRightsFromResponse, not the single-share type.
        val path = "$BASE_PATH/shared-from-premises/$premiseId"
        return suspendRunCatching {
            client.put {
                url {
                    takeFrom(baseUrlProvider.baseUrl)
                    appendEncodedPathSegments(path)
                }
                bearerAuth(accessToken.value)
                header("Organization-Id", organizationId)
                header("Organization-AD-Id", organizationADId)
            }
        }.fold(
            onSuccess = { FetchSuccess(it.body<SharedAccessRightsFromResponse>()) },
            onFailure = { it.toApiError() },
        )

    }

    override suspend fun disable(
        accessToken: AccessToken,
        organizationId: String,
        organizationADId: String?,
        shareId: String
    ): FetchResult2<Unit> {
        Logger.log(TAG) { "Disable access rights for share id: $shareId" }

        // Disabling is a PUT to a "/disable" sub-path, unlike revoke, which deletes the share path
        // itself.
        val path = "$BASE_PATH/$shareId/disable"
        return suspendRunCatching {
            client.put {
                url {
                    takeFrom(baseUrlProvider.baseUrl)
                    appendEncodedPathSegments(path)
                }
                bearerAuth(accessToken.value)
                header("Organization-Id", organizationId)
                header("Organization-AD-Id", organizationADId)
            }
        }.fold(
            onSuccess = { FetchSuccess(it.body<Unit>()) },
            onFailure = { it.toApiError() },
        )

    }

    override suspend fun revoke(
        accessToken: AccessToken,
        organizationId: String,
        organizationADId: String?,
        shareId: String
    ): FetchResult2<Unit> {
        Logger.log(TAG) { "Revoke access rights for share id: $shareId" }

        // Identical to updateShare's path; the DELETE method makes this a revoke.
        val path = "$BASE_PATH/$shareId"
        return suspendRunCatching {
            client.delete {
                url {
                    takeFrom(baseUrlProvider.baseUrl)
                    appendEncodedPathSegments(path)
                }
                bearerAuth(accessToken.value)
                header("Organization-Id", organizationId)
                header("Organization-AD-Id", organizationADId)
            }
        }.fold(
            onSuccess = { FetchSuccess(it.body<Unit>()) },
            onFailure = { it.toApiError() },
        )
    }

    private companion object {

        /**
         * Log tag passed to every Logger.log call in this class.
         */
        private const val TAG = "AccessRightsRemoteDataSource"

        /**
         * Relative path with no leading slash, so it is appended after the base URL's own path.
         */
        private const val BASE_PATH = "roles/v1/shared-roles"
    }

}
