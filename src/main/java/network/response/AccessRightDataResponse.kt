/*
 * Decodes one access right; an absent accessTimes field becomes an empty list.
 */
package network.response

import kotlinx.serialization.Serializable

@Serializable
data class AccessRightDataResponse(
    val id: String,
    val accessPointId: String,
    val accessPointName: String,
    val accessTimes: List<AccessTimeDataResponse> = listOf()
)
