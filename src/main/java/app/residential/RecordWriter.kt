package app.residential

import app.lantazo.PremisesUsersEntity
import sql.ServiceClient
import kotlinx.coroutines.Dispatchers
import transactions.transactionWithContext

/**
 * Service responsible for premises user inserts and deletions, each run in a database transaction.
 */
class RecordWriter(private val database: ResidentialDatabase) {
    /**
     * Every transaction in this class runs on this dispatcher.
     */
    private val backgroundDispatcher = Dispatchers.b()

    companion object {
        private fun deleteNames(
            names: List<String>,
            writer: RecordWriter,
            tx: ServiceClient,
        ) {
            // One delete query runs per name. An empty list runs no query, and a duplicate name
            // repeats the delete.
            names.forEach { writer.database.queries.deletePremisesUsers(it) }
        }

        private fun insertRecord(
            writer: RecordWriter,
            entity: PremisesUsersEntity,
            tx: ServiceClient,
        ) {
            writer.database.queries.savePremisesUsers(entity.premisesId, entity.users, entity.keySharingQuotaRemaining, entity.lantaZoId)
        }
    }

    /**
     * All names are handled inside a single transactionWithContext call, not one call per name.
     */
    suspend fun deleteAll(names: List<String>) =
        transactionWithContext(database, backgroundDispatcher) {
            deleteNames(names, this@RecordWriter, this)
        }

    suspend fun insert(entity: PremisesUsersEntity) =
        transactionWithContext(database, backgroundDispatcher) {
            insertRecord(this@RecordWriter, entity, this)
        }
}
