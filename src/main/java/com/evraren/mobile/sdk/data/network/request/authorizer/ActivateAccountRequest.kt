/*
 * Gson request body with a one-time password and a password; @SerializedName pins the JSON keys.
 */
package com.evraren.mobile.sdk.data.network.request.authorizer

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class ActivateAccountRequest(
    @SerializedName("onetimepassword")
    val onetimepassword: String,
    @SerializedName("password")
    val password: String
)
