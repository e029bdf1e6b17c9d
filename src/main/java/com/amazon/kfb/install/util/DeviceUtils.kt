/*
 * Holds the readiness checks for a device during an install job. isDeviceReadyForCompletion
 * combines four conditions: the callbox-details feature flag with access-control info, complete
 * access-point data, the mandatory images and the connectivity type. isDeviceOnlineAndReady adds
 * two more: the device's ACU must have been scanned and the connectivity response must report the
 * device online. isSstEligible separately gates on firmware version and the same scanned flag.
 */
package com.amazon.kfb.install.util

import com.amazon.kfb.install.business.proguardexempt.lams.apimodels.responses.GetDeviceConnectivityResponse
import com.amazon.kfb.install.data.proguardexempt.FIRMWARE_VERSION_NUMBER_6_3_0
import com.amazon.kfb.install.data.proguardexempt.model.Device
import com.amazon.kfb.install.data.proguardexempt.model.Job
import com.amazon.kfb.install.data.proguardexempt.model.WeblabFeatureFlagDebugItemData
import com.amazon.kfb.install.data.proguardexempt.model.accesspoint.AccessPoint
import com.amazon.kfb.install.logging.LogUtils
import com.amazon.kfb.install.service.featureflags.FeatureFlagRepository
import com.amazon.kfb.install.service.preference.IPreferenceService

object DeviceUtils {

    /**
     * Reads the flag through the debug-item path of the feature-flag repository.
     */
    private fun isCallboxDetailsEnabled(featureFlagRepository: FeatureFlagRepository): Boolean {
        return featureFlagRepository.isDebugItemEnabled(
            WeblabFeatureFlagDebugItemData.CollectCallboxDetailsEnabled
        )
    }

    fun isSstEligible(
        preferenceService: IPreferenceService,
        acuId: String,
        firmwareVersion: String?
    ): Boolean {
        // A null firmware version, or one below 6.3.0 such as "6.2.9", falls through to the log
        // and returns false. Only 6.3.0 or later consults the scanned flag, and a false result
        // there is not logged.
        if (firmwareVersion != null) {
            val deviceVersionNumber = VersionNumber(firmwareVersion)
            if (deviceVersionNumber >= FIRMWARE_VERSION_NUMBER_6_3_0) {
                return preferenceService.hasAcuBeenScanned(acuId)
            }
        }
        LogUtils.debugWithTag("DeviceUtils", "Device fw is not suitable for SST.")
        return false
    }

    // Returns true when the list is empty or any access point still lacks data
    fun areAllDataCollected(accessPointList: List<AccessPoint>): Boolean {
        return accessPointList.isEmpty() || accessPointList.any { !it.isAllDataCollected() }
    }

    fun isDeviceReadyForCompletion(
        device: Device,
        accessPointList: List<AccessPoint>,
        featureFlagRepository: FeatureFlagRepository,
        mandatoryImageCategoryCodeList: List<String>,
        job: Job
    ): Boolean {
        // The access-control check applies only while the callbox flag is on. Negating
        // areAllDataCollected means the access-point list must be non-empty and every entry must
        // report all data collected.
        return (
            !isCallboxDetailsEnabled(featureFlagRepository) ||
            device.isAccessControlSystemInfoAvailable()
            ) &&
                !areAllDataCollected(accessPointList) &&
                device.areAllNecessaryInstallationDetailsImagesUploaded(
                    mandatoryImageCategoryCodeList,
                    job.id
                ) && device.isConnectivityTypeAvailable()
    }

    fun isDeviceOnlineAndReady(
        device: Device,
        accessPointList: List<AccessPoint>,
        featureFlagRepository: FeatureFlagRepository,
        preferenceService: IPreferenceService,
        mandatoryImageCategoryCodeList: List<String>,
        job: Job,
        connectivityResponse: GetDeviceConnectivityResponse?
    ): Boolean {
        // Checks short-circuit left to right, so the scan flag is tested first. A null
        // connectivity response counts as offline.
        return preferenceService.hasAcuBeenScanned(device.id) &&
                isDeviceReadyForCompletion(
                    device,
                    accessPointList,
                    featureFlagRepository,
                    mandatoryImageCategoryCodeList,
                    job
                ) &&
                connectivityResponse?.deviceOnline == true
    }
}
