/*
 * Passes each emitted list of access rights downstream, keeping only entries whose
 * privatePremisesId equals userId.
 */
package app.keys

import app.access.ShareableAccessRightModel
import kotlinx.coroutines.flow.FlowCollector

private class UserIdFilterCollector(
    private val downstream: FlowCollector<List<ShareableAccessRightModel>>,
    private val userId: String?
) : FlowCollector<List<ShareableAccessRightModel>> {
    override suspend fun emit(value: List<ShareableAccessRightModel>) {
        downstream.emit(value.filter {
            // A null userId keeps only entries whose privatePremisesId is also null.
            it.privatePremisesId == userId
        })
    }
}
