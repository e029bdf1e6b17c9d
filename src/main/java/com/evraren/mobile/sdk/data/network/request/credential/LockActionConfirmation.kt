/*
 * Gson request body holding a lock log packet string, an integer manual state type and a UTC
 * timestamp string.
 */
package com.evraren.mobile.sdk.data.network.request.credential

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName

@Keep
internal data class LockActionConfirmation(
    @SerializedName("SingleLogPacket") val singleLogPacket: String,
    @SerializedName("ManualStateType") val manualStateType: Int,
    @SerializedName("TimeStampUtc") val timeStampUtc: String
)
