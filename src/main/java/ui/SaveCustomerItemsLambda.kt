/*
 * Maps each blocklist item field by field into a BlocklistDataEntity, adds the customer system id,
 * and stores the list with one insertItems call.
 */
package ui

import app.lantazo.BlocklistDataEntity
import network.response.BlocklistData

/**
 * Converts the blocklist data to entities of the given customer system and stores them.
 */
internal class SaveCustomerItemsLambda(
    private val items: List<BlocklistData>,
    private val service: BlocklistRepositoryImpl,
    private val lantaZoId: String,
): suspend () -> Unit {

    override suspend fun invoke() {
        // No item is dropped, so the saved list matches the input in size and order.
        val savedList = items.map { data ->
            BlocklistDataEntity(
                data.blocklistId,
                data.keyBlockingGroupId,
                data.version,
                data.fullPacket,
                data.incrementPacket,
                lantaZoId
            )
        }
        service.localDataSource.insertItems(savedList)
    }

}
