/*
 * Holds one page of lock programming packets plus paging counts; every field is required.
 */
package network.response

import kotlinx.serialization.Serializable

@Serializable
data class LockProgrammingResponse(
    val page: Int,
    val pageSize: Int,
    val totalCount: Int,
    val data: List<LockProgrammingPacket>
)
