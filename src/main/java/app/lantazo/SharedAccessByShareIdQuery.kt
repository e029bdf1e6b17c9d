/*
 * Selects SharedAccessEntity rows whose shareId matches the given value, eight columns per row,
 * and maps each with the caller's cursor mapper. Listeners register on the SharedAccessEntity
 * table name, so a write that emits that name makes this query run again.
 */
package app.lantazo

import app.cash.sqldelight.Query
import app.cash.sqldelight.db.QueryResult
import app.cash.sqldelight.db.SqlCursor

class SharedAccessByShareIdQuery<out T : Any>(
    private val database: Database,
    private val shareId: String,
    mapper: (SqlCursor) -> T,
) : Query<T>(mapper) {
    /**
     * Columns come in SELECT order, shareId at index 0 to validityPeriod at index 7; the mapper
     * must read the indexes in that order.
     */
    override fun <R> execute(mapper: (SqlCursor) -> QueryResult<R>): QueryResult<R> = database.sqlDriver.executeQuery(
        identifier = -483619094,
        sql =
        "SELECT SharedAccessEntity.shareId, SharedAccessEntity.roleId, SharedAccessEntity.email, SharedAccessEntity.nickname, SharedAccessEntity.sharedBy, SharedAccessEntity.status, SharedAccessEntity.accessRights, SharedAccessEntity.validityPeriod FROM SharedAccessEntity WHERE shareId = ?",
        mapper = mapper,
        parameters = 1,
    ) {
        // The one placeholder is filled with the shareId given at construction.
        bindString(0, shareId)
    }

    /**
     * Only notices naming SharedAccessEntity reach the listener registered here.
     */
    override fun addListener(listener: Query.Listener) {
        database.sqlDriver.addListener("SharedAccessEntity", listener = listener)
    }

    override fun removeListener(listener: Query.Listener) {
        database.sqlDriver.removeListener("SharedAccessEntity", listener = listener)
    }

    /**
     * Returns a fixed label that does not include the shareId.
     */
    override fun toString(): String = "lantaZoDatabase.sq:getSharedAccessByShareId"
}
