/*
 * Gson body posted by RegistrationApiService.createSession, carrying customer, lock group and key
 * IDs, device identifiers, the phone clock, push settings and the software version.
 */
package com.evraren.mobile.sdk.data.network.request.credential

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * Property names differ from the JSON keys, for example imeiCode is sent as IMEI and simSerial as
 * ICCID.
 */
@Keep
internal data class CreateSessionRequest(
    @SerializedName("CustomerCode")
    val customerCode: String,
    @SerializedName("LockGroup_ID")
    val lockGroupId: String,
    @SerializedName("FNKey_ID")
    val fnKeyId: String,
    @SerializedName("InterfaceVersion")
    val interfaceVersion: Int,
    @SerializedName("IMEI")
    val imeiCode: String,
    @SerializedName("ICCID")
    val simSerial: String,
    @SerializedName("PhoneClockUtc")
    val phoneClockUtc: String,
    @SerializedName("PushNotification")
    val pushNotificationParams: PushNotificationParams,
    @SerializedName("SoftwareVersion")
    val swVersion: String,
)
