/*
 * Maps validation error strings to enum constants for Gson, so each exact wire string, bracketed
 * prefix included, selects one constant.
 */
package com.amazon.kfb.install.business.proguardexempt.lams.apimodels.responses

import com.google.gson.annotations.SerializedName

enum class ValidateResidentDirectoryErrorMessage {
    /**
     * Gson matches these strings exactly, and a value that matches none deserializes to null
     * rather than failing.
     */
    @SerializedName("[ValidationException] INVALID_URL")
    InvalidUrl,

    @SerializedName("[ValidationException] TAMPER_DETECTED")
    TamperDetected,

    @SerializedName("[ValidationException] DEVICE_DISABLED")
    DeviceDisabled,

    @SerializedName("[ValidationException] TIMESTAMP_OUT_OF_BOUNDS")
    TimestampOutOfBounds,

    @SerializedName("[ValidationException] OTHER_URL_VERIFICATION_ERROR")
    OtherUrlVerificationError,
}
