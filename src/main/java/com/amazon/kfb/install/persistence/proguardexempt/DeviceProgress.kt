/*
 * Stores one device's persisted setup state and derives its progress from the nested progress
 * objects. getDataCollectionStatus checks data collection for the network, the access points and
 * the installation details. getStatus first requires that result and a done network status, then
 * checks each access point, the installation details and the deviceCreatedOnBackend flag. Both
 * methods pass the mandatory image category codes on to installationDetailsProgress.
 */
package com.amazon.kfb.install.persistence.proguardexempt

import com.amazon.kfb.install.data.proguardexempt.model.AcuType
import com.amazon.kfb.install.persistence.ProgressStatus
import com.amazon.kfb.install.persistence.ProgressStatus.DONE
import com.amazon.kfb.install.persistence.ProgressStatus.PENDING
import java.io.Serializable

/**
 * Saved setup progress of a single device.
 */
data class DeviceProgress(
    val deviceSerialNumber: String,
    val acuId: String,
    val acuType: AcuType,
    val networkConnectionProgress: NetworkConnectionProgress = NetworkConnectionProgress(),
    val accessPointsProgressList: MutableList<AccessPointProgress> = mutableListOf(),
    val installationDetailsProgress: InstallationDetailsProgress = InstallationDetailsProgress(),
    val accessControlSystemDetailsProgress: AccessControlSystemDetailsProgress = AccessControlSystemDetailsProgress(),
    var deviceCreatedOnBackend: Boolean = false,
    var completeDeviceSetupFlowStarted: Boolean = false,
    val deviceAccessoryInfoGatheringProgress: DeviceAccessoryInfoGatheringProgress = DeviceAccessoryInfoGatheringProgress()
): Serializable {

    /**
     * Returns DONE only when all three checks pass; the access point check is handed to
     * isAnyDataCollectionStatusDone on the list.
     */
    fun getDataCollectionStatus(mandatoryImageCategoryCodeList: List<String>): ProgressStatus = if (
        networkConnectionProgress.dataCollectionStatus.isDone()
        && accessPointsProgressList.isAnyDataCollectionStatusDone()
        && installationDetailsProgress.getDataCollectionStatus(mandatoryImageCategoryCodeList).isDone()
    ) DONE else PENDING



    /**
     * A failed outer check gives PENDING without running the inner one. Example: access point A
     * has data done but status pending, so the all-check fails and the device stays PENDING.
     */
    fun getStatus(mandatoryImageCategoryCodeList: List<String>): ProgressStatus = if (
        getDataCollectionStatus(mandatoryImageCategoryCodeList).isDone()
        && networkConnectionProgress.status.isDone()
    ) if (
        // every access point whose data collection is done must be done as well
        accessPointsProgressList.all { accessPointProgress ->
            if (accessPointProgress.dataCollectionStatus.isDone()) {
                 accessPointProgress.getStatus().isDone()
            } else {
                // Access points still collecting data do not hold back completion.
                true
            }
        }
        && installationDetailsProgress.getStatus(mandatoryImageCategoryCodeList).isDone()
        && deviceCreatedOnBackend
    ) DONE else PENDING else PENDING
}
