/*
 * Wraps one SQLDelight select on KeyPacketEntity filtered by keyId, passing the caller's mapper to
 * the driver held by queries. The listener methods subscribe to the same table, so a registered
 * query can run again when that table changes. The mapper reads the columns by index in select
 * order, from 0 keyId to 5 keyRefreshTimeStamp.
 */
package app.lantazo

import app.cash.sqldelight.Query
import app.cash.sqldelight.db.QueryResult
import app.cash.sqldelight.db.SqlCursor

class KeyPacketByKeyIdQuery<out T : Any>(
    val queries: Database,
    val keyId: String,
    mapper: (SqlCursor) -> T,
) : Query<T>(mapper) {
    override fun <R> execute(mapper: (SqlCursor) -> QueryResult<R>): QueryResult<R> {
        return queries.sqlDriver.executeQuery(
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

    /**
     * Listeners are keyed by table name alone, so a reported write to any KeyPacketEntity row
     * reaches this listener, whatever its keyId.
     */
    override fun addListener(listener: Query.Listener) {
        queries.sqlDriver.addListener("KeyPacketEntity", listener = listener)
    }

    override fun removeListener(listener: Query.Listener) {
        queries.sqlDriver.removeListener("KeyPacketEntity", listener = listener)
    }

    override fun toString(): String = "lantaZoDatabase.sq:getKeyPacket"
}
