/*
 * Fetches the stored profile row for one lantaZoId: names, contact details, language, state and
 * keys. Its listeners are notified when writes emit the lantaZoDataEntity table name.
 */
package app.lantazo

import app.cash.sqldelight.Query
import app.cash.sqldelight.db.QueryResult
import app.cash.sqldelight.db.SqlCursor

class LantaZoDataQuery<out T : Any>(
    val queries: Database,
    val lantaZoId: String,
    mapper: (SqlCursor) -> T
) : Query<T>(mapper) {
    /**
     * The listener is keyed by this table-name string, so it only fires when a write emits exactly
     * this name.
     */
    override fun addListener(listener: Query.Listener) {
        queries.sqlDriver.addListener("lantaZoDataEntity", listener = listener)
    }

    override fun removeListener(listener: Query.Listener) {
        queries.sqlDriver.removeListener("lantaZoDataEntity", listener = listener)
    }

    /**
     * Ten columns are selected, with lantaZoId second. The mapper reads by index, so
     * reordering the SELECT shifts every field.
     */
    override fun <R> execute(mapper: (SqlCursor) -> QueryResult<R>): QueryResult<R> =
        queries.sqlDriver.executeQuery(
            1299507431,
            "SELECT lantaZoDataEntity.lantaZoUserId, lantaZoDataEntity.lantaZoId, lantaZoDataEntity.lantaZoName, lantaZoDataEntity.firstName, lantaZoDataEntity.lastName, lantaZoDataEntity.phoneNumber, lantaZoDataEntity.email, lantaZoDataEntity.language, lantaZoDataEntity.state, lantaZoDataEntity.keys FROM lantaZoDataEntity WHERE lantaZoId = ?",
            mapper,
            1
        ) {
            // Binds the only placeholder; if several rows share this lantaZoId, each of them is
            // returned.
            bindString(0, lantaZoId)
        }

    override fun toString(): String = "lantaZoDatabase.sq:getLantaZoData"
}
