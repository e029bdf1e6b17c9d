package ui

import kotlinx.coroutines.flow.FlowCollector
import app.lantazo.LantaZoDataEntity
import app.access.LantaZoKeys

/**
 * Emits the converted entry whose customer system id matches the target id,
 * or null when the list has no such entry.
 */
internal class FilterByIdCollector(
    private val collector: FlowCollector<LantaZoKeys?>,
    private val targetId: String,
): FlowCollector<List<LantaZoDataEntity>> {

    override suspend fun emit(
         value: List<LantaZoDataEntity>,
    ) {
        // If several entries share the id, only the first one is used.
        val matchedEntity =
            value.firstOrNull { it.lantaZoId == targetId }
        // Emits null when nothing matches, so every incoming list produces one emission.
        collector.emit(matchedEntity?.let { RoleConverters.toSystemData(it) })
    }

}
