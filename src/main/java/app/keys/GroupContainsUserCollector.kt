/*
 * Emits true downstream when any received role's keyIds contains userId; an empty list emits
 * false.
 */
package app.keys

import app.access.RoleDataModel
import kotlinx.coroutines.flow.FlowCollector

class GroupContainsUserCollector(
    private val downstream: FlowCollector<Boolean>,
    private val userId: String) : FlowCollector<List<RoleDataModel>> {
    override suspend fun emit(value: List<RoleDataModel>) {
        downstream.emit(value.any { it.keyIds.contains(userId) })
    }
}
