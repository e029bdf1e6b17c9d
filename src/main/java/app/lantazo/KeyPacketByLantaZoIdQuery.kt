package app.lantazo

import query.Query2
import sql.SqlCursor
import sql.SqlQuery

/**
 * Fetches every KeyPacketEntity row of one customer system; no match gives an empty result.
 */
class KeyPacketByLantaZoIdQuery(
    val queries: LantaZoDatabaseQueries,
    val lantaZoId: String,
    mapper: (SqlCursor) -> Any,
) : Query2<Any>(mapper) {
    override fun createQuery(mapper: (SqlCursor) -> Any): SqlQuery {
        // The mapper sees columns in the listed order: 0 is keyId, 5 keyRefreshTimeStamp.
        return queries.driver.executeQuery(
            identifier = 1795304022,
            sql = "SELECT KeyPacketEntity.keyId, KeyPacketEntity.logicalKeyId, KeyPacketEntity.lantaZoId, KeyPacketEntity.expirationTime, KeyPacketEntity.timeDiff, KeyPacketEntity.keyRefreshTimeStamp FROM KeyPacketEntity WHERE lantaZoId = ?",
            mapper = mapper,
            parameters = 1,
            binders = {
                bindString(
                    0,
                    lantaZoId
                )
            }
        )
    }

    override fun addListener(listener: Listener) {
        // Listens on the whole table, so writes for any customer system notify.
        queries.driver.addListener("KeyPacketEntity", listener = listener)
    }

    override fun removeListener(listener: Listener) {
        queries.driver.removeListener("KeyPacketEntity", listener = listener)
    }

    override fun toString(): String = "lantaZoDatabase.sq:getKeyPacketByLantaZoId"
}
