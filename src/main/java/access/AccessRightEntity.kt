/*
 * Serializable data holder that pairs an id with a type string and is written under a fixed serial
 * name.
 */
package access

import kotlinx.serialization.Serializable
import kotlinx.serialization.SerialName

@Serializable
@SerialName("com.evraren.sdk.plus.internal.database.AccessRightEntity")
data class AccessRightEntity(
    val id: String,
    val type: String,
)
