/*
 * Sender type and token, kept in shared preferences and passed to registration, sync and lock
 * opening.
 */
package com.evraren.mobile.sdk.data

data class PushNotificationData(
    val senderType: String,
    val pushNotificationToken: String
)
