package app.lantazo

import g.Query
import l.QueryResult
import l.SqlCursor

/**
 * All blocklists of one customer system. The query re-runs whenever BlocklistDataEntity is
 * notified.
 */
internal class BlocklistDataQuery<out T : Any>(
    val queries: LantaZoDatabaseQueries,
    val lantaZoId: String,
    mapper: (SqlCursor) -> T
) : Query<T>(mapper) {
    override fun addListener(listener: Query.Listener) {
        queries.driver.addListener("BlocklistDataEntity", listener = listener)
    }

    override fun removeListener(listener: Query.Listener) {
        queries.driver.removeListener("BlocklistDataEntity", listener = listener)
    }

    /**
     * Column order must match BlocklistDataFactory's parameters: ids, version, full packet,
     * increment packet, then lantaZoId.
     */
    override fun <R> execute(mapper: (SqlCursor) -> QueryResult<R>): QueryResult<R> =
        queries.driver.executeQuery(
            1500742424,
            "SELECT BlocklistDataEntity.blocklistId, BlocklistDataEntity.keyBlockingGroupId, BlocklistDataEntity.version, BlocklistDataEntity.fullPacket, BlocklistDataEntity.incrementPacket, BlocklistDataEntity.lantaZoId FROM BlocklistDataEntity WHERE lantaZoId = ?",
            mapper,
            1
        ) {
            bindString(0, lantaZoId)
        }

    override fun toString(): String = "lantaZoDatabase.sq:getBlocklists"
}
