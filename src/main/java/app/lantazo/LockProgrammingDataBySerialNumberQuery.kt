package app.lantazo

import query.Query2
import sql.SqlCursor
import sql.SqlQuery

/**
 * Both lantaZoId and serialNumber must match, so equal serial numbers in other customer
 * systems are excluded.
 */
class LockProgrammingDataBySerialNumberQuery(
    val queries: LockProgrammingDataEntityQueries,
    val lantaZoId: String,
    val serialNumber: String,
    mapper: (SqlCursor) -> Any,
) : Query2<Any>(mapper) {
    override fun createQuery(mapper: (SqlCursor) -> Any): SqlQuery {
        // Bind indices follow placeholder order: 0 is lantaZoId, 1 serialNumber, matching
        // parameters = 2.
        return queries.driver.executeQuery(
            identifier = 1267247032,
            sql = "SELECT LockProgrammingDataEntity.serialNumber, LockProgrammingDataEntity.versionNumber, LockProgrammingDataEntity.packetData, LockProgrammingDataEntity.lLockId, LockProgrammingDataEntity.readAuditTrail, LockProgrammingDataEntity.lantaZoId FROM LockProgrammingDataEntity WHERE lantaZoId = ? AND serialNumber = ?",
            mapper = mapper,
            parameters = 2,
            binders = {
                bindString(
                    0,
                    lantaZoId
                )
                bindString(
                    1,
                    serialNumber
                )
            }
        )
    }

    override fun addListener(listener: Listener) {
        // Notified by writes to any LockProgrammingDataEntity row, not only this serial number.
        queries.driver.addListener("LockProgrammingDataEntity", listener = listener)
    }

    override fun removeListener(listener: Listener) {
        queries.driver.removeListener("LockProgrammingDataEntity", listener = listener)
    }

    override fun toString(): String = "lockProgrammingDataEntity.sq:getLockProgrammingDataBySerialNbr"
}
