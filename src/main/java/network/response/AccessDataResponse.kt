package network.response

import kotlinx.serialization.Serializable

/**
 * Each list element is decoded by its custom serializer, not the generated one.
 */
@Serializable
internal data class AccessDataResponse(
    val roleId: String,
    val accessRights: List<@Serializable(AccessRightDataResponseSerializer::class) AccessRight>,
    val validityPeriods: List<@Serializable(ValidityPeriodDataResponseSerializer::class) ValidityPeriodDataResponse>,
)
