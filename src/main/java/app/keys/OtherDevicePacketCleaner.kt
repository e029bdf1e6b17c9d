/*
 * Removes locally stored key packets whose ids are missing from each list of registered device ids
 * this collector receives. emit passes every list to handleRegisteredDevices, which reads one
 * snapshot of the repository's key packets and deletes the rest.
 */
package app.keys

import co.touchlab.kermit.Logger
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.firstOrNull

internal class OtherDevicePacketCleaner(
    private val packetService: DeviceRegistrationServiceImpl,
) : FlowCollector<List<String>> {
    suspend fun handleRegisteredDevices(ids: List<String>) {
        Logger.i { "OtherDeviceRegistered ids $ids" }
        val packets = packetService.keysRepository.observeKeyPackets().firstOrNull().orEmpty()
        val observedPacketIds = mutableListOf<String>()
        packets.forEach {
            observedPacketIds.add(it.lantaZoId)
        }
        Logger.i { "observed key packets ids $observedPacketIds" }

        val packetIds: MutableList<String> = mutableListOf<String>()
        packets.forEach {
            packetIds.add(it.lantaZoId)
        }

        // Keeps only stored ids that are not in the received list: stored [A, B, C] and received
        // [B] gives [A, C], and an empty received list selects every stored id.
        val idsToDelete: MutableList<String> = packetIds.minus(ids.toSet()).toMutableList()
        Logger.i { "To be deleted $idsToDelete" }

        if (idsToDelete.isEmpty()) return

        packetService.keysRepository.localDataSource.deleteKeysAsync(idsToDelete)
    }

    override suspend fun emit(value: List<String>) {
        handleRegisteredDevices(value)
    }
}
