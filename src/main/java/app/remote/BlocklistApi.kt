package app.remote

import app.access.AccessToken
import network.FetchResult
import network.response.BlocklistResponse

/** A page of a customer system's blocklist packets; key is the signed lock token, token the customer system. */
interface BlocklistApi {
    suspend fun fetchBlocklistPackets(tokenHolder: AccessToken, key: String, token: String, page: Int, size: Int): FetchResult<BlocklistResponse>
}
