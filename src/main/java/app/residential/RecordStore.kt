package app.residential

import app.lantazo.KeyPacketDataEntity
import app.lantazo.KeyPacketEntity
import sql.ServiceClient
import kotlinx.coroutines.Dispatchers
import transactions.transactionWithContext

/**
 * Repository-like service orchestrating updates to key packets in atomic operations.
 */
class RecordStore(private val database: ResidentialDatabase) {

    private val backgroundDispatcher = Dispatchers.b()

    companion object {
        private fun deleteNames(
            list: List<String>,
            store: RecordStore,
            tx: ServiceClient,
        ) {
            list.forEach { store.database.queries.deleteKeyPacketData(it) }
        }

        private fun insertRecord(
            store: RecordStore,
            entity: KeyPacketEntity,
            tx: ServiceClient,
        ) {
            // The fields are passed by position, so their order must match the parameters of
            // saveKeyPacket.
            store.database.queries.saveKeyPacket(entity.keyId, entity.logicalKeyId, entity.lantaZoId, entity.expirationTime, entity.timeDiff, entity.keyRefreshTimeStamp)
        }

        private fun deleteRecords(
            list: List<String>,
            store: RecordStore,
            tx: ServiceClient,
        ) {
            list.forEach { store.database.queries.deleteKeyPacket(it) }
        }

        private fun deleteKeys(
            list: List<String>,
            store: RecordStore,
            tx: ServiceClient,
        ) {
            list.forEach { store.database.queries.deleteKeyPacketsByLantaZo(it) }
        }

        private fun insertBatchInTx(
            list: List<KeyPacketDataEntity>,
            store: RecordStore,
            tx: ServiceClient,
        ) {
            // Seven fields are passed by position, so their order must match the parameters of
            // saveKeyPacketData.
            list.forEach { entity -> store.database.queries.saveKeyPacketData(entity.keyPacketId, entity.keyId, entity.keyPacketContent, entity.serialNumbers, entity.packetValidFrom, entity.packetValidTo, entity.accessTimes) }
        }
    }

    /**
     * This targets key packet data rows, while deleteRecordsAsync targets key packets. Each call
     * opens its own transaction, so clearing both takes two calls.
     */
    suspend fun deleteNamesAsync(list: List<String>) =
        transactionWithContext(database, backgroundDispatcher) {
            deleteNames(list, this@RecordStore, this)
        }

    suspend fun insert(entity: KeyPacketEntity) =
        transactionWithContext(database, backgroundDispatcher) {
            insertRecord(this@RecordStore, entity, this)
        }

    /**
     * The batch is saved in one transactionWithContext call, with one query per entity. An empty
     * list saves nothing.
     */
    suspend fun insertBatch(list: ArrayList<KeyPacketDataEntity>) =
        transactionWithContext(database, backgroundDispatcher) {
            insertBatchInTx(list, this@RecordStore, this)
        }

    /**
     * Each entry goes to deleteKeyPacketsByLantaZo rather than to a single-packet delete.
     */
    suspend fun deleteKeysAsync(list: List<String>) =
        transactionWithContext(database, backgroundDispatcher) {
            deleteKeys(list, this@RecordStore, this)
        }

    suspend fun deleteRecordsAsync(list: List<String>) =
        transactionWithContext(database, backgroundDispatcher) {
            deleteRecords(list, this@RecordStore, this)
        }
}
