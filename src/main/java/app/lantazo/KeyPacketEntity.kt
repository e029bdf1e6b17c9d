/*
 * Key row linking keyId, logicalKeyId and lantaZoId with timing values.
 */
package app.lantazo

data class KeyPacketEntity(
    val keyId: String,
    val logicalKeyId: String,
    val lantaZoId: String,
    val expirationTime: Int,
    val timeDiff: Long,
    val keyRefreshTimeStamp: Long
)
