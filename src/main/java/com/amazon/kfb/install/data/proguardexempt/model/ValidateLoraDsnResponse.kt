/*
 * Gson fills both Booleans from the JSON names in SerializedName, not from the is-prefixed
 * property names.
 */
package com.amazon.kfb.install.data.proguardexempt.model

import com.google.gson.annotations.SerializedName

data class ValidateLoraDsnResponse(
        @SerializedName("availableLoraDeviceSerialNumber") val isAvailableLoraDeviceSerialNumber: Boolean,
        @SerializedName("validLoraDeviceSerialNumberFormat") val isValidLoraDeviceSerialNumberFormat: Boolean,
        )
