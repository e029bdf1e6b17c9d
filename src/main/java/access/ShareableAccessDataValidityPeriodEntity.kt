/*
 * Serializable validity period with an id and a start string; its end string validTo may be null.
 */
package access

import kotlinx.serialization.Serializable
import kotlinx.serialization.SerialName

@Serializable
@SerialName("com.evraren.sdk.plus.internal.database.ShareableAccessDataValidityPeriodEntity")
data class ShareableAccessDataValidityPeriodEntity(
    val id: String,
    val validFrom: String,
    val validTo: String?,
)
