/*
 * Runs a filtered LockDataEntity select on the Database's sqlDriver and ties change listeners to
 * that table name. When a change is notified for LockDataEntity, observers re-execute with the
 * same lantaZoId.
 */
package app.lantazo

import app.cash.sqldelight.Query
import app.cash.sqldelight.db.QueryResult
import app.cash.sqldelight.db.SqlCursor

/** Selects the locks of one customer system; runs on the driver of [queries]. */
class LockDataQuery<out T : Any>(
    val queries: Database,
    val lantaZoId: String,
  mapper: (SqlCursor) -> T,
) : Query<T>(mapper) {
  override fun addListener(listener: Query.Listener) {
    queries.sqlDriver.addListener("LockDataEntity", listener = listener)
  }

  override fun removeListener(listener: Query.Listener) {
    queries.sqlDriver.removeListener("LockDataEntity", listener = listener)
  }

  /**
   * Binds lantaZoId at index 0 to the single placeholder, so rows with other ids are left out.
   */
  override fun <R> execute(mapper: (SqlCursor) -> QueryResult<R>): QueryResult<R> =
      queries.sqlDriver.executeQuery(1530074808,
      "SELECT LockDataEntity.serialNumber, LockDataEntity.type, LockDataEntity.lantaZoId FROM LockDataEntity WHERE lantaZoId = ?",
      mapper, 1) {
    bindString(0, lantaZoId)
  }

  override fun toString(): String = "lantaZoDatabase.sq:getLocks"
}
