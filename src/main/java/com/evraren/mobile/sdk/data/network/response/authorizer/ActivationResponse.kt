package com.evraren.mobile.sdk.data.network.response.authorizer

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * A class that represents authorizer response data with user information.
 * The information is returned from Authorizer endpoint: ActivateUser with success status.
 * @property message A confirmation about activation with authorizer credentials
 * @property userInfo A class which contains information about user with authorizer credentials
 */
@Keep
data class ActivationResponse(

    @SerializedName("message")
    val message: String,
    @SerializedName("userinfo")
    val userInfo: UserInfo
)
