/*
 * Maps error message strings to enum constants: Gson reads a JSON string equal to a SerializedName
 * value as that constant, and writes that string back when serializing.
 */
package com.amazon.kfb.install.business.proguardexempt.lams.apimodels.responses

import com.google.gson.annotations.SerializedName

import java.io.Serializable

enum class OnboardAvcV2ErrorMessage: Serializable {
    /**
     * Gson matches the whole string, bracketed prefix included, so a bare code such as
     * TAMPER_DETECTED matches no constant.
     */
    @SerializedName("[ValidationException] TAMPER_DETECTED")
    TamperDetected,
    @SerializedName("[ValidationException] FRONT_TAMPER_DETECTED")
    FrontTamperDetected,
    @SerializedName("[ValidationException] REAR_TAMPER_DETECTED")
    RearTamperDetected,
    @SerializedName("[ValidationException] POWERED_BY_SUPERCAP")
    PoweredBySupercap,
    @SerializedName("[ValidationException] UNKNOWN_ERROR")
    UnknownError,
    @SerializedName("[ValidationException] INVALID_ACCESSORY_SERIAL_NUMBER")
    InvalidAccessorySerialNumber,
}
