/*
 * Persists one row of lockbox install progress per job, keyed by jobId, as a Room entity that is
 * also Serializable. Plain flags record each completed step, and two image lists record photo
 * upload state. The methods below read these fields to decide whether the complete device setup
 * flow has finished and which checklist applies.
 */
package com.amazon.kfb.install.persistence.proguardexempt

import androidx.room.Entity
import androidx.room.PrimaryKey
import com.amazon.kfb.install.activityflows.lockbox.checklist.LockboxChecklistType
import com.amazon.kfb.install.data.proguardexempt.model.accesspoint.AccessPointLocation
import java.io.Serializable

@Entity(tableName = "lockbox_progress_table")
data class LockboxProgress(
    @PrimaryKey val jobId: String,

    val accessPointId: String? = null,
    val selectedAccessPointName: String? = null,
    val dsn: String? = null,
    val acuId: String? = null,
    val unlockDeviceAcuId: String? = null,
    val portId: String = "1",
    val mountingMethod: String? = null,
    val isTestUnlockCompleted: Boolean = false,
    val isPhysicalKeyInLockbox: Boolean = false,
    val deviceImageProgressList: MutableList<ImageProgress> = mutableListOf(),
    val accessPointImageUriString: String? = null,
    var accessPointLocation: AccessPointLocation? = null,

    /* progress tracking for the CDS workflow */
    val isCompleteDeviceSetupFlowStarted: Boolean = false,
    val isAccessPointImageUploaded: Boolean = false,

    val existingDeviceDsn: String? = null,
    val existingDeviceAcuId: String? = null,
    val jobImageProgressList: List<ImageProgress> = emptyList(),

    /* Lockbox Replacement */
    val isLockboxReplacementRequested: Boolean = false,
    val isLockboxMissed: Boolean = false,
    val isLockboxDamaged: Boolean = false,
    val isLockboxReplacementNeeded: Boolean = false,

    /* Progress tracking for the checklist workflow */
    val isChecklistReached: Boolean = false,
    val isPhysicalKeyReplaced: Boolean = false,
    val isDeviceUpdated: Boolean = false,
    val isAccessPointUpdated: Boolean = false,

    /* To track CDS flow */
    val isDeviceCreated: Boolean = false,
    val isAccessPointCreated: Boolean = false
) : Serializable {
    /**
     * True only when the flow was started, both creation flags are set, the access point image is
     * uploaded and every image with a URI is uploaded.
     */
    fun cdsFlowFinished(): Boolean {
        return isCompleteDeviceSetupFlowStarted &&
                isDeviceCreated &&
                isAccessPointCreated &&
                isAccessPointImageUploaded &&
                areAllImagesUploaded
    }

    /**
     * False when the flow was never started, even if other flags are set.
     */
    fun cdsFlowStartedButNotFinished(): Boolean = isCompleteDeviceSetupFlowStarted && !cdsFlowFinished()

    val areAllImagesUploaded: Boolean
        get() {
            // Both counts skip entries without a URI. With empty lists this is 0 == 0, so it is
            // true.
            return imagesUploadedCount == getImageCount()
        }

    fun getImageCount(filter: (ImageProgress) -> Boolean = { it.imageUriString != null }): Int {
        // Counts matches across both lists. For example, entries with URIs a, null and b give 2.
        return deviceImageProgressList.count(filter) + jobImageProgressList.count(filter)
    }

    val imagesUploadedCount: Int
        get() {
            // For example, if two entries have URIs and only one is uploaded, this gives 1, and
            // areAllImagesUploaded is false.
            return getImageCount { it.imageUriString != null && it.uploaded }
        }

    val serviceChecklistType: LockboxChecklistType
        get() = if (isLockboxReplacementRequested || isLockboxMissed || isLockboxDamaged && isLockboxReplacementNeeded) {
            LockboxChecklistType.REPLACE
        } else {
            LockboxChecklistType.TROUBLESHOOT
        }
}
