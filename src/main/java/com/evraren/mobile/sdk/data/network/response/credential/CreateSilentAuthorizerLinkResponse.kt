package com.evraren.mobile.sdk.data.network.response.credential

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * A data class that represents answer with onetime link and onetime password for silent linking
 * to the Credential Service.
 * @property onetimeLink - A one time link for silent linking
 * @property onetimePassword - A one time password for silent linking to trigger
 */
@Keep
data class CreateSilentAuthorizerLinkResponse(

    @SerializedName("OnetimeLink")
    val onetimeLink: String,
    @SerializedName("OnetimePassword")
    val onetimePassword: String
)
