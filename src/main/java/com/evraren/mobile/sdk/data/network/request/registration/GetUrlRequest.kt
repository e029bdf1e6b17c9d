/*
 * Request body with a customer code and default address; service code and interface version
 * default to PhoneService and 1 when omitted.
 */
package com.evraren.mobile.sdk.data.network.request.registration

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName

@Keep
internal data class GetUrlRequest(
    @SerializedName("CustomerCode")
    val customerCode: String,

    @SerializedName("DefaultAddress")
    val defaultAddress: String,

    @SerializedName("ServiceCode")
    val serviceCode: String = "PhoneService",

    @SerializedName("InterfaceVersion")
    val interfaceVersion: Int = 1
)
