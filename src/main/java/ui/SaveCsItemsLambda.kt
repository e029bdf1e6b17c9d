/*
 * Builds one LockProgrammingDataEntity per input item, in input order, each stamped with the same
 * customer system id. The whole list then goes to the local data source in a single insertRecords
 * call.
 */
package ui

import network.response.LockProgrammingData
import app.lantazo.LockProgrammingDataEntity

/**
 * Converts the lock programming data to entities of the given customer system and stores them.
 */
internal class SaveCsItemsLambda(
    private val items: List<LockProgrammingData>,
    private val service: LockProgrammingRepositoryImpl,
    private val lantaZoId: String,
): suspend () -> Unit {

    override suspend fun invoke() {
        val filteredList = items.map { apiData ->
            val packet = apiData.programmingPacket
            // When an item has no programming packet, its review version, packet and logical lock
            // id are stored as null, while its serial number and readAuditTrail are still kept.
            LockProgrammingDataEntity(
                apiData.serialNumber,
                reviewVersion = packet?.reviewVersion,
                packet = packet?.packet,
                logicalLockId = packet?.logicalLockId,
                apiData.readAuditTrail,
                lantaZoId
            )
        }
        service.localDataSource.insertRecords(filteredList)
    }

}
