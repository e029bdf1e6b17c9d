/*
 * Collector that casts each emitted value to a list and forwards it downstream with every element
 * mapped by KeysRepository.map.
 */
package ui

import kotlinx.coroutines.flow.FlowCollector

class ListMappingCollector(private val downstream: FlowCollector<List<Any?>>) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        // A value that is not a list fails the cast.
        downstream.emit((value as List<*>).map(KeysRepository::map))
    }
}
