/*
 * Serializable record of one device's setup progress whose two statuses are recomputed from its
 * network, access-point and installation-details parts on every read rather than stored. Data
 * collection must be DONE before the overall status can be.
 */
package com.amazon.kfb.install.persistence.install

import com.amazon.kfb.install.data.proguardexempt.model.AcuType
import java.io.Serializable

data class DeviceProgress(
    val deviceSerialNumber: String,
    val acuId: String,
    val acuType: AcuType,
    val networkConnectionProgress: NetworkConnectionProgress = NetworkConnectionProgress(),
    val accessPointsProgressList: MutableList<AccessPointProgress> = mutableListOf(),
    val installationDetailsProgress: InstallationDetailsProgress = InstallationDetailsProgress(),
    var deviceCreatedOnBackend: Boolean = false,
    var completeDeviceSetupFlowStarted: Boolean = false)
    : Serializable {

    val dataCollectionStatus: ProgressStatus
        get() = if (
            networkConnectionProgress.dataCollectionStatus.isDone()
            && accessPointsProgressList.isAnyDataCollectionStatusDone()
            && installationDetailsProgress.dataCollectionStatus.isDone()
        ) {
            ProgressStatus.DONE
        } else {
            ProgressStatus.PENDING
        }

    /**
     * Access points with no collected data are skipped, so with two access points where only one
     * has data, only that one's status must be DONE; the backend flag must also be set.
     */
    val status: ProgressStatus
        get() = if (
            dataCollectionStatus.isDone()
            && networkConnectionProgress.status.isDone()
            && accessPointsProgressList.all { !it.dataCollectionStatus.isDone() || it.status.isDone() }
            && installationDetailsProgress.status.isDone()
            && deviceCreatedOnBackend
        ) {
            ProgressStatus.DONE
        } else {
            ProgressStatus.PENDING
        }
}
