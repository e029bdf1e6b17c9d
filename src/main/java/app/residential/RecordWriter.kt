package app.residential

import app.lantazo.Database
import kotlinx.coroutines.withContext
import app.lantazo.PremisesUsersEntity
import kotlinx.coroutines.Dispatchers

/**
 * Service responsible for premises user inserts and deletions, each run in a database transaction.
 */
class RecordWriter(private val database: Database) {
    /**
     * Every transaction in this class runs on this dispatcher.
     */
    private val backgroundDispatcher = Dispatchers.IO

    companion object {
        private fun deleteNames(
            names: List<String>,
            writer: RecordWriter,
        ) {
            // One delete query runs per name. An empty list runs no query, and a duplicate name
            // repeats the delete.
            names.forEach { writer.database.deletePremisesUsers(it) }
        }

        private fun insertRecord(
            writer: RecordWriter,
            entity: PremisesUsersEntity,
        ) {
            writer.database.savePremisesUsers(entity.premisesId, entity.users, entity.keySharingQuotaRemaining, entity.lantaZoId)
        }
    }

    /**
     * All names are handled inside a single transaction, not one call per name.
     */
    suspend fun deleteAll(names: List<String>) =
        withContext(backgroundDispatcher) { database.transaction {
            deleteNames(names, this@RecordWriter)
        } }

    suspend fun insert(entity: PremisesUsersEntity) =
        withContext(backgroundDispatcher) { database.transaction {
            insertRecord(this@RecordWriter, entity)
        } }
}
