/*
 * A Room entity keyed by jobId that records install progress, with the chosen access point, setup
 * answers and each accessory's images. The derived values combine the accessory list and the image
 * list to decide whether the complete device setup flow has finished or is still in progress.
 */
package com.amazon.kfb.install.persistence.proguardexempt

import androidx.room.Entity
import androidx.room.PrimaryKey
import com.amazon.kfb.install.data.proguardexempt.model.accesspoint.AccessPoint
import java.io.Serializable

@Entity(
    tableName = PICTOR_MINI_INSTALL_PROGRESS_TABLE_NAME
)
data class PictorMiniInstallProgress(
    @PrimaryKey val jobId: String,
    val selectedAccessPoint: AccessPoint? = null,
    val additionalNotes: String? = null,
    val setupProgress: PictorMiniSetupProgress = PictorMiniSetupProgress(),
    val accessoryAndImageProgressList: List<AccessoryAndImageProgress> = emptyList(),
    val completeDeviceSetupFlowStarted: Boolean = false,
    val onboardAvcCompleted: Boolean = false
): Serializable {
    val selectedAcuId: String?
        get() = selectedAccessPoint?.acuId

    val selectedDsn: String?
        get() = selectedAccessPoint?.deviceSerialNumber

    /**
     * all returns true on an empty list, so with no accessories this counts as all created.
     */
    val areAllAccessoriesCreated: Boolean
        get() = accessoryAndImageProgressList.all { it.accessoryId != null }

    val accessoryImagesUploadedCount: Int
        get() = getAccessoryImageCount { it.imageUriString != null && it.uploaded }

    /**
     * Both counts skip images with no URI. For example, 3 images with a URI and 3 uploaded gives
     * true, and an empty list gives 0 == 0, which is also true.
     */
    val areAllImagesUploaded: Boolean
        get() = accessoryImagesUploadedCount == getAccessoryImageCount()

    fun cdsFlowFinished() =
        completeDeviceSetupFlowStarted && onboardAvcCompleted && areAllAccessoriesCreated && areAllImagesUploaded

    fun cdsFlowStartedButNotFinished() = completeDeviceSetupFlowStarted && !cdsFlowFinished()

    /**
     * The default filter counts images that have a URI, summed over every accessory, so
     * accessories with 2 and 1 such images give 3.
     */
    fun getAccessoryImageCount(filter: (ImageProgress) -> Boolean = { it.imageUriString != null }) =
        accessoryAndImageProgressList.sumOf { it.imageProgressList.count(filter) }

    /**
     * associate keeps the last entry for a duplicate key, so a repeated type or category code
     * keeps only its final URI.
     */
    fun getAccessoryImageProgressListMap(): Map<String, Map<String, String?>> {
        return accessoryAndImageProgressList.associate { accessoryProgress: AccessoryAndImageProgress ->
            accessoryProgress.accessoryTypeCode to accessoryProgress.imageProgressList.associate { imageProgress: ImageProgress ->
                imageProgress.imageCategoryCode to imageProgress.imageUriString
            }
        }
    }
}
