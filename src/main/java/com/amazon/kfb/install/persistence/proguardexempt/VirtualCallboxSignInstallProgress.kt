package com.amazon.kfb.install.persistence.proguardexempt

import androidx.room.Entity
import androidx.room.PrimaryKey
import com.amazon.kfb.install.data.proguardexempt.model.ConnectivityType
import com.amazon.kfb.install.data.proguardexempt.model.virtualcallbox.AvcDeviceInfo
import com.amazon.kfb.install.data.proguardexempt.model.virtualcallbox.MountSurface
import com.amazon.kfb.install.logging.LogUtils
import java.io.Serializable

/**
 * Room maps this entity to the table with this name, so changing it would leave saved progress
 * rows unread unless a migration moves them.
 */
const val VIRTUAL_CALLBOX_SIGN_INSTALL_PROGRESS_TABLE_NAME = "wallcall_sign_install_progress_table"

/**
 * Keyed by jobId, so there is one progress row per job.
 */
@Entity(tableName = VIRTUAL_CALLBOX_SIGN_INSTALL_PROGRESS_TABLE_NAME)
data class VirtualCallboxSignInstallProgress(
    @PrimaryKey
    val jobId: String,
    val selectedAccessPointId: String? = null,
    val dsn: String? = null,
    val acuId: String? = null,
    /**
     * Defaulted to cellular.
     */
    val connectivityType: ConnectivityType? = ConnectivityType.CELLULAR,
    val installationDetailsProgress: InstallationDetailsProgress = InstallationDetailsProgress(),
    /**
     * the mount surface selected
     */
    val mountSurface: MountSurface? = null,
    /**
     * If true, the cds flow has been started. Can also be true if CDS flow was completely finished
     */
    val completeDeviceSetupFlowStarted: Boolean = false,
    /**
     * If true the device was successfully created on backend
     */
    val deviceCreatedOnBackend: Boolean = false,
    /**
     * If true the plate was successfully onboarded on backend
     */
    val plateOnboardedOnBackend: Boolean = false,
    val selectedMountAccessoryTypeCode: String? = null,
    val selectedMountAccessoryUpc: String? = null,
    val deviceAccessoryInfoGatheringProgress: DeviceAccessoryInfoGatheringProgress = DeviceAccessoryInfoGatheringProgress()
    ): Serializable {

    /**
     * returns a boolean indicating whether the CDS flow is truly finished
     */
    fun cdsFlowFinished(): Boolean =
            completeDeviceSetupFlowStarted && deviceCreatedOnBackend && plateOnboardedOnBackend
            && installationDetailsProgress.allImagesUploaded

    /**
     * returns a boolean indicating whether the CDS flow was started but not yet finished.
     */
    fun cdsFlowStartedButNotFinished(): Boolean =
        completeDeviceSetupFlowStarted && !cdsFlowFinished()
            
    /**
     * Computed on every read with no backing field, so Room stores no column for it. It is null
     * until both the mount surface and the accessory UPC have been chosen.
     */
    val avcDeviceInfo: AvcDeviceInfo?
        get() {
            // log and return null if either of elements was never set
            if ((null == mountSurface) || (null == selectedMountAccessoryUpc)) {
                // Only a warning is logged, not an exception, so callers must handle a null
                // result.
                LogUtils.warn("VirtualCallboxSignInstallProgress", "MountSurface: $mountSurface or $selectedMountAccessoryUpc were null upon retrieval")
                return null
            }
            // Both values are non-null here, and the mount surface is converted to its upload
            // form.
            return AvcDeviceInfo(
                mountSurface = mountSurface.toUploadMountSurface(),
                mountAccessoryUpc = selectedMountAccessoryUpc
            )
        }
}
