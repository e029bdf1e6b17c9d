/*
 * Internal serializable wrapper around a single string field named packet.
 */
package network.response

import kotlinx.serialization.Serializable

@Serializable
internal data class LockReadAuditTrailResponse(
    val packet: String
)
