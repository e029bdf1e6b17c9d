/*
 * Serializable user record with email, nickname, a state string and the user's role ids.
 */
package access

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The serial name is fixed explicitly and does not follow the Kotlin package.
 */
@Serializable
@SerialName("com.evraren.sdk.plus.internal.database.UserDataEntity")
data class UserDataEntity(
    val id: String,
    val email: String,
    val nickname: String,
    val state: String,
    val roleIds: List<String>,
)
