package com.evraren.mobile.sdk.data.network.response.credential

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName

/**
 * This class is used for parsing response bodies when requesting packets.
 */
@Keep
data class LockRequestResponse(
    @SerializedName("LockSerialNo")
    val lockSerialNumber: String,
    @SerializedName("VersionNo")
    val versionNumber: Int,
    @SerializedName("RequestTypeMask")
    val requestTypeMask: String,
    @SerializedName("LLock_ID")
    val lLockId: String?
)
