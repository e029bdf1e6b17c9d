package app.lantazo

import query.Query2
import sql.SqlCursor
import sql.SqlQuery

/**
 * Looks up KeyPacketEntity rows by keyId; no match yields an empty result.
 */
class KeyPacketByKeyIdQuery(
    val queries: LantaZoDatabaseQueries,
    val keyId: String,
    mapper: (SqlCursor) -> Any,
) : Query2<Any>(mapper) {
    override fun createQuery(mapper: (SqlCursor) -> Any): SqlQuery {
        // Same columns in the same order as the customer system lookup, so the same mapper fits
        // both.
        return queries.driver.executeQuery(
            identifier = -2085617193,
            sql = "SELECT KeyPacketEntity.keyId, KeyPacketEntity.logicalKeyId, KeyPacketEntity.lantaZoId, KeyPacketEntity.expirationTime, KeyPacketEntity.timeDiff, KeyPacketEntity.keyRefreshTimeStamp FROM KeyPacketEntity WHERE keyId = ?",
            mapper = mapper,
            parameters = 1,
            binders = {
                bindString(
                    0,
                    keyId
                )
            }
        )
    }

    override fun addListener(listener: Listener) {
        // Any KeyPacketEntity write notifies, whatever keyId it touches.
        queries.driver.addListener("KeyPacketEntity", listener = listener)
    }

    override fun removeListener(listener: Listener) {
        queries.driver.removeListener("KeyPacketEntity", listener = listener)
    }

    override fun toString(): String = "lantaZoDatabase.sq:getKeyPacket"
}
