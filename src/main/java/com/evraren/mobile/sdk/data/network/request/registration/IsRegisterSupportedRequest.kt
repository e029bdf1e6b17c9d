/*
 * Request body holding a registration id string and an integer interface version, both mutable
 * vars.
 */
package com.evraren.mobile.sdk.data.network.request.registration

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName

@Keep
internal data class IsRegisterSupportedRequest(
    @SerializedName("RegistrationId")
    var registrationId: String,

    @SerializedName("InterfaceVersion")
    var interfaceVersion: Int
)
