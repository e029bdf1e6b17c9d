package network.response

import kotlinx.serialization.Serializable

/**
 * One page of lock programming data.
 */
@Serializable
data class LockProgrammingResponse(
    val page: Int,
    val pageSize: Int,
    val totalCount: Int,
    val data: List<LockProgrammingData>
)
