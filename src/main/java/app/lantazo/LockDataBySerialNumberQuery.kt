/*
 * Fetches LockDataEntity rows for one serial number. The driver binds serialNumber into the only
 * placeholder and passes the cursor to the caller's mapper. addListener and removeListener must
 * use the same table name so that a listener can be detached again.
 */
package app.lantazo

import app.cash.sqldelight.Query
import app.cash.sqldelight.db.QueryResult
import app.cash.sqldelight.db.SqlCursor

class LockDataBySerialNumberQuery<out T : Any>(
    val queries: Database,
    val serialNumber: String,
    mapper: (SqlCursor) -> T,
) : Query<T>(mapper) {
    override fun <R> execute(mapper: (SqlCursor) -> QueryResult<R>): QueryResult<R> {
        // Columns: 0 serialNumber, 1 type, 2 lantaZoId.
        return queries.sqlDriver.executeQuery(
            identifier = -30610587,
            sql = "SELECT LockDataEntity.serialNumber, LockDataEntity.type, LockDataEntity.lantaZoId FROM LockDataEntity WHERE serialNumber = ?",
            mapper = mapper,
            parameters = 1,
            binders = {
                bindString(
                    0,
                    serialNumber
                )
            }
        )
    }

    /**
     * Any reported change to LockDataEntity notifies this listener, even one to a different serial
     * number.
     */
    override fun addListener(listener: Query.Listener) {
        queries.sqlDriver.addListener("LockDataEntity", listener = listener)
    }

    override fun removeListener(listener: Query.Listener) {
        queries.sqlDriver.removeListener("LockDataEntity", listener = listener)
    }

    override fun toString(): String = "lantaZoDatabase.sq:getLockData"
}
