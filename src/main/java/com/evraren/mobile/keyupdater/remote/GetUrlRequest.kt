/*
 * Holds the Gson body for getUrl; @SerializedName fixes the JSON field names, and the service code
 * and interface version have default values.
 */
package com.evraren.mobile.keyupdater.remote

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName

@Keep
data class GetUrlRequest(
    @SerializedName("CustomerCode") val customerCode: String,
    @SerializedName("DefaultAddress") val defaultAddress: String,
    @SerializedName("ServiceCode") val serviceCode: String = "PhoneService",
    @SerializedName("InterfaceVersion") val interfaceVersion: Int = 1,
)
