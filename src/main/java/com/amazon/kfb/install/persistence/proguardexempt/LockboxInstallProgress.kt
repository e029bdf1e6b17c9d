package com.amazon.kfb.install.persistence.proguardexempt

import androidx.room.Entity
import androidx.room.PrimaryKey
import com.amazon.kfb.install.data.proguardexempt.model.accesspoint.AccessPointLocation
import java.io.Serializable

/**
 * One row per jobId.
 */
@Entity(tableName = LOCKBOX_INSTALL_PROGRESS_TABLE_NAME)
data class LockboxInstallProgress(
    /**
     * Identifier of the install job of a Lockbox. The job can have one or more Accessory devices including Access Point
     */
    @PrimaryKey
    val jobId: String,
    /**
     * Display name of the access point chosen by the user
     */
    val selectedAccessPointName: String? = null,
    /**
     * Serial number of installed lockbox device
     */
    val dsn: String? = null,
    /**
     * Device ID of lockbox device
     */
    val acuId: String? = null,
    /**
     * The identifier of a port on a device
     */
    val portId: String = "1",
    /**
     * Mounting method chosen by the user
     */
    val mountingMethod: String? = null,
    /**
     * Captures test unlock progress
     */
    val isTestUnlockCompleted: Boolean = false,
    /**
     * Captures physical key location progress
     */
    val isPhysicalKeyInLockbox: Boolean = false,
    val deviceImageProgressList: List<ImageProgress> = mutableListOf(),
    /**
     * Stores the image uri of the access point device
     */
    val accessPointImageUriString: String? = null,

    /**
     * Location of the access point device
     */
    var accessPointLocation: AccessPointLocation? = null,
    /**
     * Flag indicating that CDS(Complete device setup) flow has begun
     */
    val isCompleteDeviceSetupFlowStarted: Boolean = false,
    /**
     * Flag indicating if device created successfully
     */
    val isDeviceCreated: Boolean = false,
    /**
     * Accessory ID of the newly created accessory. i.e. Access point device
     */
    val accessPointId: String? = null,
    /**
     * Flag indicating if access point device created successfully
     */
    val isAccessPointCreated: Boolean = false,
    /**
     * Flag indicating if access point device image uploaded successfully
     */
    val isAccessPointImageUploaded: Boolean = false
) : Serializable {

    /**
     * Only entries with a non-null imageUriString count on both sides. An empty list gives 0 == 0,
     * so it is true. Example: three entries, two with URIs, one of those uploaded gives 1 != 2, so
     * false.
     */
    val areAllImagesUploaded: Boolean
        get() = imagesUploadedCount == getImageCount()

    /**
     * An entry marked uploaded but with a null imageUriString is not counted.
     */
    val imagesUploadedCount: Int
        get() = getImageCount { it.imageUriString != null && it.uploaded }

    /**
     * Every flag must be set. Having no images never blocks completion here.
     */
    fun cdsFlowFinished(): Boolean = isCompleteDeviceSetupFlowStarted &&
        isDeviceCreated &&
        isAccessPointCreated &&
        isAccessPointImageUploaded &&
        areAllImagesUploaded

    /**
     * False when the flow was never started, even if other flags are set.
     */
    fun cdsFlowStartedButNotFinished(): Boolean = isCompleteDeviceSetupFlowStarted && !cdsFlowFinished()

    fun getImageCount(filter: (ImageProgress) -> Boolean = { it.imageUriString != null }): Int = deviceImageProgressList.count(filter)
}
