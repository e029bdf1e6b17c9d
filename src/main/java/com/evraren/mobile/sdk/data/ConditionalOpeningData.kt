/*
 * Groups a lock group id, agree time, timeout and condition questions.
 */
package com.evraren.mobile.sdk.data

data class ConditionalOpeningData(
    val lockGroupId: String,
    val agreeTime: Long,
    val conditionList: List<ConditionalOpeningQuestion>,
    val timeout: Int,
)
