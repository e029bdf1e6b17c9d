/*
 * Serialized lock entry keyed by serial number; its programming packet may be null.
 */
package network.response

import kotlinx.serialization.Serializable

@Serializable
data class LockProgrammingData(
    val programmingPacket: LockProgrammingPacket?,
    val readAuditTrail: Boolean,
    val serialNumber: String,
)
