/*
 * Lists the shared accesses recorded for one roleId, selecting eight columns from the share id
 * through the validity period. It runs again for listeners whenever a write notifies the
 * SharedAccessEntity table.
 */
package app.lantazo

import app.cash.sqldelight.Query
import app.cash.sqldelight.db.QueryResult
import app.cash.sqldelight.db.SqlCursor

class SharedAccessesByRoleQuery<out T : Any>(
    val queries: Database,
    val roleId: String,
    mapper: (SqlCursor) -> T
) : Query<T>(mapper) {
    override fun addListener(listener: Query.Listener) {
        queries.sqlDriver.addListener("SharedAccessEntity", listener = listener)
    }

    override fun removeListener(listener: Query.Listener) {
        queries.sqlDriver.removeListener("SharedAccessEntity", listener = listener)
    }

    /**
     * The mapper reads columns by index, so this select order is the contract, and a roleId with
     * no shares yields no rows.
     */
    override fun <R> execute(mapper: (SqlCursor) -> QueryResult<R>): QueryResult<R> =
        queries.sqlDriver.executeQuery(
            799633543,
            "SELECT SharedAccessEntity.shareId, SharedAccessEntity.roleId, SharedAccessEntity.email, SharedAccessEntity.nickname, SharedAccessEntity.sharedBy, SharedAccessEntity.status, SharedAccessEntity.accessRights, SharedAccessEntity.validityPeriod FROM SharedAccessEntity WHERE roleId = ?",
            mapper,
            1
        ) {
            bindString(0, roleId)
        }

    override fun toString(): String = "lantaZoDatabase.sq:getSharedAccesses"
}
