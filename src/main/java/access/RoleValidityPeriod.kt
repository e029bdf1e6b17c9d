package access

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/** Validity of a role as stored (the shape ValidityPeriodEntitySerializer restates). */
@Serializable
@SerialName("com.evraren.sdk.plus.internal.database.ValidityPeriodEntity")
data class RoleValidityPeriod(
    val state: String,
    val from: String,
    val to: String?,
)
