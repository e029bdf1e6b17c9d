/*
 * Turns a network RoleData into a RoleEntity and tags it with the customer system id given at
 * construction. Only permissions whose value is Allow are kept, and only their names. The type
 * string is matched against RoleTypeCode entry names, ignoring case. Nested premises, the validity
 * period and access points are copied field by field into their entity types. Private or shared
 * premises that are absent in the input stay null.
 */
package ui

import app.lantazo.RoleEntity
import access.AccessPoint as AccessPointEntity
import access.AccessRightEntity
import access.PrivatePremises as PrivatePremisesEntity
import access.SharedPremisesEntity
import access.RoleValidityPeriod as ValidityPeriodEntity
import app.access.RoleTypeCode
import mapping.Mapper
import network.response.RoleData
import network.response.PermissionValue

internal class CustomerMapper(
    private val lantaZoId: String,
): Mapper<RoleData, RoleEntity> {
    override fun map(input: RoleData): RoleEntity {
        // For example, permissions A=Allow and B with any other value yield just A's name, and an
        // empty permission list gives an empty list.
        val permissionJustAllow =
            if (input.permissions.isEmpty()) {
                emptyList()
            } else {
                input.permissions
                    .filter { permission -> permission.value == PermissionValue.Allow }
                    .map { permission -> permission.name }
            }

        // A type string that matches no entry name falls back to RoleTypeCode.OTHER instead of
        // failing the mapping.
        return RoleEntity(
            roleId = input.id,
            type = RoleTypeCode.entries.firstOrNull { it.name.equals(input.type, ignoreCase = true) } ?: RoleTypeCode.OTHER,
            name = input.name,
            privatePremises =
                input.privatePremise?.let { it ->
                    PrivatePremisesEntity(it.id, it.name)
                },
            lantaZoId = lantaZoId,
            linkedRoleIds = input.linkedRoles,
            permissions = permissionJustAllow,
            validityPeriod =
                input.validityPeriod.let { it ->
                    ValidityPeriodEntity(it.state, it.from, it.to)
                },
            accessPoints =
                input.accessPoints.map{ it ->
                    AccessPointEntity(
                        AccessRightEntity(it.accessRight.id, it.accessRight.type),
                        it.id,
                        it.name
                    )
                },
            sharedPremises =
                input.sharedPremise?.let { it ->
                    SharedPremisesEntity(it.id, it.name)
                },
        )
    }

}
