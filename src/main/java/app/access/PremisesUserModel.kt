package app.access

import network.response.PremisesUserState

/*
* Represents basic data of particular premiseUser
* */
data class PremisesUserModel(
    val id: String,
    val email: String,
    val nickname: String?,
    val state: PremisesUserState,
    val roles: ArrayList<RoleDataModel>
)
