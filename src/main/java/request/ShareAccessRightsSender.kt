/*
 * Sender name for a share request; only lastName may be null.
 */
package request

import kotlinx.serialization.Serializable

@Serializable
data class ShareAccessRightsSender constructor(
        val firstName: String,
        val lastName: String?
)
