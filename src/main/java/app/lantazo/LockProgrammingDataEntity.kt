/*
 * Holds one LockProgrammingDataEntity row, in select column order.
 */
package app.lantazo

data class LockProgrammingDataEntity(
    val serialNumber: String,
    val versionNumber: Int?,
    val packetData: String?,
    val lLockId: String?,
    val readAuditTrail: Boolean,
    val lantaZoId: String,
)
