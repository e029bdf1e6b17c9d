/*
 * Keeps key packets and their packet data in the SQLDelight Database. Suspend writers switch to
 * the IO dispatcher, open a transaction and pass this store to a companion helper that issues one
 * query per element. Observe methods return Flows that re-run their query when the queried tables
 * change and map rows on the IO dispatcher. Writers and observers meet only through the database,
 * so a committed write is what makes an observer emit again.
 */
package app.residential

import app.cash.sqldelight.coroutines.asFlow
import app.cash.sqldelight.coroutines.mapToList
import app.cash.sqldelight.coroutines.mapToOneOrNull
import app.lantazo.Database
import app.lantazo.KeyPacketDataEntity
import app.lantazo.KeyPacketEntity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.withContext

/**
 * Repository-like service orchestrating updates to key packets in atomic operations.
 */
class RecordStore(private val database: Database) {

    /**
     * Used both by withContext in the writers and by the mapTo* operators of the Flows.
     */
    private val backgroundDispatcher = Dispatchers.IO

    /**
     * The helpers take the store as a parameter to reach its private database, and they expect to
     * run inside the caller's transaction.
     */
    companion object {
        private fun deleteNames(
            list: List<String>,
            store: RecordStore,
        ) {
            // Deletes packet data rows, one deleteKeyPacketData call per id, leaving the key
            // packets themselves in place.
            list.forEach { store.database.deleteKeyPacketData(it) }
        }

        private fun insertRecord(
            store: RecordStore,
            entity: KeyPacketEntity,
        ) {
            // Six entity fields are passed by position, so their order must match saveKeyPacket's
            // parameters.
            store.database.saveKeyPacket(entity.keyId, entity.logicalKeyId, entity.lantaZoId, entity.expirationTime, entity.timeDiff, entity.keyRefreshTimeStamp)
        }

        private fun deleteRecords(
            list: List<String>,
            store: RecordStore,
        ) {
            // One deleteKeyPacket call per id, in list order.
            list.forEach { store.database.deleteKeyPacket(it) }
        }

        private fun deleteKeys(
            list: List<String>,
            store: RecordStore,
        ) {
            // One deleteKeyPacketsByLantaZo call per entry, so each entry names a lantaZo group
            // rather than a single packet.
            list.forEach { store.database.deleteKeyPacketsByLantaZo(it) }
        }

        private fun insertBatchInTx(
            list: List<KeyPacketDataEntity>,
            store: RecordStore,
        ) {
            // Seven fields are passed by position to saveKeyPacketData, so their order must match
            // its parameters.
            list.forEach { entity -> store.database.saveKeyPacketData(entity.keyPacketId, entity.keyId, entity.keyPacketContent, entity.serialNumbers, entity.packetValidFrom, entity.packetValidTo, entity.accessTimes) }
        }
    }

    suspend fun deleteNamesAsync(list: List<String>) =
        withContext(backgroundDispatcher) { database.transaction {
            // The two-argument call resolves to the companion helper, not back to this method.
            deleteNames(list, this@RecordStore)
        } }

    suspend fun insert(entity: KeyPacketEntity) =
        withContext(backgroundDispatcher) { database.transaction {
            // A single save, still in a transaction, so a throwing save leaves nothing behind.
            insertRecord(this@RecordStore, entity)
        } }

    /**
     * The batch is saved in one transaction, with one query per entity. An empty
     * list saves nothing.
     */
    suspend fun insertBatch(list: ArrayList<KeyPacketDataEntity>) =
        withContext(backgroundDispatcher) { database.transaction {
            insertBatchInTx(list, this@RecordStore)
        } }

    /**
     * Each entry goes to deleteKeyPacketsByLantaZo rather than to a single-packet delete.
     */
    suspend fun deleteKeysAsync(list: List<String>) =
        withContext(backgroundDispatcher) { database.transaction {
            deleteKeys(list, this@RecordStore)
        } }

    suspend fun deleteRecordsAsync(list: List<String>) =
        withContext(backgroundDispatcher) { database.transaction {
            // Resolves to the companion deleteRecords, which removes whole key packets by id.
            deleteRecords(list, this@RecordStore)
        } }

    /**
     * mapToOneOrNull emits null while no packet has this keyId, so an absent key is a value, not
     * an error.
     */
    fun getKeyPacket(keyId: String): Flow<KeyPacketEntity?> =
        database.keyPacketByKeyId(keyId).asFlow().mapToOneOrNull(backgroundDispatcher)

    /**
     * Emits the full list on every change, and an empty list when no packets are stored.
     */
    fun observeKeyPackets(): Flow<List<KeyPacketEntity>> = database.getKeyPackets().asFlow().mapToList(backgroundDispatcher)

    /**
     * Emits only packets whose lantaZoId matches, again after each change to the table.
     */
    fun observeLantaZoKeyPackets(lantaZoId: String): Flow<List<KeyPacketEntity>> =
        database.keyPacketsByLantaZoId(lantaZoId).asFlow().mapToList(backgroundDispatcher)

    /**
     * Emits the packet data rows of keyId, and an empty list when it has none.
     */
    fun observeKeyDetails(keyId: String): Flow<List<KeyPacketDataEntity>> =
        database.getKeyPacketData(keyId).asFlow().mapToList(backgroundDispatcher)

    /** The ids of the stored key packet of [keyId] (none or one). */
    suspend fun getKeyPacketIds(keyId: String): List<String> =
        withContext(backgroundDispatcher) { database.keyPacketByKeyId(keyId).executeAsList().map { it.keyId } }

    /** The ids of the stored packet data of [keyId]. */
    suspend fun getKeyRoleIds(keyId: String): List<String> =
        withContext(backgroundDispatcher) { database.getKeyPacketData(keyId).executeAsList().map { it.keyPacketId } }
}
