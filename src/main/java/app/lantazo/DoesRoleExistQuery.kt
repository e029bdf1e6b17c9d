/*
 * Asks whether a role with a given roleId exists, as an observable query that runs again when
 * writes notify the RoleEntity table.
 */
package app.lantazo

import app.cash.sqldelight.Query
import app.cash.sqldelight.db.QueryResult
import app.cash.sqldelight.db.SqlCursor

class DoesRoleExistQuery<out T : Any>(
    val queries: Database,
    val roleId: String,
    mapper: (SqlCursor) -> T
) : Query<T>(mapper) {
    override fun addListener(listener: Query.Listener) {
        queries.sqlDriver.addListener("RoleEntity", listener = listener)
    }

    override fun removeListener(listener: Query.Listener) {
        queries.sqlDriver.removeListener("RoleEntity", listener = listener)
    }

    /**
     * CASE over EXISTS always yields exactly one row holding 1 or 0, so the mapper never sees an
     * empty result, and an unknown roleId gives 0.
     */
    override fun <R> execute(mapper: (SqlCursor) -> QueryResult<R>): QueryResult<R> =
        queries.sqlDriver.executeQuery(
            -449786095,
            "SELECT CASE WHEN EXISTS(SELECT 1 FROM RoleEntity WHERE roleId = ?) THEN 1 ELSE 0 END",
            mapper,
            1
        ) {
            bindString(0, roleId)
        }

    override fun toString(): String = "lantaZoDatabase.sq:doesRoleExists"
}
