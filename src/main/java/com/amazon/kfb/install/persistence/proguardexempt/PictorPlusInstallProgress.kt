/*
 * Room entity that stores one install job's progress, keyed by jobId: the selected access point,
 * device identifiers, image progress for the device and for each accessory, the mandatory image
 * list and step flags. The counting and lookup helpers feed the derived checks, and those checks
 * combine in cdsFlowFinished.
 */
package com.amazon.kfb.install.persistence.proguardexempt

import androidx.room.Entity
import androidx.room.PrimaryKey

import com.amazon.kfb.install.data.proguardexempt.model.accesspoint.AccessPoint

import java.io.Serializable

const val PICTOR_PLUS_INSTALL_PROGRESS_TABLE_NAME = "pictor_plus_install_progress_table"

@Entity(tableName = PICTOR_PLUS_INSTALL_PROGRESS_TABLE_NAME)
data class PictorPlusInstallProgress(
    @PrimaryKey val jobId: String,
    val selectedAccessPoint: AccessPoint? = null,
    val dsn: String? = null,
    val acuId: String? = null,
    val deviceImageProgressList: List<ImageProgress> = mutableListOf(),
    val accessoryAndImageProgressList: List<AccessoryAndImageProgress> = emptyList(),
    val mandatoryImageDataList: List<MandatoryImageData>? = null,
    val additionalNotes: String? = null,
    val mountCompleted: Boolean = false,
    val completeDeviceSetupFlowStarted: Boolean = false,
    val deviceCreated: Boolean = false,
    val onboardAvcCompleted: Boolean = false
) : Serializable {

    /**
     * Counts matching entries in the device images plus every accessory's image list. The default
     * filter keeps only entries with a URI, so two device images with URIs plus one accessory
     * holding one of three gives 3.
     */
    fun getImageCount(
        filter: (ImageProgress) -> Boolean = { it.imageUriString != null }
    ): Int =
        deviceImageProgressList.count(filter) + accessoryAndImageProgressList.sumOf { accessoryAndImageProgress ->
            accessoryAndImageProgress.imageProgressList.count(filter)
        }

    fun getImagesUploadedCount(): Int {
        // Same scope as getImageCount, but an entry counts only when it has a URI and is marked
        // uploaded.
        return getImageCount { imageProgress ->
            imageProgress.imageUriString != null && imageProgress.uploaded
        }
    }

    val areAllAccessoriesCreated: Boolean
        get() = accessoryAndImageProgressList.all { it.accessoryId != null }

    val areAllImagesUploaded: Boolean
        get() {
            // Only entries with a URI are compared, so an image that was never captured does not
            // block this, and with no images at all the result is true.
            return getImagesUploadedCount() == getImageCount()
        }

    /**
     * A null mandatory list gives false, while an empty list gives true; otherwise each required
     * type pair needs a matching entry with a URI.
     */
    val areAllMandatoryImagesCollected: Boolean
        get() = mandatoryImageDataList?.all { mandatoryImageData ->
            getImageProgressByTypeCodes(
                mandatoryImageData.accessoryTypeCode,
                mandatoryImageData.deviceImageCategoryCode
            )?.imageUriString != null
        } ?: false

    fun cdsFlowFinished(): Boolean =
        completeDeviceSetupFlowStarted &&
            onboardAvcCompleted &&
            areAllAccessoriesCreated &&
            areAllImagesUploaded

    /**
     * True when the setup flow was started but at least one of the finishing conditions is still
     * unmet.
     */
    fun cdsFlowStartedButNotFinished(): Boolean =
        completeDeviceSetupFlowStarted && !cdsFlowFinished()

    fun getImageProgressByTypeCodes(accessoryTypeCode: String?, deviceImageCategoryCode: String): ImageProgress? {
        // A non-null accessoryTypeCode searches only the first accessory with that code, and null
        // searches the device images. The first matching category wins, and no match gives null.
        return if (accessoryTypeCode != null) {
            val accessoryAndImageProgress = accessoryAndImageProgressList.find { it.accessoryTypeCode == accessoryTypeCode }
            accessoryAndImageProgress?.imageProgressList?.find { it.imageCategoryCode == deviceImageCategoryCode }
        } else {
            deviceImageProgressList.find { it.imageCategoryCode == deviceImageCategoryCode }
        }
    }
}
