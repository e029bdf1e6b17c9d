/*
 * Audit trail row pairing a serial number and packet with lantaZoId and AuditType.
 */
package app.lantazo

import app.access.AuditType

data class AuditTrailEntity(
    val serialNumber: String,
    val packet: String,
    val lantaZoId: String,
    val type: AuditType
)
