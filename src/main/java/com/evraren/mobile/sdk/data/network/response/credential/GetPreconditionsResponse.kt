package com.evraren.mobile.sdk.data.network.response.credential

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * A data class that represents Lock Group List.
 * @property lockGroups Lock groups with their conditional opening preconditions
 */
@Keep
data class GetPreconditionsResponse(
    @SerializedName("LockGroups")
    val lockGroups: List<ConditionalOpeningLockGroup>
)
