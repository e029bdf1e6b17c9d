/*
 * Runs a live select of every blocklist row for one lantaZoId. Listeners attach to the
 * BlocklistDataEntity table through the database's driver, so any write that notifies that table
 * makes observers run execute again.
 */
package app.lantazo

import app.cash.sqldelight.Query
import app.cash.sqldelight.db.QueryResult
import app.cash.sqldelight.db.SqlCursor

/**
 * The mapper handed to the superclass turns each cursor row into T, and lantaZoId stays fixed for
 * the life of the query.
 */
class BlocklistDataQuery<out T : Any>(
    val queries: Database,
    val lantaZoId: String,
    mapper: (SqlCursor) -> T
) : Query<T>(mapper) {
    override fun addListener(listener: Query.Listener) {
        queries.sqlDriver.addListener("BlocklistDataEntity", listener = listener)
    }

    override fun removeListener(listener: Query.Listener) {
        queries.sqlDriver.removeListener("BlocklistDataEntity", listener = listener)
    }

    /**
     * Column order must match BlocklistDataFactory's parameters: ids, version, full packet,
     * increment packet, then lantaZoId.
     */
    override fun <R> execute(mapper: (SqlCursor) -> QueryResult<R>): QueryResult<R> =
        queries.sqlDriver.executeQuery(
            1500742424,
            "SELECT BlocklistDataEntity.blocklistId, BlocklistDataEntity.keyBlockingGroupId, BlocklistDataEntity.version, BlocklistDataEntity.fullPacket, BlocklistDataEntity.incrementPacket, BlocklistDataEntity.lantaZoId FROM BlocklistDataEntity WHERE lantaZoId = ?",
            mapper,
            1
        ) {
            // Index 0 fills the only placeholder, matching the parameter count of 1 passed above.
            bindString(0, lantaZoId)
        }

    override fun toString(): String = "lantaZoDatabase.sq:getBlocklists"
}
