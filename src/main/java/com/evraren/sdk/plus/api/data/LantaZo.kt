/*
 * Pairs a lantaZoId with its lantaZoName; data class equality compares both fields.
 */
package com.evraren.sdk.plus.api.data

data class LantaZo(
    val lantaZoId: String,
    val lantaZoName: String
)
