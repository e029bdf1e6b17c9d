package app.lantazo

import app.sqlruntime.Query2
import app.sqldriver.SqlCursor
import app.sqldriver.SqlQuery

/**
 * Loads rows for one shareId. The SELECT column order fixes the cursor indexes the mapper reads.
 */
class SharedAccessByShareIdQuery(
    private val database: LantaZoQueries,
    private val shareId: String,
    mapper: (SqlCursor) -> Any,
) : Query2(mapper) {
    override fun execute(mapper: (SqlCursor) -> Any): SqlQuery = LantaZoQueries.getDatabaseDriver(database).executeQuery(
        identifier = -483619094,
        sql =
        "SELECT SharedAccessEntity.shareId, SharedAccessEntity.roleId, SharedAccessEntity.email, SharedAccessEntity.nickname, SharedAccessEntity.sharedBy, SharedAccessEntity.status, SharedAccessEntity.accessRights, SharedAccessEntity.validityPeriod FROM SharedAccessEntity WHERE shareId = ?",
        mapper = mapper,
        parameters = 1,
    ) {
        // Index 0 is the only placeholder, which matches parameters = 1.
        bindString(0, shareId)
    }

    override fun addListener(listener: Listener) {
        // The listener is keyed on the whole SharedAccessEntity table, not just this shareId, so
        // any share change notifies it.
        LantaZoQueries.getDatabaseDriver(database).addListener(arrayOf("SharedAccessEntity"), listener)
    }

    override fun removeListener(listener: Listener) {
        LantaZoQueries.getDatabaseDriver(database).removeListener(arrayOf("SharedAccessEntity"), listener)
    }

    override fun toString(): String = "lantaZoDatabase.sq:getSharedAccessByShareId"
}
