/*
 * Builds the photo checklist for an install job and saves the customer's photo choices.
 * fetchItemStates loads three things in parallel: device image categories for the locale,
 * accessory image categories, and the saved progress. mergeImageProgress joins them into one list
 * of items, which holds the device items first and then the accessory items. The mandatory entries
 * of that list are then written back into progress before the list is emitted. submitPhoto writes
 * a single image uri into either the device list or the accessory list of the same persisted
 * progress, chosen by whether an accessory type code is given.
 */
package com.amazon.kfb.install.activityflows.pictorplus.photos

import android.app.Application

import androidx.lifecycle.SavedStateHandle

import com.amazon.kfb.install.activityflows.base.photos.AbstractInstallationPhotosViewModel
import com.amazon.kfb.install.business.proguardexempt.lams.LamsRepository
import com.amazon.kfb.install.business.proguardexempt.lams.localmodels.AccessoryInfoAndDeviceImageCategoryList
import com.amazon.kfb.install.data.proguardexempt.model.HardwareType
import com.amazon.kfb.install.data.proguardexempt.model.passivedata.imagecategory.deviceimagecategory.DeviceImageCategory
import com.amazon.kfb.install.persistence.PictorPlusInstallProgressRepository
import com.amazon.kfb.install.persistence.proguardexempt.ImageProgress
import com.amazon.kfb.install.persistence.proguardexempt.MandatoryImageData
import com.amazon.kfb.install.persistence.proguardexempt.PictorPlusInstallProgress
import com.amazon.kfb.install.persistence.proguardexempt.getListUpdatedWithNewImageInfo
import com.amazon.kfb.install.service.locale.ILocaleService
import com.amazon.kfb.install.util.addOrReplaceItem

import io.reactivex.Completable
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers

