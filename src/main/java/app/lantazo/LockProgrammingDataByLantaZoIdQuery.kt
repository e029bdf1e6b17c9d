package app.lantazo

import query.Query2
import sql.SqlCursor
import sql.SqlQuery

/**
 * Fetches every lock programming row stored for one customer system.
 */
class LockProgrammingDataByLantaZoIdQuery(
    val queries: LockProgrammingDataEntityQueries,
    val lantaZoId: String,
    mapper: (SqlCursor) -> Any,
) : Query2<Any>(mapper) {
    override fun createQuery(mapper: (SqlCursor) -> Any): SqlQuery {
        // Columns come in LockProgrammingDataEntity field order, so index 4 is readAuditTrail.
        return queries.driver.executeQuery(
            identifier = -63965281,
            sql = "SELECT LockProgrammingDataEntity.serialNumber, LockProgrammingDataEntity.versionNumber, LockProgrammingDataEntity.packetData, LockProgrammingDataEntity.lLockId, LockProgrammingDataEntity.readAuditTrail, LockProgrammingDataEntity.lantaZoId FROM LockProgrammingDataEntity WHERE lantaZoId = ?",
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
        // Registered on the whole table, so writes for other customer systems also notify.
        queries.driver.addListener("LockProgrammingDataEntity", listener = listener)
    }

    override fun removeListener(listener: Listener) {
        queries.driver.removeListener("LockProgrammingDataEntity", listener = listener)
    }

    override fun toString(): String = "lockProgrammingDataEntity.sq:getAllLockProgrammingDatas"
}
