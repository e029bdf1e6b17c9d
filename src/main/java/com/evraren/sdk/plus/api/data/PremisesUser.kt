/*
 * Describes one premises user; only the nickname may be null, and roles form a list.
 */
package com.evraren.sdk.plus.api.data

data class PremisesUser(
    val id: String,
    val email: String,
    val nickname: String?,
    val state: PremisesUserState,
    val roles: List<Role>,
)
