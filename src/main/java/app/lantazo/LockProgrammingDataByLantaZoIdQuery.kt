/*
 * Lists the programming data of every lock in one customer system by matching lantaZoId in
 * LockProgrammingDataEntity. The six selected columns come in the same order as the
 * LockProgrammingDataEntity constructor, so a mapper can pass index 0 to 5 straight through. The
 * SQL runs on the driver of a LockDataQueries instance, and listeners attach to that table.
 */
package app.lantazo

import app.cash.sqldelight.Query
import app.cash.sqldelight.db.QueryResult
import app.cash.sqldelight.db.SqlCursor

class LockProgrammingDataByLantaZoIdQuery<out T : Any>(
    val queries: LockDataQueries,
    val lantaZoId: String,
    mapper: (SqlCursor) -> T,
) : Query<T>(mapper) {
    /**
     * The identifier is the driver's key for this statement, so it must stay distinct from the
     * other queries' identifiers.
     */
    override fun <R> execute(mapper: (SqlCursor) -> QueryResult<R>): QueryResult<R> {
        return queries.sqlDriver.executeQuery(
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

    /**
     * The per-serial-number query registers on the same table, so one write notifies both kinds of
     * query.
     */
    override fun addListener(listener: Query.Listener) {
        queries.sqlDriver.addListener("LockProgrammingDataEntity", listener = listener)
    }

    override fun removeListener(listener: Query.Listener) {
        queries.sqlDriver.removeListener("LockProgrammingDataEntity", listener = listener)
    }

    override fun toString(): String = "lockProgrammingDataEntity.sq:getAllLockProgrammingDatas"
}
