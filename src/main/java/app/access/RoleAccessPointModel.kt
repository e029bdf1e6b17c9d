package app.access

/*
* Represents an access point of a role together with its access right
* */
data class RoleAccessPointModel(
    val accessRight: RoleAccessRightModel,
    val id: String,
    val name: String
)
