package com.evraren.mobile.sdk.data.network.response.credential

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName

import java.util.ArrayList

/**
 * This class is used for parsing response bodies when requesting lock tasks.
 */
@Keep
data class LockTasksResponse(
    @SerializedName("RequestDateUtc")
    val requestDateUtc: String,
    @SerializedName("LockRequestList")
    val lockTaskList: ArrayList<LockRequestResponse>
)
