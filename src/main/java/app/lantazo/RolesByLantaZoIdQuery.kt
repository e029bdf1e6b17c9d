/*
 * Selects every RoleEntity row whose lantaZoId matches the given value and maps each row with the
 * caller's cursor mapper. Listeners register on the RoleEntity table name, so any write that
 * notifies that table re-runs this query.
 */
package app.lantazo

import app.cash.sqldelight.Query
import app.cash.sqldelight.db.QueryResult
import app.cash.sqldelight.db.SqlCursor

class RolesByLantaZoIdQuery<out T : Any>(
    private val database: Database,
    private val lantaZoId: String,
    mapper: (SqlCursor) -> T,
) : Query<T>(mapper) {
    /**
     * Columns arrive in the SELECT list's order, roleId at index 0 through sharedPremises at index
     * 9, and the mapper must read them in that order.
     */
    override fun <R> execute(mapper: (SqlCursor) -> QueryResult<R>): QueryResult<R> = database.sqlDriver.executeQuery(
        identifier = -656150631,
        sql =
        "SELECT RoleEntity.roleId, RoleEntity.type, RoleEntity.name, RoleEntity.privatePremises, RoleEntity.lantaZoId, RoleEntity.linkedRoleIds, RoleEntity.permissions, RoleEntity.validityPeriod, RoleEntity.accessPoints, RoleEntity.sharedPremises FROM RoleEntity WHERE lantaZoId = ?",
        mapper = mapper,
        parameters = 1,
    ) {
        // The single placeholder takes the lantaZoId given at construction.
        bindString(0, lantaZoId)
    }

    /**
     * Registers under the same table name that writers to RoleEntity must emit.
     */
    override fun addListener(listener: Query.Listener) {
        database.sqlDriver.addListener("RoleEntity", listener = listener)
    }

    override fun removeListener(listener: Query.Listener) {
        database.sqlDriver.removeListener("RoleEntity", listener = listener)
    }

    /**
     * Returns a fixed label, not built from the lantaZoId.
     */
    override fun toString(): String = "lantaZoDatabase.sq:getRolesDataByCsId"
}
