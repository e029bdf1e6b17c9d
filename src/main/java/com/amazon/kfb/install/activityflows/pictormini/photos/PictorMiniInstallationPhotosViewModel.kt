/*
 * Backs the Pictor Mini photo screen with the stored install progress, reached through
 * PictorMiniInstallProgressRepository by job id. fetchItemStates turns the progress into one photo
 * item per image category of each accessory of the chosen mount type. submitPhoto writes one image
 * URI back into the per-accessory progress list. Because both use the same repository record, a
 * submitted photo appears in the next fetch.
 */
package com.amazon.kfb.install.activityflows.pictormini.photos

import android.app.Application
import androidx.lifecycle.SavedStateHandle
import com.amazon.kfb.install.activityflows.base.photos.AbstractInstallationPhotosViewModel
import com.amazon.kfb.install.activityflows.pictormini.mount.getAccessoryTypes
import com.amazon.kfb.install.data.proguardexempt.model.pictormini.PictorMiniAddPhotoItem
import com.amazon.kfb.install.data.proguardexempt.model.pictormini.PictorMiniDeviceImageCategory
import com.amazon.kfb.install.persistence.PictorMiniInstallProgressRepository
import com.amazon.kfb.install.persistence.proguardexempt.PictorMiniInstallProgress
import com.amazon.kfb.install.persistence.proguardexempt.getImageProgressForAccessoryAndImageCode
import com.amazon.kfb.install.persistence.proguardexempt.getListUpdatedWithNewImageInfo
import io.reactivex.Completable
import io.reactivex.Single

class PictorMiniInstallationPhotosViewModel(
    private val installProgressRepository: PictorMiniInstallProgressRepository,
    handle: SavedStateHandle,
    application: Application,
) : AbstractInstallationPhotosViewModel<PictorMiniAddPhotoItem>(handle, application) {

    private val screenName: String = "PictorMiniInstallationPhotosViewModel"

    override val keyPrefix: String
        get() = screenName

    override fun submitPhoto(
        jobId: String,
        accessoryTypeCode: String?,
        deviceImageCategoryCode: String,
        imageUriString: String?,
    ): Completable {
        // When the accessory code is null, the repository is not touched and the returned
        // Completable fails with IllegalStateException.
        return if (accessoryTypeCode != null) {
            // The update lambda receives the current progress and returns a modified copy for the
            // repository to save.
            installProgressRepository.updatePictorMiniInstallProgress(jobId) { progress: PictorMiniInstallProgress ->
                progress.withImageInfo(accessoryTypeCode, deviceImageCategoryCode, imageUriString)
            }
        } else {
            Completable.error(
                IllegalStateException("Trying to update an image without an accessoryTypeCode")
            )
        }
    }

    override fun fetchItemStates(jobId: String): Single<List<PictorMiniAddPhotoItem>> {
        return installProgressRepository.getPictorMiniInstallProgress(jobId)
            .map { progress -> progress.buildPhotoItems() }
    }

    /**
     * The copy replaces only accessoryAndImageProgressList, so all other progress fields are kept.
     * A null imageUriString is passed through as it is.
     */
    private fun PictorMiniInstallProgress.withImageInfo(
        accessoryTypeCode: String,
        deviceImageCategoryCode: String,
        imageUriString: String?,
    ): PictorMiniInstallProgress {
        return copy(
            accessoryAndImageProgressList = this.accessoryAndImageProgressList.getListUpdatedWithNewImageInfo(
                accessoryTypeCode,
                deviceImageCategoryCode,
                imageUriString,
            )
        )
    }

    private fun PictorMiniInstallProgress.buildPhotoItems(): List<PictorMiniAddPhotoItem> {
        // A mount type must be saved before items are built. If it is null, requireNotNull throws
        // inside map and the Single emits an error. Items follow accessory order and then category
        // order, so two accessories with three categories each give six items.
        return requireNotNull(setupProgress.deviceMountType).getAccessoryTypes().flatMap { accessoryType ->
            val imageCategoriesForAccessory =
                PictorMiniDeviceImageCategory.fromAccessoryType(accessoryType)
            // Each category keeps its own data and gains the stored URI for its accessory and
            // image code, or null when no progress entry matches.
            return@flatMap imageCategoriesForAccessory.map { category ->
                category.copy(
                    imageUriString = this.accessoryAndImageProgressList.getImageProgressForAccessoryAndImageCode(
                        category.accessoryTypeCodeNonNull,
                        category.pictorMiniDeviceImageCategoryCode,
                    )?.imageUriString,
                )
            }
        }
    }
}
