package com.evraren.mobile.sdk.data.network.response.credential

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * A data class that represents cached lock task response from the Credential Service.
 */
@Keep
data class CachedLockTasksResponse(
    @SerializedName("LockList")
    val cachedLockTaskList: ArrayList<CachedLockTaskResponse>
)
