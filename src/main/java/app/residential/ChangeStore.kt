/*
 * Writes, deletes and observes LantaZo entity rows through the generated Database. Each write call
 * switches to Dispatchers.IO and wraps its whole list in one transaction. observeEntries turns the
 * getCustomerSystems query into a Flow that re-reads on IO whenever the query is notified.
 */
package app.residential

import app.lantazo.LantaZoEntity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.withContext
import app.cash.sqldelight.coroutines.asFlow
import app.cash.sqldelight.coroutines.mapToList
import app.lantazo.Database

class ChangeStore(
    private val database: Database
) {
    private val backgroundDispatcher = Dispatchers.IO

    /**
     * The loop runs inside one transaction, so an exception on any entity also rolls back the
     * entities already written in this call.
     */
    suspend fun insertEntries(
        list: ArrayList<LantaZoEntity>
    ) = withContext(backgroundDispatcher) { database.transaction {
        // Each entity goes through updateLantaZo with lantaZoId last, and the
        // argument order must match the query.
        list.forEach {
            database.updateLantaZo(
                it.lantaZoUserId,
                it.region,
                it.userId,
                it.lantaZoName,
                it.lantaZoId
            )
        }
    } }

    suspend fun deleteEntries(
        list: List<String>
    ) = withContext(backgroundDispatcher) { database.transaction {
        list.forEach {
            database.deleteLantaZo(
                it
            )
        }
    } }

    /**
     * A re-read that yields a list equal to the last one emitted is dropped.
     */
    fun observeEntries(
    ): Flow<List<LantaZoEntity>> {
        val query = database.getCustomerSystems()
        return query
            .asFlow()
            .mapToList(backgroundDispatcher)
            .distinctUntilChanged()
            .flowOn(backgroundDispatcher)
    }
}
