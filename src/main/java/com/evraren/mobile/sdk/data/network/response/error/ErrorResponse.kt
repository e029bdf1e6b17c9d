package com.evraren.mobile.sdk.data.network.response.error

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName

/**
 * This class is used for parsing error response bodies.
 */
@Keep
data class ErrorResponse(
    @SerializedName("Code")
    val errorCode: String,
    @SerializedName("Message")
    val message: String
)
