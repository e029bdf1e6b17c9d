/*
 * Turns stored role records and customer-system data into RoleDataModel objects. mapRoles keeps
 * only Private, Basic and SharedAccess roles. It finds each role's system by lantaZoId to get a
 * name and the keys naming that role, then derives premises and two permission flags. Output
 * follows recordList order.
 */
package app.keys

import app.access.PremisesDataModel
import app.access.RoleAccessPointModel
import app.access.RoleAccessRightModel
import app.access.RoleDataModel
import app.access.RolePermissions
import app.access.RoleTypeCode
import app.lantazo.LantaZoDataEntity
import app.lantazo.RoleEntity
import co.touchlab.kermit.Logger

internal object RoleDtoMapper {

    suspend fun mapRoles(
        roleList: List<*>,
        customerList: List<LantaZoDataEntity>,
        recordList: List<RoleEntity>,
    ): List<RoleDataModel> {
        // roleList is only a gate: when it is empty the result is empty, even if recordList holds
        // roles.
        if (roleList.isEmpty()) return emptyList()
        // Roles with any other type code never appear in the output.
        val ownedRoles = recordList.filter { role ->
            role.type == RoleTypeCode.Private ||
                role.type == RoleTypeCode.Basic ||
                role.type == RoleTypeCode.SharedAccess
        }
        // If two systems share a lantaZoId, associateBy keeps the last.
        val lantaZoMap = customerList.associateBy { it.lantaZoId }
        val result = mutableListOf<RoleDataModel>()
        ownedRoles.forEach { roleEntity ->
            Logger.i { "Role: id${roleEntity.roleId} - type${roleEntity.type}" }
            // A role whose system is not found still gets an entry, with an empty name and no
            // keys.
            val lantaZo = lantaZoMap[roleEntity.lantaZoId]
            val lantaZoName = lantaZo?.lantaZoName.orEmpty()
            // For example, keys with roleIds [1, 2] and [3] give role 2 only the first key.
            val roleKeys = lantaZo?.keys.orEmpty().filter { roleEntity.roleId in it.roleIds }
            val keyIds = roleKeys.map { it.keyId }
            // Basic roles, and Private or SharedAccess roles without premises data, get null.
            val premises = when (roleEntity.type) {
                RoleTypeCode.Private -> roleEntity.privatePremises?.let {
                    PremisesDataModel(it.id, it.name)
                }
                RoleTypeCode.SharedAccess -> roleEntity.sharedPremises?.let {
                    PremisesDataModel(it.id, it.name)
                }
                else -> null
            }
            // A Basic role with CanShareAccess still gets false, because it has no premises.
            val canShareAccess = premises != null && roleEntity.permissions.contains("CanShareAccess")
            // Programming depends on this permission string alone, not on premises.
            val canProgram = roleEntity.permissions.contains("CanProgramRoleLocksMobile")
            val accessPoints = roleEntity.accessPoints.map { accessPoint ->
                RoleAccessPointModel(
                    RoleAccessRightModel(
                        accessPoint.accessRight.id,
                        accessPoint.accessRight.type,
                    ),
                    accessPoint.id,
                    accessPoint.name,
                )
            }
            result.add(
                RoleDataModel(
                    roleId = roleEntity.roleId,
                    type = roleEntity.type,
                    name = roleEntity.name,
                    premises = premises,
                    lantaZoName = lantaZoName,
                    lantaZoId = roleEntity.lantaZoId,
                    linkedRoleIds = roleEntity.linkedRoleIds,
                    keyIds = keyIds,
                    permissions = RolePermissions(canShareAccess, canProgram),
                    accessPoints = ArrayList(accessPoints),
                ),
            )
        }
        return result
    }
}
