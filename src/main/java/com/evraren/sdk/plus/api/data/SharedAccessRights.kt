/*
 * Immutable record of one share with its status, the Role.AccessPoint entries it covers and an
 * isSharedByMe flag.
 */
package com.evraren.sdk.plus.api.data

data class SharedAccessRights(
    val shareId: String,
    val email: String,
    val nickname: String,
    val shareStatus: ShareAccessRightsStatus,
    val accessPoints: List<Role.AccessPoint>,
    val isSharedByMe: Boolean,
)
