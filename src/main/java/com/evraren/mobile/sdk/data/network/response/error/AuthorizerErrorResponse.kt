package com.evraren.mobile.sdk.data.network.response.error

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName

/**
 * This class is used for parsing error response bodies from the authorizer.
 */
@Keep
data class AuthorizerErrorResponse(
    @SerializedName("message")
    val errorMessage: String,
    @SerializedName("error_code")
    val errorCode: String?,
    @SerializedName("retry_count")
    val retryCount: Int?
)
