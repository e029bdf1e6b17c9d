/*
 * Exposes EventStore.deleteCsData as a suspend function value and returns the store's result.
 */
package ui

import app.residential.EventStore

class DeleteCsDataFunction(
    private val receiver: EventStore,
): suspend (List<String>) -> Any? {
    override suspend fun invoke(p1: List<String>): Any? = receiver.deleteCsData(p1)
}
