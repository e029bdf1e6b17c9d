/*
 * Describes a device to create under a job: id, jobId, status, connectivity and installation place
 * are required, while SIM, LoRa, antenna serial and notes may be null.
 */
package com.amazon.kfb.install.business.proguardexempt.laems.apimodels.requests

import com.amazon.kfb.install.data.proguardexempt.model.ConnectivityType
import com.amazon.kfb.install.data.proguardexempt.model.DeviceStatus

data class DeviceToCreate(
    val id: String,
    val jobId: String,
    val connectivityType: ConnectivityType,
    val simCardNumber: String?,
    val status: DeviceStatus,
    val loraDeviceSerialNumber: String?,
    val puckAntennaSerialNumber: String?,
    val deviceInstallationPlace: String,
    val installationDetailNotes: String?
)
