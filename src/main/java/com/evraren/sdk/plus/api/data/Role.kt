package com.evraren.sdk.plus.api.data

/** A role of the user in a customer system, with its keys, permissions and access points. */
data class Role(
    val roleId: String,
    val type: RoleType,
    val name: String,
    val premises: Premises?,
    val lantaZoId: String,
    val lantaZoName: String,
    val linkedRoleIds: List<String>,
    val keys: List<KeyData>,
    val permissions: RolePermissions,
    val accessPoints: List<AccessPoint>,
) {
    data class RolePermissions(val canShareAccess: Boolean, val canProgramLocks: Boolean)
    data class RoleAccessRight(val id: String, val type: RoleAccessRightType)
    data class AccessPoint(val accessRight: RoleAccessRight, val accessPointId: String, val name: String)
    enum class RoleAccessRightType { Unknown }
}
