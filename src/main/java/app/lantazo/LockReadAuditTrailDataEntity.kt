package app.lantazo

/**
 * Both fields are required, and inserts bind packetData first, then lantaZoId.
 */
data class LockReadAuditTrailDataEntity(
    val packetData: String,
    val lantaZoId: String,
)
