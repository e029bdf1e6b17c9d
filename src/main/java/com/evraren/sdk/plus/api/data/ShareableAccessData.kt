/*
 * Pairs two role ids with a list of access rights, each naming its access point by id and name.
 */
package com.evraren.sdk.plus.api.data

data class ShareableAccessData(
    val privateRoleId: String,
    val roleId: String,
    val accessRights: List<AccessRightData>,
) {
    data class AccessRightData(
        val id: String,
        val accessPointId: String,
        val accessPointName: String,
    )
}
