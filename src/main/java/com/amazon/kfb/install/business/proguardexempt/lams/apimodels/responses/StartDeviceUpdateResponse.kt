/*
 * Holds the reply to starting a firmware update job: its status, the job id, the device type, and
 * the current and target firmware versions.
 */
package com.amazon.kfb.install.business.proguardexempt.lams.apimodels.responses

import com.amazon.kfb.install.business.proguardexempt.lams.apimodels.DeviceUpdateStatus

data class StartDeviceUpdateResponse(
    val newUpdateJobCreated: Boolean,
    val deviceUpdateStatus: DeviceUpdateStatus,
    val deviceUpdateJobId: String?,
    val currentFirmwareVersion: String,
    val targetFirmwareVersion: String?,
    val deviceType: String,
)
