/*
 * Reads LockReadAuditTrailDataEntity rows for one lantaZoId through the driver of a
 * LockDataQueries instance, and the caller's mapper turns each row into T. The result is kept in
 * step with its table through listeners registered under that table name. The label returned by
 * toString reuses the prefix of the programming data queries.
 */
package app.lantazo

import app.cash.sqldelight.Query
import app.cash.sqldelight.db.QueryResult
import app.cash.sqldelight.db.SqlCursor

/**
 * Returns packetData and lantaZoId for each audit trail row of one customer system.
 */
class LockReadAuditTrailDataQuery<out T : Any>(
    val queries: LockDataQueries,
    val lantaZoId: String,
    mapper: (SqlCursor) -> T,
) : Query<T>(mapper) {
    override fun <R> execute(mapper: (SqlCursor) -> QueryResult<R>): QueryResult<R> {
        // Column 0 is packetData and column 1 lantaZoId.
        return queries.sqlDriver.executeQuery(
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

    /**
     * Writes to LockProgrammingDataEntity do not notify this listener; only reported changes to
     * the audit trail table do.
     */
    override fun addListener(listener: Query.Listener) {
        queries.sqlDriver.addListener("LockReadAuditTrailDataEntity", listener = listener)
    }

    override fun removeListener(listener: Query.Listener) {
        queries.sqlDriver.removeListener("LockReadAuditTrailDataEntity", listener = listener)
    }

    override fun toString(): String = "lockProgrammingDataEntity.sq:getReadAuditTrailData"
}
