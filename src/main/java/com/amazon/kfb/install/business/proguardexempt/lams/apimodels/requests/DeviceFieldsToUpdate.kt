/*
 * Holds the device fields for an update request and builds them from a device's current values.
 * The companion factory takes nullable device state, checks the required values and passes the
 * optional values through unchanged. It also renames some inputs: currentJobId becomes jobId and
 * accessControlSystemTypeInfo becomes callbox.
 */
package com.amazon.kfb.install.business.proguardexempt.lams.apimodels.requests

import com.amazon.kfb.install.data.proguardexempt.model.AccessControlSystemTypeInfo
import com.amazon.kfb.install.data.proguardexempt.model.ConnectivityType
import com.amazon.kfb.install.data.proguardexempt.model.DeviceStatus
import com.amazon.kfb.install.data.proguardexempt.model.virtualcallbox.LockboxDeviceInfo

/**
 * Only id, status, connectivityType and jobId must be given; the seven optional fields default to
 * null when omitted.
 */
data class DeviceFieldsToUpdate(
    val id: String,
    val status: DeviceStatus,
    val connectivityType: ConnectivityType,
    val jobId: String,
    val simCardNumber: String? = null,
    val loraDeviceSerialNumber: String? = null,
    val puckAntennaSerialNumber: String? = null,
    val deviceInstallationPlace: String? = null,
    val installationDetailNotes: String? = null,
    val callbox: AccessControlSystemTypeInfo? = null,
    val iloqLockboxDeviceInfo: LockboxDeviceInfo? = null,
) {
    /**
     * fromDevice needs a non-null deviceStatus and at least one non-null connectivity type, or
     * `!!` throws NullPointerException. For example, connectivityType null with
     * deviceConnectivityType set uses the device's type, while both null throws.
     */
    companion object {
        // An explicitly given connectivity type takes precedence over the device's current one.
        fun fromDevice(
            deviceId: String,
            deviceStatus: DeviceStatus?,
            deviceConnectivityType: ConnectivityType?,
            connectivityType: ConnectivityType? = null,
            simCardNumber: String? = null,
            loraDeviceSerialNumber: String? = null,
            puckAntennaSerialNumber: String? = null,
            deviceInstallationPlace: String? = null,
            installationDetailNotes: String? = null,
            currentJobId: String,
            accessControlSystemTypeInfo: AccessControlSystemTypeInfo? = null,
            iloqLockboxDeviceInfo: LockboxDeviceInfo? = null,
        ): DeviceFieldsToUpdate =
            DeviceFieldsToUpdate(
                id = deviceId,
                status = deviceStatus!!,
                connectivityType = connectivityType ?: deviceConnectivityType!!,
                simCardNumber = simCardNumber,
                loraDeviceSerialNumber = loraDeviceSerialNumber,
                puckAntennaSerialNumber = puckAntennaSerialNumber,
                deviceInstallationPlace = deviceInstallationPlace,
                installationDetailNotes = installationDetailNotes,
                jobId = currentJobId,
                callbox = accessControlSystemTypeInfo,
                iloqLockboxDeviceInfo = iloqLockboxDeviceInfo,
            )
    }
}
