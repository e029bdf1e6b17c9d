package app.keys

import co.touchlab.kermit.Logger
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.firstOrNull

internal class OtherDevicePacketCleaner(
    private val packetService: DeviceRegistrationServiceImpl,
) : FlowCollector<List<String>> {
    suspend fun handleRegisteredDevices(ids: List<String>) {
        Logger.i { "OtherDeviceRegistered ids $ids" }
        // Only the first emission of packets is read.
        val packets = packetService.keysRepository.observeKeyPackets().firstOrNull().orEmpty()
        val ids1 = mutableListOf<String>()
        packets.forEach {
            ids1.add(it.lantaZoId)
        }
        Logger.i { "observed key packets ids $ids1" }

        val ids2: MutableList<String> = mutableListOf<String>()
        packets.forEach {
            ids2.add(it.lantaZoId)
        }

        // Removes every packet id found in the registered ids and keeps duplicates of the rest,
        // e.g. [a, a, b] minus {b} gives [a, a].
        val idsToDelete: MutableList<String> = ids2.minus(ids.toSet()).toMutableList()
        Logger.i { "To be deleted $idsToDelete" }

        // Skips the repository call when nothing is stale.
        if (idsToDelete.isEmpty()) return

        packetService.keysRepository.localDataSource.deleteKeysAsync(idsToDelete)
    }

    override suspend fun emit(value: List<String>) {
        handleRegisteredDevices(value)
    }
}
