package com.evraren.mobile.sdk.data.network.response.credential

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * A data class that represents Link To Authorizer by key id answer with URL and user creation status.
 * @property authorizerUrl - Url of authorizer
 * @property userCreated - Status of user creation request
 */
@Keep
data class LinkToAuthorizerKeyIdResponse(
    @SerializedName("AuthorizerUrl")
    val authorizerUrl: String,
    @SerializedName("UserCreated")
    val userCreated: Boolean
)
