/*
 * Narrows LockProgrammingDataEntity to a single serial number within one customer system. It
 * selects the same six columns, in the same order, as the lookup by lantaZoId, so one mapper fits
 * both queries. With both filters, rows for another lantaZoId are skipped even when their serial
 * numbers are equal. Execution and listener registration go through the driver of a
 * LockDataQueries instance.
 */
package app.lantazo

import app.cash.sqldelight.Query
import app.cash.sqldelight.db.QueryResult
import app.cash.sqldelight.db.SqlCursor

/**
 * Both lantaZoId and serialNumber must match, so equal serial numbers in other customer
 * systems are excluded.
 */
class LockProgrammingDataBySerialNumberQuery<out T : Any>(
    val queries: LockDataQueries,
    val lantaZoId: String,
    val serialNumber: String,
    mapper: (SqlCursor) -> T,
) : Query<T>(mapper) {
    override fun <R> execute(mapper: (SqlCursor) -> QueryResult<R>): QueryResult<R> {
        // Bind indices follow placeholder order: 0 is lantaZoId, 1 serialNumber, matching
        // parameters = 2.
        return queries.sqlDriver.executeQuery(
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

    /**
     * The listener is keyed by table and not by the two filter values, so it also fires for writes
     * to other lock systems or serial numbers.
     */
    override fun addListener(listener: Query.Listener) {
        queries.sqlDriver.addListener("LockProgrammingDataEntity", listener = listener)
    }

    override fun removeListener(listener: Query.Listener) {
        queries.sqlDriver.removeListener("LockProgrammingDataEntity", listener = listener)
    }

    /**
     * This text only labels the query, so changing it does not change which rows the query
     * returns.
     */
    override fun toString(): String = "lockProgrammingDataEntity.sq:getLockProgrammingDataBySerialNbr"
}
