/*
 * Serializable user record with id, email and nickname strings, a state value and a list of roles.
 */
package network.response

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.evraren.sdk.plus.internal.network.response.PremisesUser")
internal data class PremisesUser(
    val id: String,
    val email: String,
    val nickname: String,
    val state: PremisesUserState,
    val roles: List<PremisesRole>
)
