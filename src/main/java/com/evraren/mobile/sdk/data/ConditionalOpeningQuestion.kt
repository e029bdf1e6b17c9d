/*
 * Holds one precondition text together with its order number.
 */
package com.evraren.mobile.sdk.data

data class ConditionalOpeningQuestion(
    val orderNumber: Int,
    val precondition: String,
)
