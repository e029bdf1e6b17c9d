package com.evraren.mobile.sdk.data.network.response.credential

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName

/**
 * This class is used for parsing response bodies when requesting lock tokens.
 */
@Keep
data class LockTokenResponse(
    @SerializedName("Value")
    val value: String,
    @SerializedName("MinLockFirmwareVersion")
    val minLockFirmwareVersion: Int
)
