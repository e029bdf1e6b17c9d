package com.amazon.kfb.install.persistence.proguardexempt

import com.amazon.kfb.install.persistence.ProgressStatus
import com.amazon.kfb.install.persistence.ProgressStatus.DONE
import com.amazon.kfb.install.persistence.ProgressStatus.PENDING
import java.io.Serializable

/**
 * Progress pertaining to installation details for an [AccessPointProgress]
 *
 * @param installationLocation Customer provide progress during [Screen.AccessPointInstallationDetails].
 * @param imageMetadataAndImageUriList Installation photos progress during [Screen.AccessPointInstallationDetails].
 * @param additionalNotes Customer provide progress during [Screen.AccessPointInstallationDetails].
 */
data class InstallationDetailsProgress(
    var installationLocation: String? = null,
    var imageMetadataAndImageUriList: List<ImageMetadataAndImageUri> = emptyList(),
    var additionalNotes: String? = null,
) : Serializable {

    /**
     * Checks if all the installation images have been uploaded
     */
    val allImagesUploaded: Boolean
        get() = imageMetadataAndImageUriList.all { it.uploaded }

    /**
     * Done when the installation location is set and every mandatory image category has an image.
     */
    fun getDataCollectionStatus(mandatoryImageCategoryCodeList: List<String>): ProgressStatus {
        // Only entries with a non-null imageUriString count, so a category is covered once any one
        // of its images has a URI.
        val imageCategoryCodeListWithUrisAdded = imageMetadataAndImageUriList
            .filter { it.imageUriString != null }.map { it.imageMetadata.imageCategoryCode }

        // An empty or null location keeps this PENDING. An empty mandatory list makes all() true,
        // leaving only the location check.
        return if (!installationLocation.isNullOrEmpty() && mandatoryImageCategoryCodeList.all {
            imageCategoryCodeListWithUrisAdded.contains(
                it,
            )
        }
        ) {
            DONE
        } else {
            PENDING
        }
    }

    /**
     * Done when data collection is done and all images have been uploaded.
     */
    fun getStatus(mandatoryImageCategoryCodeList: List<String>): ProgressStatus =
        if (getDataCollectionStatus(mandatoryImageCategoryCodeList).isDone() &&
            allImagesUploaded
        ) {
            // allImagesUploaded is true for an empty list, so no images plus a set location and no
            // mandatory categories gives DONE.
            DONE
        } else {
            PENDING
        }
}
