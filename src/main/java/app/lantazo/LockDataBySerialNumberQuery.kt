package app.lantazo

import query.Query2
import sql.SqlCursor
import sql.SqlQuery

/**
 * Matches on serialNumber alone, so rows from every customer system can return.
 */
class LockDataBySerialNumberQuery(
    val queries: LantaZoDatabaseQueries,
    val serialNumber: String,
    mapper: (SqlCursor) -> Any,
) : Query2<Any>(mapper) {
    override fun createQuery(mapper: (SqlCursor) -> Any): SqlQuery {
        // Columns: 0 serialNumber, 1 type, 2 lantaZoId.
        return queries.driver.executeQuery(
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

    override fun addListener(listener: Listener) {
        // Writes to any LockDataEntity row notify this query.
        queries.driver.addListener("LockDataEntity", listener = listener)
    }

    override fun removeListener(listener: Listener) {
        queries.driver.removeListener("LockDataEntity", listener = listener)
    }

    override fun toString(): String = "lantaZoDatabase.sq:getLockData"
}
