package app.access

/*
* Represents shareable access right basic data
* */
data class ShareableAccessRightModel(
    val privateRoleId: String,
    val name: String,
    val privatePremisesId: String,
    val accesses: ArrayList<RoleAccessPointModel>
)
