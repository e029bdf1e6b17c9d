/*
 * Saves, reads and deletes blocklist rows through the generated Database, with writes batched into
 * one transaction per call on Dispatchers.IO. The query flow has no distinctUntilChanged, so every
 * notification emits a list, even an unchanged one.
 */
package app.residential

import app.lantazo.Database
import kotlinx.coroutines.withContext
import app.lantazo.BlocklistDataEntity
import kotlinx.coroutines.Dispatchers
import app.cash.sqldelight.coroutines.asFlow
import app.cash.sqldelight.coroutines.mapToList
import kotlinx.coroutines.flow.Flow

/**
 * Calls run in one transaction on backgroundDispatcher.
 */
class SyncWriter(
    private val database: Database
) {
    private val backgroundDispatcher = Dispatchers.IO

    /**
     * blocklistId and keyBlockingGroupId are wrapped and unwrapped with value before binding. The
     * six positional arguments must follow the parameter order of saveBlocklistData.
     */
    suspend fun insertItems(
        list: ArrayList<BlocklistDataEntity>
    ) = withContext(backgroundDispatcher) { database.transaction {
        list.forEach {
            database.saveBlocklistData (
                it.blocklistId.value,
                it.keyBlockingGroupId.value,
                it.version,
                it.fullPacket,
                it.incrementPacket,
                it.lantaZoId
            )
        }
    } }

    /** The stored blocklists of [lantaZoId]. */
    fun queryBlocklistDataByLantaZoWithFlow(lantaZoId: String): Flow<List<BlocklistDataEntity>> =
        database.blocklistData(lantaZoId).asFlow().mapToList(backgroundDispatcher)

    /**
     * An exception on one id also rolls back the deletes of earlier ids in the list.
     */
    suspend fun deleteItems(
        list: List<String>
    ) = withContext(backgroundDispatcher) { database.transaction {
        list.forEach {
            database.deleteBlocklistData(
                it
            )
        }
    } }
}
