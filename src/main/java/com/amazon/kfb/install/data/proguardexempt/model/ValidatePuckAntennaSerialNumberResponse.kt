/*
 * A plain class, not a data class, so equals compares references; Gson fills both flags from the
 * SerializedName names.
 */
package com.amazon.kfb.install.data.proguardexempt.model

import com.google.gson.annotations.SerializedName

class ValidatePuckAntennaSerialNumberResponse(
        @SerializedName("validPuckAntennaSerialNumberFormat") val isValidPuckAntennaSerialNumberFormat: Boolean,
        @SerializedName("availablePuckAntennaSerialNumber") val isAvailablePuckAntennaSerialNumber: Boolean,
)
