/*
 * Holds a device's reported firmware version and checks it against one exact release string.
 */
package com.amazon.kfb.install.business.proguardexempt.lams.apimodels.responses

data class GetDeviceFirmwareVersionResponse(val currentFirmwareVersion: String) {
    fun isVersion623(): Boolean = currentFirmwareVersion == FIRMWARE_VERSION_6_2_3
}

const val FIRMWARE_VERSION_6_2_3 = "6.2.3"
