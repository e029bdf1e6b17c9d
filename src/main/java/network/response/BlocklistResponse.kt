package network.response

import kotlinx.serialization.Serializable

/** One page of a customer system's blocklist packets. */
@Serializable
data class BlocklistResponse(val items: List<BlocklistData>)
