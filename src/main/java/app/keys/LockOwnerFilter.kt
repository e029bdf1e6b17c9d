/*
 * Passes each emitted role list downstream as the first role whose premises id matches ownerId, or
 * null.
 */
package app.keys

import app.lantazo.RoleEntity
import kotlinx.coroutines.flow.FlowCollector

private class LockOwnerFilter(private val collector: FlowCollector<Any?>, private val ownerId: String) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        // Roles with null privatePremises never match. A list with no match forwards null, so each
        // upstream value still produces exactly one downstream emission.
        val filtered = (value as List<RoleEntity>).firstOrNull { it.privatePremises?.id == ownerId }
        collector.emit(filtered)
    }
}
