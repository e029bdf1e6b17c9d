/*
 * Builds a PremisesUsersModel from a premises-users entity, keeping only users who hold at least
 * one role found in filterIds. Each matched role becomes a RoleDataModel with derived permissions
 * and access points, PremisesUserMapper turns a user's role list into a user model, and null
 * mapper results are dropped.
 */
package app.keys

import app.access.AccessRightModel
import app.access.PremisesUsersModel
import app.access.RoleDataModel
import app.access.RolePermissions
import app.access.RoleAccessPointModel
import app.access.RoleAccessRightModel
import app.access.PremisesDataModel
import app.lantazo.PremisesUsersEntity
import app.lantazo.PremisesUserRoleEntity

class UserListBuilder(
    private val input: PremisesUsersEntity?,
    private val filterIds: List<PremisesUserRoleEntity>) {

    fun build(): PremisesUsersModel? {
        // A null input or users list returns null. Unmatched role ids are skipped, so roleIds [a,
        // b] with only b listed yields one role; no match at all makes the user null.
        return input?.users?.map { user ->
            user.roleIds
                .map { id -> filterIds.firstOrNull { it.roleId == id } }
                .filterNotNull()
                .takeIf { roles -> roles.isNotEmpty() }
                ?.map { role ->
                    val privatePremises = role.privatePremises?.let {
                        PremisesDataModel(it.id, it.name)
                    }
                    // Sharing access is only possible for roles with private premises
                    val canShareAccess = if (role.privatePremises != null) {
                        // A role with CanShareAccess but no private premises still gets false.
                        role.permissions.contains("CanShareAccess")
                    } else {
                        false
                    }
                    // Programming rights depend on the permission alone, not on premises.
                    val canProgram = role.permissions.contains("CanProgramRoleLocksMobile")

                    RoleDataModel(
                        roleId = role.roleId,
                        roleType = role.type,
                        nickName = role.name,
                        premisesData = privatePremises,
                        roleName = role.name,
                        lantaZoId = role.lantaZoId,
                        systemBooleans = role.linkedRoleIds,
                        accessRights = emptyList<AccessRightModel>(),
                        permissions = RolePermissions(canShareAccess, canProgram),
                        accessPoints = role.accessPoints.map {
                            RoleAccessPointModel(
                                accessRight = RoleAccessRightModel(it.accessRight.id, it.accessRight.name),
                                accessPointId = it.id,
                                accessPointName = it.name)
                        }
                    )
                }
                ?.let {
                    PremisesUserMapper(it).map(user)
                }
        }
            ?.filterNotNull()
            ?.let {
                // Even when every user is dropped, a model with an empty user list is returned.
                PremisesUsersModel(input.premisesId, it, input.keySharingQuotaRemaining, input.lantaZoId)
            }
    }
}
