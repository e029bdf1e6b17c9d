/*
 * Push sender type and id strings, nested under the PushNotification key of RegistrationRequest.
 */
package com.evraren.mobile.sdk.data.network.request.credential

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName

@Keep
internal data class PushNotificationParams(
    @SerializedName("SenderType") val pushNotificationType: String,
    @SerializedName("Id") val pushNotificationToken: String
)
