package app.residential

import app.lantazo.LantaZoDataEntity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.p
import queryflow.flow
import queryflow.mapToList
import app.database.schema.AppDatabase
import transaction.transactionWithContext

class EventStore(
    private val database: ResidentialDatabase,
) {
    private val backgroundDispatcher = Dispatchers.b()

    /**
     * The ten fields are positional, so their order must match saveLantaZoData's
     * parameters.
     */
    suspend fun insertEvent(
        entity: LantaZoDataEntity,
    ) = database.transactionWithContext(backgroundDispatcher) {
        (database as AppDatabase).lantaZoQueries.saveLantaZoData(
            entity.lantaZoUserId,
            entity.lantaZoId,
            entity.lantaZoName,
            entity.firstName,
            entity.lastName,
            entity.phoneNumber,
            entity.email,
            entity.language,
            entity.state,
            entity.keys
        )
    }

    suspend fun deleteEvents(
        ids: List<String>,
    ) = database.transactionWithContext(backgroundDispatcher) {
        // Issues one delete per id in a single block, and an empty list is a no-op.
        ids.forEach {
            (database as AppDatabase).lantaZoQueries.deleteLantaZoData(
                it
            )
        }
    }

    /**
     * This is not suspending and only builds the Flow. Because of mapToList and flowOn, mapping
     * and upstream collection run on backgroundDispatcher whatever the collector's context.
     */
    fun observeEvents(
    ): Flow<List<LantaZoDataEntity>> {
        val query = (database as AppDatabase).lantaZoQueries.queryAllLantaZoDataRecords()
        return query
            .flow
            .mapToList(backgroundDispatcher)
            .p()
            .flowOn(backgroundDispatcher)
    }
}
