/*
 * Holds the values for one device to be created under a job in an immutable data class, so its
 * equality, copy and toString all come from the constructor fields.
 */
package com.amazon.kfb.install.business.proguardexempt.lams.apimodels.requests

import com.amazon.kfb.install.data.proguardexempt.model.AccessControlSystemTypeInfo
import com.amazon.kfb.install.data.proguardexempt.model.ConnectivityType
import com.amazon.kfb.install.data.proguardexempt.model.DeviceStatus
import com.amazon.kfb.install.data.proguardexempt.model.HardwareType
import com.amazon.kfb.install.data.proguardexempt.model.deviceaccessory.PowerSourceDTO
import com.amazon.kfb.install.data.proguardexempt.model.virtualcallbox.AvcDeviceInfo
import com.amazon.kfb.install.data.proguardexempt.model.virtualcallbox.LockboxDeviceInfo

/**
 * Only id, jobId, connectivityType and status must be given. Every other field is nullable and has
 * no default, so callers pass null for any detail they lack.
 */
data class DeviceToCreate(
    val id: String,
    val jobId: String,
    val connectivityType: ConnectivityType,
    val simCardNumber: String?,
    val status: DeviceStatus,
    val loraDeviceSerialNumber: String?,
    val puckAntennaSerialNumber: String?,
    val deviceInstallationPlace: String?,
    val installationDetailNotes: String?,
    val callbox: AccessControlSystemTypeInfo?,
    val avcDeviceInfo: AvcDeviceInfo?,
    val iloqLockboxDeviceInfo: LockboxDeviceInfo?,
    val hardwareType: HardwareType?,
    val powerSourceInfo: PowerSourceDTO?,
)
