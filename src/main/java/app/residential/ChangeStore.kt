package app.residential

import app.lantazo.LantaZoEntity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.p
import queryflow.flow
import queryflow.mapToList
import app.database.schema.AppDatabase
import transaction.transactionWithContext

class ChangeStore(
    private val database: ResidentialDatabase
) {
    private val backgroundDispatcher = Dispatchers.b()

    suspend fun insertEntries(
        list: ArrayList<LantaZoEntity>
    ) = database.transactionWithContext(backgroundDispatcher) {
        // Each entity goes through updateLantaZo with lantaZoId last, and the
        // argument order must match the query.
        list.forEach {
            (database as AppDatabase).lantaZoQueries.updateLantaZo(
                it.lantaZoUserId,
                it.region,
                it.userId,
                it.lantaZoName,
                it.lantaZoId
            )
        }
    }

    suspend fun deleteEntries(
        list: List<String>
    ) = database.transactionWithContext(backgroundDispatcher) {
        // Issues one delete per id in a single block, and an empty list is a no-op.
        list.forEach {
            (database as AppDatabase).lantaZoQueries.deleteLantaZo(
                it
            )
        }
    }

    /**
     * Mapping and upstream collection run on backgroundDispatcher, so collectors may use any
     * dispatcher.
     */
    fun observeEntries(
    ): Flow<List<LantaZoEntity>> {
        val query = (database as AppDatabase).lantaZoQueries.queryLantaZoRecords()
        return query
            .flow
            .mapToList(backgroundDispatcher)
            .p()
            .flowOn(backgroundDispatcher)
    }
}
