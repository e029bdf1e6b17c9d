/*
 * Wraps a collector of public SharedAccessRights lists so it accepts ShareAccessRightsModel lists,
 * converting each element in order on every emit.
 */
package app.flow

import app.access.ShareAccessRightsModel
import com.evraren.sdk.plus.api.data.SharedAccessRights
import kotlinx.coroutines.flow.FlowCollector

class MappingFlowCollector(
    private val collector: FlowCollector<List<SharedAccessRights>>,
) : FlowCollector<List<ShareAccessRightsModel>> {

    override suspend fun emit(value: List<ShareAccessRightsModel>) {
        collector.emit(value.map { it.toSharedAccessRights() })
    }
}
