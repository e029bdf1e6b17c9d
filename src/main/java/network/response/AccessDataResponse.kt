package network.response

import kotlinx.serialization.Serializable

/**
 * Each list element is decoded by its class's generated serializer.
 */
@Serializable
data class AccessDataResponse(
    val roleId: String,
    val accessRights: List<AccessRightDataResponse>,
    val validityPeriods: List<ValidityPeriodDataResponse>,
)
