/*
 * Wraps a collector that takes ShareableAccessRightModel lists so that it can receive
 * ShareableAccessRightsEntity lists. Each emitted list is converted element by element, including
 * the nested accesses and access rights, and sent downstream in a single emit that keeps order and
 * size. The entity's name becomes privateRoleName, and the other fields are copied across by name.
 */
package ui

import app.access.AccessDataModel
import app.access.AccessRightDataModel
import app.access.ShareableAccessRightModel
import app.lantazo.ShareableAccessRightsEntity
import kotlinx.coroutines.flow.FlowCollector

class MappingFlowCollector(
    private val collector: FlowCollector<List<ShareableAccessRightModel>>
) : FlowCollector<List<ShareableAccessRightsEntity>> {

    /**
     * Suspends until the downstream collector has handled the converted list. An empty input list
     * is forwarded as an empty list, not skipped.
     */
    override suspend fun emit(value: List<ShareableAccessRightsEntity>) {
        return collector.emit(
            value.map { entity ->
                ShareableAccessRightModel(
                    privateRoleId = entity.privateRoleId,
                    privateRoleName = entity.name,
                    privatePremisesId = entity.privatePremisesId,
                    accesses = entity.accesses.map { access ->
                        AccessDataModel(
                            roleId = access.roleId,
                            accessRights = access.accessRights.map { accessRight ->
                                AccessRightDataModel(
                                    id = accessRight.id,
                                    accessPointId = accessRight.accessPointId,
                                    accessPointName = accessRight.accessPointName

                                )
                            }
                        )
                    }
                )
            }
        )
    }
}
