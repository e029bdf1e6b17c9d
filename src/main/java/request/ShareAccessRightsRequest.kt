/*
 * Request payload that shares access rights from a sender with a receiver, per role.
 */
package request

import kotlinx.serialization.Serializable

/**
 * validFrom and validTo stay plain nullable strings; nothing here parses them.
 */
@Serializable
data class ShareAccessRightsRequest constructor(
        val receiver: ShareAccessRightsReceiver,
        val sender: ShareAccessRightsSender,
        val sharedAccesses: MutableList<ShareAccessRightsSharedAccess>,
        val validFrom: String?,
        val validTo: String?
)