class PictorPlusInstallationPhotosViewModel(
    private val progressRepository: PictorPlusInstallProgressRepository,
    private val lamsRepository: LamsRepository,
    private val localeService: ILocaleService,
    handle: SavedStateHandle,
    application: Application
) : AbstractInstallationPhotosViewModel<PictorPlusAddPhotoItem>(
    handle,
    application
) {

    override val keyPrefix: String = "PictorPlusInstallationPhotosViewModel"

    /**
     * A null accessoryTypeCode marks a device photo, and any other value marks an accessory photo;
     * see withUpdatedImage. A null imageUriString is passed through unchanged, so on the device
     * path it overwrites an existing uri with null.
     */
    override fun submitPhoto(
        jobId: String,
        accessoryTypeCode: String?,
        deviceImageCategoryCode: String,
        imageUriString: String?
    ): Completable = progressRepository.updateProgress(jobId) { progress ->
        progress.withUpdatedImage(
            accessoryTypeCode,
            deviceImageCategoryCode,
            imageUriString
        )
    }

    /**
     * Single.zip emits only once all three sources succeed, and an error from any one of them
     * fails the whole result. The merged list is then routed through a progress write before it
     * reaches the subscriber.
     */
    override fun fetchItemStates(jobId: String): Single<List<PictorPlusAddPhotoItem>> = Single.zip(
        loadDeviceImages(),
        loadAccessoryImages(),
        progressRepository.getProgress(jobId),
        ::mergeImageProgress
    )
        // Save the mandatory items in the persisted state
        .flatMap { photoItems ->
            val mandatoryImages = photoItems.filter { it.getIsMandatory() }.map {
                // Device items carry a null accessoryTypeCode, so the pair of codes tells device
                // slots and accessory slots apart even when they share a category code.
                MandatoryImageData(
                    accessoryTypeCode = it.accessoryTypeCode,
                    deviceImageCategoryCode = it.deviceImageCategoryCode
                )
            }
            // toSingle re-emits the merged items only after the write completes, so a failed write
            // fails the fetch and no list is delivered.
            progressRepository
                .updateProgress(job.id) { progress -> progress.withMandatoryImages(mandatoryImages) }
                .toSingle { photoItems }
        }

    /**
     * The list is replaced rather than appended to, so repeated fetches do not pile up duplicate
     * mandatory entries.
     */
    private fun PictorPlusInstallProgress.withMandatoryImages(
        mandatoryImages: List<MandatoryImageData>,
    ): PictorPlusInstallProgress = copy(
        mandatoryImageDataList = mandatoryImages
    )

    /**
     * subscribeOn(Schedulers.io()) runs the repository call on an IO thread, so the zipped sources
     * do not block the caller's thread.
     */
    private fun loadAccessoryImages(): Single<ImageItemGroupInfo.AccessoryImagesInfo> =
        lamsRepository.getAllDeviceAccessoriesAndRelatedImageCategoryInfo(job.id, job.type)
            .map(ImageItemGroupInfo::AccessoryImagesInfo)
            .subscribeOn(Schedulers.io())

    private fun loadDeviceImages(): Single<ImageItemGroupInfo.DeviceImagesInfo> {
        // Both locales are read when loadDeviceImages is called, which happens while
        // fetchItemStates assembles the zip, not later when it is subscribed.
        val currentLocale = localeService.getCurrentLocale()
        val defaultLocale = localeService.getDefaultLocale()
        // The current locale supplies the primary country and language, and the default locale
        // supplies the fallback values passed alongside them.
        return lamsRepository.getDeviceImageCategoryListSingle(
            jobId = job.id,
            jobTypeForMetrics = job.type,
            countryCode = currentLocale.getCountry(),
            languageCode = currentLocale.getLanguage(),
            countryCodeFallback = defaultLocale.getCountry(),
            languageFallback = defaultLocale.getLanguage(),
            hardwareType = HardwareType.PICTOR_PLUS
        )
            // Only valid image categories are kept
            .map { list ->
                ImageItemGroupInfo.DeviceImagesInfo(list.filter { it.isValid() }.toList())
            }
            .subscribeOn(Schedulers.io())
    }

    /**
     * The result is always a copy of the receiver, and only one of its two progress lists is
     * touched, chosen by whether accessoryTypeCode is null.
     */
    private fun PictorPlusInstallProgress.withUpdatedImage(
        accessoryTypeCode: String?,
        imageCategoryCode: String,
        imageUriString: String?
    ): PictorPlusInstallProgress = run {
        if (accessoryTypeCode != null) {
            copy(
                accessoryAndImageProgressList = accessoryAndImageProgressList.getListUpdatedWithNewImageInfo(
                    accessoryTypeCode = accessoryTypeCode,
                    imageCategoryCode = imageCategoryCode,
                    imageUriString = imageUriString
                )
            )
        } else {
            // Device images are updated in a copy of the device image progress list
            copy(deviceImageProgressList = deviceImageProgressList.toMutableList().apply { addOrReplaceItem(
                matcher = { deviceImageProgress ->
                    deviceImageProgress.imageCategoryCode == imageCategoryCode
                },
                modifier = { deviceImageProgress: ImageProgress ->
                    deviceImageProgress.copy(imageUriString = imageUriString)
                },
                newItemIfMissing = ImageProgress(
                    imageCategoryCode = imageCategoryCode,
                    imageUriString = imageUriString
                )
            ) })
        }
    }

    // Merging the device and accessory image list with information saved in the persistence
    private fun mergeImageProgress(
        deviceImagesInfo: ImageItemGroupInfo.DeviceImagesInfo,
        accessoryImagesInfo: ImageItemGroupInfo.AccessoryImagesInfo,
        progress: PictorPlusInstallProgress
    ): List<PictorPlusAddPhotoItem> {
        // Each device item looks up its saved uri by category code; find takes the first match,
        // and an item with no saved entry gets a null uri. Accessory items are appended after all
        // the device items.
        return deviceImagesInfo
            .getPhotoItems()
            .map { photoItem ->
                // Check if the image has been added earlier by the customer and the image uri
                val deviceImageProgress = progress
                    .deviceImageProgressList
                    .find { it.imageCategoryCode == photoItem.deviceImageCategoryCode }

                photoItem.copy(imageUriString = deviceImageProgress?.imageUriString)
            } +
                accessoryImagesInfo
                    .getPhotoItems()
                    .map { photoItem ->
                        // Check if the image has been added earlier by the customer and the image uri
                        val accessoryProgress = progress
                            .accessoryAndImageProgressList
                            .find { it.accessoryTypeCode == photoItem.accessoryTypeCode }

                        // The accessory lookup has two levels. It finds the accessory entry by
                        // type code, then the category inside that entry's own image list. A
                        // category code used by both the device and an accessory therefore cannot
                        // pick up the other's uri.
                        val imageProgress = accessoryProgress
                            ?.imageProgressList
                            ?.find {
                                it.imageCategoryCode == photoItem.deviceImageCategoryCode
                            }
                        photoItem.copy(imageUriString = imageProgress?.imageUriString)
                    }
    }

    /**
     * The sealed type lets each source turn its own category data into items of the same shape
     * before the merge.
     */
    private sealed class ImageItemGroupInfo {

        abstract fun getPhotoItems(): List<PictorPlusAddPhotoItem>

        class DeviceImagesInfo(
            private val deviceImageCategoryList: List<DeviceImageCategory>
        ) : ImageItemGroupInfo() {

            // Device items always start with a null accessory code and a null uri;
            // mergeImageProgress fills in the uri later.
            override fun getPhotoItems(): List<PictorPlusAddPhotoItem> = deviceImageCategoryList.map {
                PictorPlusAddPhotoItem(
                    _accessoryTypeCode = null,
                    _deviceImageCategoryCode = it.categoryCode,
                    imageCategoryName = it.categoryName,
                    guidelinesString = it.getFormattedGuideline(),
                    isMandatoryForInstall = it.mandatory,
                    imageUriString = null
                )
            }
        }

        class AccessoryImagesInfo(
            private val accessoryAndImageCategoryList: List<AccessoryInfoAndDeviceImageCategoryList>
        ) : ImageItemGroupInfo() {
            /**
             * flatMap flattens the categories of every accessory into one list, tagging each item
             * with that accessory's type. For example, two accessories with 3 and 1 categories
             * yield 4 items.
             */
            override fun getPhotoItems(): List<PictorPlusAddPhotoItem> =
                accessoryAndImageCategoryList.flatMap { accessoryAndDeviceImages ->
                    accessoryAndDeviceImages.deviceImageCategoryList.map {
                        PictorPlusAddPhotoItem(
                            _accessoryTypeCode = accessoryAndDeviceImages.accessoryInfo.type,
                            _deviceImageCategoryCode = it.categoryCode,
                            imageCategoryName = it.categoryName,
                            guidelinesString = it.getFormattedGuideline(),
                            isMandatoryForInstall = it.mandatory,
                            imageUriString = null
                        )
                    }
                }
        }
    }
}
