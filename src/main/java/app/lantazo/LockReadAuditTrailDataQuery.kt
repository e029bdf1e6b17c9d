package app.lantazo

import query.Query2
import sql.SqlCursor
import sql.SqlQuery

/**
 * Returns packetData and lantaZoId for each audit trail row of one customer system.
 */
class LockReadAuditTrailDataQuery(
    val queries: LockProgrammingDataEntityQueries,
    val lantaZoId: String,
    mapper: (SqlCursor) -> Any,
) : Query2<Any>(mapper) {
    override fun createQuery(mapper: (SqlCursor) -> Any): SqlQuery {
        // Column 0 is packetData and column 1 lantaZoId.
        return queries.driver.executeQuery(
            identifier = -1062599128,
            sql = "SELECT LockReadAuditTrailDataEntity.packetData, LockReadAuditTrailDataEntity.lantaZoId FROM LockReadAuditTrailDataEntity WHERE lantaZoId = ?",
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
        // Watches LockReadAuditTrailDataEntity, not LockProgrammingDataEntity, so programming data
        // writes do not notify.
        queries.driver.addListener("LockReadAuditTrailDataEntity", listener = listener)
    }

    override fun removeListener(listener: Listener) {
        queries.driver.removeListener("LockReadAuditTrailDataEntity", listener = listener)
    }

    override fun toString(): String = "lockProgrammingDataEntity.sq:getReadAuditTrailData"
}
