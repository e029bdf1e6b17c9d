/*
 * Serializable request body that pairs a lock serial number with a packet string.
 */
package request

import kotlinx.serialization.Serializable

@Serializable
data class AuditTrailRequest(
    val lockSerialNumber: String,
    val packet: String
)
