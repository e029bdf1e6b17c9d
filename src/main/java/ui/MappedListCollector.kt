/*
 * Forwards each emitted list downstream with every element passed through ListItemMapper.map; a
 * value that is not a list fails the cast.
 */
package ui

import kotlinx.coroutines.flow.FlowCollector

class MappedListCollector(private val downstream: FlowCollector<Any?>) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        downstream.emit((value as List<*>).map(ListItemMapper::map))
    }
}
