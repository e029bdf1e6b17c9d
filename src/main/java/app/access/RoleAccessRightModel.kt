package app.access

/*
* Represents access rights data for particular access point
*/
data class RoleAccessRightModel(
    val id: String,
    val type: String
)
