package com.evraren.mobile.sdk.data.network.response.credential

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * A data class that represents conditional lock opening answer item.
 * @property lockGroupId An id of the lock group.
 * @property timeOutMinutes Defines a timeout in minutes, i.e. for how long it is allowed to open locks after the questionnaire was answered.
 * @property lockSerialNumberList A lock serial number of locks.
 * @property preconditions List of questions that should be answered to allow lock opening
 */
@Keep
data class ConditionalOpeningLockGroup(
    @SerializedName("LockGroup_ID")
    val lockGroupId: String,
    @SerializedName("TimeOutMinutes")
    val timeOutMinutes: Int,
    @SerializedName("LockSerialNumberList")
    val lockSerialNumberList: List<Long>,
    @SerializedName("Preconditions")
    val preconditions: List<ConditionalOpeningQuestionEntity>
)
