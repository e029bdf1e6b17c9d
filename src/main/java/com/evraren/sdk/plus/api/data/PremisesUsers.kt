/*
 * Bundles a list of premises users with the remaining key-sharing quota count.
 */
package com.evraren.sdk.plus.api.data

data class PremisesUsers(
    val users: List<PremisesUser>,
    val keySharingQuotaRemaining: Int,
)
