/*
 * Gson request body listing lock serial numbers, sent as strings under LockSerialNumberList.
 */
package com.evraren.mobile.sdk.data.network.request.credential

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
internal data class GetLockProgrammingPacketsRequest(
    @SerializedName("LockSerialNumberList")
    val serialNumberList: ArrayList<String>,
)
