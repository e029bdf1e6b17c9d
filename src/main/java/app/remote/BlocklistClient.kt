/*
 * Fetches one page of blocklist packets through ListPacketsRequest and reports the outcome as a
 * FetchResult instead of letting it escape as a raw Result.
 */
package app.remote

import api.ApiConfig
import api.ApiErrorHandler.toApiError
import api.SuspendRunCatching.suspendRunCatching
import app.access.AccessToken
import io.ktor.client.HttpClient
import io.ktor.client.call.body
import network.response.BlocklistResponse
import network.FetchResult

class BlocklistClient(
    val client: HttpClient,
    val baseUrlProvider: ApiConfig,
) : BlocklistApi {
    override suspend fun fetchBlocklistPackets(
        tokenHolder: AccessToken,
        key: String,
        token: String,
        page: Int,
        size: Int,
    ): FetchResult<BlocklistResponse> {
        val path = "/blocklists/mobile-sdk/v1/packets"
        val result = suspendRunCatching {
            ListPacketsRequest(this, token, key, page, size, tokenHolder).execute()
        }
        // The Result from suspendRunCatching is folded here: on success the body is deserialized
        // as BlocklistResponse, and on failure toApiError turns the error into a FetchResult.
        return result.fold(
            onSuccess = { response -> FetchResult.Success(response.body<BlocklistResponse>()) },
            onFailure = { error -> toApiError(error) },
        )
    }
}
