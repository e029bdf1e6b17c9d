package app.lantazo

/**
 * Equality and hashing cover serialNumber, packet and lantaZoId together.
 */
data class LockProgrammingAckDataEntity(
    val serialNumber: String,
    val packet: String,
    val lantaZoId: String,
)
