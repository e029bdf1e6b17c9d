/*
 * One serialized page of LockData entries, with paging numbers and total count.
 */
package network.response

import kotlinx.serialization.Serializable

@Serializable
data class LockDataResponse(
    val page: Int,
    val pageSize: Int,
    val totalCount: Int,
    val data: List<LockData>,
)
