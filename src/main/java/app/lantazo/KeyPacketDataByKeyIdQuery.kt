package app.lantazo

import query.Query2
import sql.SqlCursor
import sql.SqlQuery

/**
 * Fetches every KeyPacketDataEntity row whose keyId matches, possibly none.
 */
class KeyPacketDataByKeyIdQuery(
    val queries: LantaZoDatabaseQueries,
    val keyId: String,
    mapper: (SqlCursor) -> Any,
) : Query2<Any>(mapper) {
    override fun createQuery(mapper: (SqlCursor) -> Any): SqlQuery {
        // Column 0 is keyPacketId and column 6 accessTimes; the mapper reads them by these
        // indices.
        return queries.driver.executeQuery(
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

    override fun addListener(listener: Listener) {
        // Any write to KeyPacketDataEntity notifies, whatever keyId it touches.
        queries.driver.addListener("KeyPacketDataEntity", listener = listener)
    }

    override fun removeListener(listener: Listener) {
        queries.driver.removeListener("KeyPacketDataEntity", listener = listener)
    }

    override fun toString(): String = "lantaZoDatabase.sq:getKeyPacketDatas"
}
