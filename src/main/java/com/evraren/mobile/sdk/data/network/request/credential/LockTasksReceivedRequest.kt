/*
 * Request body with one string, written by Gson under the JSON key RequestDateUtc.
 */
package com.evraren.mobile.sdk.data.network.request.credential

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName

@Keep
internal data class LockTasksReceivedRequest(
    @SerializedName("RequestDateUtc")
    val lnKeyId: String
)
