/*
 * Merges three local observations (customer systems, stored keys and roles) into one stream of
 * role models, rebuilt through RoleDtoMapper.mapRoles whenever any source changes; an output equal
 * to the previous one is not emitted again.
 */
package app.keys

import app.access.RoleDataModel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import ui.AssociationRepository
import ui.AssociationRepositoryImpl
import ui.CsDataRepository
import ui.LantaZoKeysFlow
import ui.LantaZoRepository
import ui.DeviceFlow

internal class LantaZoFlowSource(
    private val associationRepository: AssociationRepository,
    private val csDataRepository: CsDataRepository,
) : DeviceService {
    fun customerSystemsFlow(): Flow<List<RoleDataModel>> {
        val associationRepo = associationRepository as AssociationRepositoryImpl
        val deviceFlow = DeviceFlow(associationRepo.localDataSource.observeCustomerSystems())
        val csKeysFlow = LantaZoKeysFlow((csDataRepository as LantaZoRepository).csLocalDataSource.observeKeys())
        // combine emits nothing until all three flows have emitted, then recomputes on each new
        // value; the lambda receives the latest values in the order the flows are listed.
        return combine(
            deviceFlow,
            csKeysFlow,
            (csDataRepository as LantaZoRepository).observeRoles(),
        ) { roleList, customerList, recordList ->
            RoleDtoMapper.mapRoles(roleList, customerList, recordList)
        }.distinctUntilChanged()
    }
}
