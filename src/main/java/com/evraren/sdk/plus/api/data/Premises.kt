/*
 * Pairs a premises id with its name as plain strings.
 */
package com.evraren.sdk.plus.api.data

data class Premises(
    val premisesId: String,
    val premisesName: String,
)
