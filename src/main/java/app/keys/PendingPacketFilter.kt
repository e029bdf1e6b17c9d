/*
 * Returns blocklist packets newer than a given version for one key. The key id is first mapped to
 * the customer system holding it, and then that system's blocklists are read once and filtered.
 */
package app.keys

import kotlinx.coroutines.flow.firstOrNull
import app.residential.SyncWriter
import ui.CsDataRepository

internal class PendingPacketFilter(
    private val blocklistRepository: SyncWriter,
    private val csDataRepository: CsDataRepository,
) : BlocklistService {
    override suspend fun filterPacketsSince(
        keyId: String,
        sinceVersion: Int,
        keyBlockingGroupId: Int,
    ): List<String> {
        val lantaZoId = lookupLantaZoId(keyId) ?: return emptyList()
        val blocklists = blocklistRepository
            .queryBlocklistDataByLantaZoWithFlow(lantaZoId)
            .firstOrNull()
            .orEmpty()

        return blocklists
            .filter { it.keyBlockingGroupId.value == keyBlockingGroupId && it.version > sinceVersion }
            .flatMap { listOf(it.fullPacket, it.incrementPacket) }
    }

    /**
     * Picks the first system in the snapshot whose keys contain keyId, and gives null when none
     * matches.
     */
    private suspend fun lookupLantaZoId(keyId: String): String? =
        csDataRepository.findCustomerSystems()
            .firstOrNull()
            .orEmpty()
            .firstOrNull { lantaZo ->
                lantaZo.keys.any { key -> key.keyId == keyId }
            }
            ?.lantaZoId
}
