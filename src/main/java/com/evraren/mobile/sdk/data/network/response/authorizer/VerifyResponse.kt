package com.evraren.mobile.sdk.data.network.response.authorizer

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import com.evraren.mobile.sdk.data.database.entity.Jwt

/**
 * Data class that holds response from the authorizer verify endpoint.
 * @property accessToken Authorization token which is crucial to access other authorizer requests.
 * @property expiresIn Expiration time of access token
 * @property jwt JSON Web Token that is used for matching a Bluetooth module with a phone.
 * It will change each time when user linked to other phone.
 * @property tokenType Type of access token
 */
@Keep
data class VerifyResponse(
    @SerializedName("access_token")
    val accessToken: String,
    @SerializedName("expires_in")
    val expiresIn: Int,
    @SerializedName("jwt")
    val jwt: Jwt,
    @SerializedName("token_type")
    val tokenType: String
)
