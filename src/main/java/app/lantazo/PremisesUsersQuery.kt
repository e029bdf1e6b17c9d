package app.lantazo

import app.cash.sqldelight.Query
import app.cash.sqldelight.db.QueryResult
import app.cash.sqldelight.db.SqlCursor

/** Selects the users of one premises; runs on the driver of [queries]. */
class PremisesUsersQuery<out T : Any>(
  val queries: Database,
  val premisesId: String,
  mapper: (SqlCursor) -> T,
) : Query<T>(mapper) {
  /**
   * Any PremisesUsersEntity change re-runs this query, including changes for other premises.
   */
  override fun addListener(listener: Query.Listener) {
    queries.sqlDriver.addListener("PremisesUsersEntity", listener = listener)
  }

  override fun removeListener(listener: Query.Listener) {
    queries.sqlDriver.removeListener("PremisesUsersEntity", listener = listener)
  }

  /**
   * Filters by premisesId, not lantaZoId, unlike the other per-table queries.
   */
  override fun <R> execute(mapper: (SqlCursor) -> QueryResult<R>): QueryResult<R> =
      queries.sqlDriver.executeQuery(1641572736,
      "SELECT PremisesUsersEntity.premisesId, PremisesUsersEntity.users, PremisesUsersEntity.keySharingQuotaRemaining, PremisesUsersEntity.lantaZoId FROM PremisesUsersEntity WHERE premisesId = ?",
      mapper, 1) {
    // Binds premisesId to the only placeholder.
    bindString(0, premisesId)
  }

  override fun toString(): String = "lantaZoDatabase.sq:getPremisesUsersData"
}
