package app.access

/*
* Represents data for role
* */
data class RoleDataModel(
    val roleId: String,
    val type: RoleTypeCode,
    val name: String,
    val premises: PremisesDataModel?,
    val lantaZoName: String,
    val lantaZoId: String,
    val linkedRoleIds: List<String>,
    val keyIds: List<String>,
    val permissions: RolePermissions,
    val accessPoints: ArrayList<RoleAccessPointModel>
)
