/*
 * Registration request body carrying a registration id, the IMEI and ICCID values, the phone clock
 * in UTC, and the software version, with PushNotificationParams nested as a JSON object.
 */
package com.evraren.mobile.sdk.data.network.request.registration

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName
import com.evraren.mobile.sdk.data.network.request.credential.PushNotificationParams

/**
 * Only InterfaceVersion has a default, 1; every other field must be passed by the caller.
 */
@Keep
internal data class RegistrationRequest(
    @SerializedName("RegistrationId") val registrationId: String,
    @SerializedName("InterfaceVersion") val interfaceVersion: Int = 1,
    @SerializedName("IMEI") val imei: String,
    @SerializedName("ICCID") val simSerialNumber: String,
    @SerializedName("PhoneClockUtc") val phoneClockUtc: String,
    @SerializedName("PushNotification") val pushNotificationParams: PushNotificationParams,
    @SerializedName("SoftwareVersion") val swVersion: String
)
