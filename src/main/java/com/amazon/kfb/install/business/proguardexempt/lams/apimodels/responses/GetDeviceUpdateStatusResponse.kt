/*
 * Carries an update's status, target firmware version and device type; failureMessage is the only
 * nullable field.
 */
package com.amazon.kfb.install.business.proguardexempt.lams.apimodels.responses

import com.amazon.kfb.install.business.proguardexempt.lams.apimodels.DeviceUpdateStatus

data class GetDeviceUpdateStatusResponse(
    val deviceUpdateStatus: DeviceUpdateStatus,
    val failureMessage: String?,
    val targetFirmwareVersion: String,
    val deviceType: String
)
