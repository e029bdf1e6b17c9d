package com.evraren.mobile.sdk.data.network.response.credential

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * A data class that represents response from Authorize Lock request from Credential Service.
 * @property clientCmac A client CMAC value
 * @property clientDerived A client generated seed which is used to generate a shared key.
 */
@Keep
data class LockAuthenticationResponse(
    @SerializedName("ClientCMAC")
    val clientCmac: String,
    @SerializedName("ClientD")
    val clientDerived: String
)
