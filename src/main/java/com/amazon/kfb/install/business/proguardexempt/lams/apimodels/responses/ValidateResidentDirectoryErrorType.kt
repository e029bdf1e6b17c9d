/*
 * Maps the one validation error type string to its enum constant for Gson.
 */
package com.amazon.kfb.install.business.proguardexempt.lams.apimodels.responses

import com.google.gson.annotations.SerializedName

enum class ValidateResidentDirectoryErrorType {
    @SerializedName("ValidationException")
    ValidationException,
}
