/*
 * Looks up every KeyPacketDataEntity row whose keyId matches and hands the rows to the caller's
 * mapper through the driver of queries. The mapper reads seven columns by index in select order: 0
 * keyPacketId, 1 keyId, 2 keyPacketContent, 3 serialNumbers, 4 packetValidFrom, 5 packetValidTo
 * and 6 accessTimes. Listeners follow KeyPacketDataEntity only.
 */
package app.lantazo

import app.cash.sqldelight.Query
import app.cash.sqldelight.db.QueryResult
import app.cash.sqldelight.db.SqlCursor

class KeyPacketDataByKeyIdQuery<out T : Any>(
    val queries: Database,
    val keyId: String,
    mapper: (SqlCursor) -> T,
) : Query<T>(mapper) {
    override fun <R> execute(mapper: (SqlCursor) -> QueryResult<R>): QueryResult<R> {
        return queries.sqlDriver.executeQuery(
            identifier = 1911988850,
            sql = "SELECT KeyPacketDataEntity.keyPacketId, KeyPacketDataEntity.keyId, KeyPacketDataEntity.keyPacketContent, KeyPacketDataEntity.serialNumbers, KeyPacketDataEntity.packetValidFrom, KeyPacketDataEntity.packetValidTo, KeyPacketDataEntity.accessTimes FROM KeyPacketDataEntity WHERE keyId = ?",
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
     * KeyPacketEntity is a separate table, so writes to it do not reach listeners added here.
     */
    override fun addListener(listener: Query.Listener) {
        queries.sqlDriver.addListener("KeyPacketDataEntity", listener = listener)
    }

    override fun removeListener(listener: Query.Listener) {
        queries.sqlDriver.removeListener("KeyPacketDataEntity", listener = listener)
    }

    override fun toString(): String = "lantaZoDatabase.sq:getKeyPacketDatas"
}
