/*
 * Selects the same six KeyPacketEntity columns as the keyId lookup, but matches on lantaZoId, so
 * one customer system can yield several packets. The driver runs the statement and the caller's
 * mapper turns each cursor row into T. Listener registration follows table KeyPacketEntity.
 */
package app.lantazo

import app.cash.sqldelight.Query
import app.cash.sqldelight.db.QueryResult
import app.cash.sqldelight.db.SqlCursor

class KeyPacketByLantaZoIdQuery<out T : Any>(
    val queries: Database,
    val lantaZoId: String,
    mapper: (SqlCursor) -> T,
) : Query<T>(mapper) {
    /**
     * The single placeholder takes lantaZoId at bind index 0, in line with parameters = 1. If no
     * row has that lantaZoId, the mapper gets a cursor with no rows.
     */
    override fun <R> execute(mapper: (SqlCursor) -> QueryResult<R>): QueryResult<R> {
        return queries.sqlDriver.executeQuery(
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

    override fun addListener(listener: Query.Listener) {
        queries.sqlDriver.addListener("KeyPacketEntity", listener = listener)
    }

    override fun removeListener(listener: Query.Listener) {
        queries.sqlDriver.removeListener("KeyPacketEntity", listener = listener)
    }

    override fun toString(): String = "lantaZoDatabase.sq:getKeyPacketByLantaZoId"
}
