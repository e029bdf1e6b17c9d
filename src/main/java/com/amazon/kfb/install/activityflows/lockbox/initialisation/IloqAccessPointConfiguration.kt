/*
 * Pairs an access token with the lantaZoId used for SDK initialisation.
 */
package com.amazon.kfb.install.activityflows.lockbox.initialisation

data class IloqAccessPointConfiguration(
    val accessToken: String,
    val lantaZoId: String
)
