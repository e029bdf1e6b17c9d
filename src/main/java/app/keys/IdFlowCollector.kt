package app.keys

import app.access.OtherDeviceRegistered
import kotlinx.coroutines.flow.FlowCollector

/**
 * Passes on only the lantaZoId of OtherDeviceRegistered items; an empty list is still
 * emitted.
 */
class IdFlowCollector(private val collector: FlowCollector<List<String>>): FlowCollector<List<Any>> {
    override suspend fun emit(value: List<Any>) {
        collector.emit(value.filterIsInstance<OtherDeviceRegistered>()
            .map { it.lantaZoId })
    }
}
