package app.remote

import api.ApiConfig
import api.suspendRunCatching
import api.toApiError
import app.access.AccessToken
import io.ktor.client.HttpClient
import io.ktor.client.call.body
import network.response.BlocklistResponse
import outcome.FetchSuccess

class BlocklistClient(
    val client: HttpClient,
    val baseUrlProvider: ApiConfig,
) : BlocklistApi {
    /**
     * Returns either FetchSuccess or whatever toApiError produces, hence Any.
     */
    override suspend fun fetchBlocklistPackets(
        tokenHolder: AccessToken,
        key: String,
        token: String,
        page: Int,
        size: Int,
    ): Any {
        val path = "/blocklists/mobile-sdk/v1/packets"
        val result = suspendRunCatching {
            ListPacketsRequest(this, token, key, page, size, tokenHolder)()
        }
        // Only request failures become API errors. A deserialization failure in onSuccess runs
        // outside suspendRunCatching and propagates to the caller.
        return result.fold(
            onSuccess = { response -> FetchSuccess(response.body<BlocklistResponse>()) },
            onFailure = { error -> error.toApiError() },
        )
    }
}
