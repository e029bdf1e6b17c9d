/*
 * Turns a RoleData response into a PremisesUserRoleEntity: ids, names and linked roles are copied,
 * and nested premises, the validity period and access points become their entity types. Only
 * allowed permissions are kept.
 */
package ui

import access.AccessPointEntity
import access.AccessRightEntity
import access.PrivatePremisesEntity
import access.SharedPremisesEntity
import access.TimePeriodEntity
import app.lantazo.PremisesUserRoleEntity
import mapping.ErrorConverter
import network.response.PermissionValue
import network.response.RoleData

/**
 * Every mapped role is tagged with the lantaZoId given to the constructor.
 */
class LockProgrammingDataMapper(private val lantaZoId: String) : ErrorConverter<RoleData, PremisesUserRoleEntity>{
    override fun map(input: RoleData): PremisesUserRoleEntity {
        val permissions = if (input.permissions.isEmpty()) {
            emptyList()
        } else {
            // Only the names of Allow permissions survive; for example, ["open" Allow, "edit" with
            // another value] maps to ["open"].
            input.permissions.filter { it.value == PermissionValue.Allow }.map { it.name }
        }
        // Absent private or shared premises stay null, the role type goes through parseRoleType,
        // and each access point's right is rebuilt from its id and type.
        return PremisesUserRoleEntity(
            id = input.id,
            type = input.type.parseRoleType(),
            name = input.name,
            privatePremise = input.privatePremise?.let { PrivatePremisesEntity(id = it.id, name = it.name) },
            lantaZoId = lantaZoId,
            linkedRoles = input.linkedRoles,
            permissions = permissions,
            timePeriod = TimePeriodEntity(state = input.validityPeriod.state, from = input.validityPeriod.from, to = input.validityPeriod.to),
            physicalAccessPoints = input.accessPoints.map { AccessPointEntity(accessRight = AccessRightEntity(it.accessRight.id,it.accessRight.type), id = it.id, name = it.name)},
            sharedPremise = input.sharedPremise?.let {SharedPremisesEntity(id = it.id, name = it.name)}
        )
    }
}
