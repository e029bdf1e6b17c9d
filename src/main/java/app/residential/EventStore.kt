/*
 * Saves, deletes and observes LantaZo data rows through the generated Database. Writes switch to
 * Dispatchers.IO and run in one transaction per call. observeEvents re-runs getAllLantaZoData on
 * IO whenever the query is notified and emits the mapped list.
 */
package app.residential

import app.lantazo.Database
import kotlinx.coroutines.withContext
import app.cash.sqldelight.coroutines.asFlow
import app.cash.sqldelight.coroutines.mapToList
import kotlinx.coroutines.flow.distinctUntilChanged
import app.lantazo.LantaZoDataEntity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOn

class EventStore(
    private val database: Database,
) {
    private val backgroundDispatcher = Dispatchers.IO

    /**
     * The ten fields are positional, so their order must match saveLantaZoData's
     * parameters.
     */
    suspend fun insertEvent(
        entity: LantaZoDataEntity,
    ) = withContext(backgroundDispatcher) { database.transaction {
        database.saveLantaZoData(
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
    } }

    /**
     * All ids are deleted in one transaction, so either every one is removed or, on an exception,
     * none is; an empty list deletes nothing.
     */
    suspend fun deleteEvents(
        ids: List<String>,
    ) = withContext(backgroundDispatcher) { database.transaction {
        ids.forEach {
            database.deleteLantaZoData(
                it
            )
        }
    } }

    /**
     * distinctUntilChanged suppresses a re-read that yields a list equal to the last one emitted.
     */
    fun observeEvents(
    ): Flow<List<LantaZoDataEntity>> {
        val query = database.getAllLantaZoData()
        return query
            .asFlow()
            .mapToList(backgroundDispatcher)
            .distinctUntilChanged()
            .flowOn(backgroundDispatcher)
    }
}
