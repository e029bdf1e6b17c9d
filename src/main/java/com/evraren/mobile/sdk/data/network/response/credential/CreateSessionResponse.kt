package com.evraren.mobile.sdk.data.network.response.credential

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * A data class that represents response from Create Session request from Credential Service
 * @property sessiondId An Id of PassMe session for further server-back and forth communication.
 * @property phoneApiVersion A phone API version.
 * @property supportedAuthenticationModes List of lock authentication modes that are supported by the lock.
 */
@Keep
data class CreateSessionResponse(

    @SerializedName("SessionId")
    val sessiondId: String,
    @SerializedName("PhoneApiVersion")
    val phoneApiVersion: String,
    @SerializedName("SupportedAuthenticationModes")
    val supportedAuthenticationModes: ArrayList<String>
)
