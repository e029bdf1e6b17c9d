/*
 * Serializable value that holds an email address and a nickname together.
 */
package request

import kotlinx.serialization.Serializable

@Serializable
data class ShareAccessRightsReceiver (
    val email: String,
    val nickname: String
)
