/*
 * Runs a ten-column PremisesUserRoleEntity select filtered by lantaZoId on the Database's
 * sqlDriver. It attaches listeners to that table name, so observers re-execute after any change
 * notified for it.
 */
package app.lantazo

import app.cash.sqldelight.Query
import app.cash.sqldelight.db.QueryResult
import app.cash.sqldelight.db.SqlCursor

/** Selects the premises user roles of one customer system; runs on the driver of [queries]. */
class PremisesUserRoleQuery<out T : Any>(
  val queries: Database,
  val lantaZoId: String,
  mapper: (SqlCursor) -> T,
) : Query<T>(mapper) {
  /**
   * Listeners are keyed by table name, not by lantaZoId, so a write for any lantaZoId triggers a
   * re-run.
   */
  override fun addListener(listener: Query.Listener) {
    queries.sqlDriver.addListener("PremisesUserRoleEntity", listener = listener)
  }

  override fun removeListener(listener: Query.Listener) {
    queries.sqlDriver.removeListener("PremisesUserRoleEntity", listener = listener)
  }

  /**
   * The mapper must read columns by index in this SELECT order, from roleId at 0 to sharedPremises
   * at 9.
   */
  override fun <R> execute(mapper: (SqlCursor) -> QueryResult<R>): QueryResult<R> =
      queries.sqlDriver.executeQuery(2028332140,
      "SELECT PremisesUserRoleEntity.roleId, PremisesUserRoleEntity.type, PremisesUserRoleEntity.name, PremisesUserRoleEntity.privatePremises, PremisesUserRoleEntity.lantaZoId, PremisesUserRoleEntity.linkedRoleIds, PremisesUserRoleEntity.permissions, PremisesUserRoleEntity.validityPeriod, PremisesUserRoleEntity.accessPoints, PremisesUserRoleEntity.sharedPremises FROM PremisesUserRoleEntity WHERE lantaZoId = ?",
      mapper, 1) {
    bindString(0, lantaZoId)
  }

  override fun toString(): String = "lantaZoDatabase.sq:getPremisesUserRolesDataByCsId"
}
