package com.evraren.mobile.sdk.data.network.response.credential

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * A data class that represents answer from Get Phone Tasks call to the Credential Service.
 * @property hasLockTasks Whether there are lock tasks pending on server to perform.
 * @property hasNewerBlacklist Are there any lock blacklist downloads.
 */
@Keep
data class GetPhoneTasksResponse(

    @SerializedName("HasLockTasks")
    val hasLockTasks: Boolean,
    @SerializedName("HasNewerBlacklist")
    val hasNewerBlacklist: Boolean
)
