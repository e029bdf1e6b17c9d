package app.residential

import app.lantazo.BlocklistDataEntity
import kotlinx.coroutines.Dispatchers
import app.database.schema.AppDatabase
import transaction.transactionWithContext

/**
 * Calls run in one transactionWithContext block on backgroundDispatcher through an AppDatabase
 * cast.
 */
class SyncWriter(
    private val database: ResidentialDatabase
) {
    private val backgroundDispatcher = Dispatchers.b()

    suspend fun insertItems(
        list: ArrayList<BlocklistDataEntity>
    ) = database.transactionWithContext(backgroundDispatcher) {
        // The six fields are positional, so their order must match saveBlocklistData's parameters.
        list.forEach {
            (database as AppDatabase).lantaZoQueries.saveBlocklistData (
                it.blocklistId,
                it.keyBlockingGroupId,
                it.version,
                it.fullPacket,
                it.incrementPacket,
                it.lantaZoId
            )
        }
    }

    suspend fun deleteItems(
        list: List<String>
    ) = database.transactionWithContext(backgroundDispatcher) {
        // Issues one delete per id, and an empty list is a no-op.
        list.forEach {
            (database as AppDatabase).lantaZoQueries.deleteBlocklistData(
                it
            )
        }
    }
}
