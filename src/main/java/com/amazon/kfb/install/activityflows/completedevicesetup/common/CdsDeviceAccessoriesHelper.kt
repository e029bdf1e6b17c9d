/*
 * Links locally tracked device accessories to the accessory records the lams repository holds for
 * one device (acuId), creates any that are missing, and uploads their images through presigned
 * URLs. There are two parallel pipelines: one works on LocalAccessoryInfoProgress and persists
 * through DeviceAccessoryProgressHelperInterface, and the other works on AccessoryAndImageProgress
 * and persists through a caller-supplied completable. In each pipeline, the link-or-create step
 * writes accessoryId into the passed-in progress objects by mutation. The matching upload builder
 * reads those ids with !! while it assembles its chains, so the link step must finish before the
 * upload builder is called. Each upload resizes the image to JPEG, uploads it, marks its progress
 * object as uploaded, persists the whole list and then notifies the UI, with work subscribed on
 * the io scheduler.
 */
package com.amazon.kfb.install.activityflows.completedevicesetup.common

import com.amazon.kfb.install.business.proguardexempt.S3ClientManager
import com.amazon.kfb.install.business.proguardexempt.lams.LamsRepository
import com.amazon.kfb.install.business.proguardexempt.lams.apimodels.requests.UploadImageRequestDTO
import com.amazon.kfb.install.data.proguardexempt.model.ImageMetadata
import com.amazon.kfb.install.data.proguardexempt.model.JobType
import com.amazon.kfb.install.data.proguardexempt.model.deviceaccessory.AccessoryParentType
import com.amazon.kfb.install.data.proguardexempt.model.deviceaccessory.AccessoryType
import com.amazon.kfb.install.persistence.proguardexempt.AccessoryAndImageProgress
import com.amazon.kfb.install.persistence.proguardexempt.DeviceAccessoryProgressHelperInterface
import com.amazon.kfb.install.persistence.proguardexempt.LocalAccessoryInfoProgress
import com.amazon.kfb.install.service.image.ImageService
import com.amazon.kfb.install.util.OptionalRxValue
import com.amazon.kfb.install.util.isConflict
import io.reactivex.Completable
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers

/**
 * This object holds logic for dealing with Device Accessories.
 */
object CdsDeviceAccessoriesHelper {

    /**
     * Builds one lazy Completable per accessory, in input order, so the returned list has the same
     * size as the input. Nothing runs until the caller subscribes. Each Completable first requests
     * upload URLs for all of that accessory's slots, then uploads the eligible slots concurrently.
     */
    fun buildAccessoryImageCompletables(
        localAccessoryAndImageProgressList: List<AccessoryAndImageProgress>,
        lamsRepository: LamsRepository,
        s3ClientManager: S3ClientManager,
        getUpdateProgressCompletable: (List<AccessoryAndImageProgress>) -> Completable,
        imageService: ImageService,
        acuId: String,
        jobId: String,
        jobType: JobType,
        notifyUiOfChangeCompletableGenerator: () -> Completable,
    ): List<Completable> {
        val imageCompletables: MutableList<Completable> = mutableListOf()

        for (localAccessoryAndImageProgress in localAccessoryAndImageProgressList) {
            // This is read eagerly while the list is being built, not at subscription time. An
            // accessory whose id was never linked therefore throws here, before any request is
            // made.
            val accessoryId = localAccessoryAndImageProgress.accessoryId!!
            val imageSlotsToBeUploaded = localAccessoryAndImageProgress.imageProgressList
            // Upload URLs are requested for every slot, one file each, even slots with no image
            // uri or already uploaded. Only slots with a uri, not yet uploaded, are uploaded below.
            val uploadImageRequestDTOList = imageSlotsToBeUploaded.map { imageProgress ->
                UploadImageRequestDTO(
                    imageMetadata = ImageMetadata(imageProgress.imageCategoryCode, jobId),
                    imageCount = 1 // 1 File Per Slot
                )
            }

            val uploadImageRequestCompletable =
                lamsRepository.getAccessoryUploadImageUrlsRequest(
                    accessoryId,
                    uploadImageRequestDTOList,
                    jobId,
                    jobType
                )
                    .subscribeOn(Schedulers.io())
                    .flatMapCompletable { accessoryUploadImagePreSignedUrlResponse ->
                        /*
                         * Actually execute uploading images using the presigned urls.
                         */
                        val uploadImageCompletableList: MutableList<Completable> = mutableListOf()
                        // The filter runs when the URL response arrives, not when the chain is
                        // built. A slot marked uploaded in between is therefore skipped, even
                        // though a URL was still requested for it.
                        for (imageToUploadProgress in localAccessoryAndImageProgress.imageProgressList
                            .filter { it.imageUriString != null && !it.uploaded }) {
                            // Each eligible slot becomes its own chain: resize to JPEG, upload to
                            // S3, mark and persist, then notify. A failure in any step stops only
                            // that slot's chain.
                            val uploadImageCompletable = imageService.resizeImageUriToJpeg(
                                imageUriString = imageToUploadProgress.imageUriString!!,
                                acuId
                            )
                                .subscribeOn(Schedulers.io())
                                .flatMapCompletable { resizedImageFile ->
                                    s3ClientManager.uploadDeviceAccessoryImageWithPreSignedUrl(
                                        jobIdForMetrics = jobId,
                                        jobTypeForMetrics = jobType,
                                        preSignedUrl = accessoryUploadImagePreSignedUrlResponse.images
                                            .firstOrNull {
                                                // The URL is chosen by matching the category code,
                                                // and the first match wins. If two slots share a
                                                // code, both upload to the same URL. If no entry
                                                // matches, the !! throws inside the mapper and that
                                                // slot's chain ends in an error.
                                                it.imageMetadata.imageCategoryCode == imageToUploadProgress.imageCategoryCode
                                            }!!
                                            .url,
                                        imageFile = resizedImageFile,
                                        imageCategoryCode = imageToUploadProgress.imageCategoryCode,
                                        accessoryTypeCode = localAccessoryAndImageProgress.accessoryTypeCode
                                    )
                                }
                                .andThen(Completable.defer {
                                    // Deferring means the flag is set only after the S3 upload has
                                    // completed, at the moment this step runs. Without the defer,
                                    // the flag would be set while the chain is still being
                                    // assembled.
                                    imageToUploadProgress.uploaded = true
                                    // The whole outer list is passed in, so every successful
                                    // upload persists a snapshot of all accessories, not just this
                                    // one. Concurrent uploads each write the full current state.
                                    getUpdateProgressCompletable(localAccessoryAndImageProgressList)
                                        .subscribeOn(Schedulers.io())
                                })
                                .andThen(notifyUiOfChangeCompletableGenerator())

                            uploadImageCompletableList.add(uploadImageCompletable)
                        }
                        // mergeDelayError subscribes to all slot uploads at once and lets the
                        // others finish even if one fails. Errors are reported only after every
                        // upload has ended. An empty list completes at once.
                        Completable.mergeDelayError(uploadImageCompletableList)
                    }
            imageCompletables.add(uploadImageRequestCompletable)
        }

        return imageCompletables
    }

    /**
     * Fetches the accessories lams already has for acuId, copies their ids onto local entries of
     * the same accessoryCode, and creates one accessory per remaining code. It then persists the
     * list and re-emits any earlier error. Example: if one of two creates fails with a
     * non-conflict error, the other created id is still saved, and then the Completable fails.
     */
    fun linkOrCreateDeviceAccessories(
        localAccessoryInfoProgressList: List<LocalAccessoryInfoProgress>,
        lamsRepository: LamsRepository,
        deviceAccessoryProgressHelperInterface: DeviceAccessoryProgressHelperInterface,
        acuId: String,
        jobId: String,
        jobType: JobType,
    ): Completable {
        // Only the first parentIdGroup's accessories are consulted. Every local entry whose
        // accessoryCode equals a remote type gets that accessory's id. If lams has two accessories
        // of the same type, the later one overwrites the earlier. The toSingle/onErrorResumeNext
        // pair below turns any fetch or create failure into a value, so the persist step runs in
        // both cases.
        return lamsRepository.getAccessoriesByParentId(jobId, jobType, acuId)
            .subscribeOn(Schedulers.io())
            .flatMapCompletable { getAccessoriesByParentIdsResponse ->
                /*
                 * First combine persisted Accessories with accessories found from lams, avoids
                 * creating duplicated accessories.
                 */
                localAccessoryInfoProgressList
                    .groupBy { it.accessoryCode }
                    .also { localAccessoryInfoProgressGroupingsByAccessoryType ->
                        getAccessoriesByParentIdsResponse.parentIdGroups.firstOrNull()
                            ?.accessories
                            .orEmpty()
                            .forEach { accessoryDTO ->
                                localAccessoryInfoProgressGroupingsByAccessoryType[accessoryDTO.type]
                                    ?.forEach { localProgress ->
                                        localProgress.accessoryId = accessoryDTO.accessoryId
                                    }
                            }
                    }

                /*
                 * Then create accessories which were not persisted in lams
                 */
                localAccessoryInfoProgressList.filter { it.accessoryId == null }
                    .groupBy { it.accessoryCode }
                    .map { entry ->
                        lamsRepository.createDeviceAccessory(
                            jobId = jobId,
                            jobTypeForMetrics = jobType,
                            type = entry.key,
                            parentId = acuId,
                            parentType = AccessoryParentType.DEVICE
                        )
                            .subscribeOn(Schedulers.io())
                            .doOnSuccess { createAccessoryResponse ->
                                entry.value.forEach {
                                    // A single create call serves every entry with this code. For
                                    // example, three local entries of code X trigger one create
                                    // and all three receive its id. When a conflict is swallowed,
                                    // the entries of that code keep a null accessoryId and are
                                    // persisted that way.
                                    it.accessoryId =
                                        createAccessoryResponse.accessory.accessoryId
                                }
                            }
                            .ignoreElement()
                            .onErrorResumeNext { error ->
                                // Ignore conflict, accessory was already created
                                if (error.isConflict()) Completable.complete()
                                else Completable.error(error)
                            }
                    }
                    .let { Completable.mergeDelayError(it) }
            }
            .toSingle { OptionalRxValue<Throwable>(null) }
            .onErrorResumeNext { error ->
                Single.just(OptionalRxValue(error))
            }
            .flatMapCompletable { optionalError ->
                /*
                * Update our progress with the persisted Ids
                */
                deviceAccessoryProgressHelperInterface.transformDeviceAccessoryProgress(
                    jobId = jobId,
                    acuId = acuId
                ) { transformable ->
                    transformable.copy(
                        localAccessoryInfoProgressList = localAccessoryInfoProgressList.toMutableList()
                    )
                }
                    .subscribeOn(Schedulers.io())
                    .andThen(
                        if (optionalError.value != null) Completable.error(optionalError.value!!)
                        else Completable.complete()
                    )
            }
    }

    /**
     * Same fetch, link, create, persist and re-emit sequence as linkOrCreateDeviceAccessories,
     * applied to AccessoryAndImageProgress and persisted through getUpdateProgressCompletable. The
     * differences are in how remote accessories are matched and in a serial number that is sent
     * for one accessory type.
     */
    fun linkOrCreateImageProgressAccessories(
        localAccessoryAndImageProgressList: List<AccessoryAndImageProgress>,
        lamsRepository: LamsRepository,
        getUpdateProgressCompletable: (List<AccessoryAndImageProgress>) -> Completable,
        acuId: String,
        jobId: String,
        jobType: JobType,
        pictorMiniDsn: String?
    ): Completable {
        return lamsRepository.getAccessoriesByParentId(jobId, jobType, acuId)
            .subscribeOn(Schedulers.io())
            .flatMapCompletable { getAccessoriesByParentIdsResponse ->
                /*
                * First combine persisted Accessories with accessories found from lams,
                * avoids creating duplicated accessories.
                */
                localAccessoryAndImageProgressList
                    .also { localAccessoryAndImageProgresses ->
                        getAccessoriesByParentIdsResponse.parentIdGroups.firstOrNull()
                            ?.accessories
                            .orEmpty()
                            .forEach {
                                // Only the first local entry with a matching accessoryTypeCode
                                // receives the remote id. For example, with two local entries of
                                // type X and one remote X, the second entry stays null and goes on
                                // to the create step below.
                                val localAccessoryAndImageProgress =
                                    localAccessoryAndImageProgresses.firstOrNull { accessoryAndImageProgress ->
                                        accessoryAndImageProgress.accessoryTypeCode == it.type
                                    }
                                // When several remote accessories share a type, each later one
                                // overwrites this same entry's id.
                                localAccessoryAndImageProgress?.accessoryId =
                                    it.accessoryId
                            }
                    }

                /*
                 * Then create accessories which were not persisted in lams
                 */
                localAccessoryAndImageProgressList.filter { it.accessoryId == null }
                    .groupBy { it.accessoryTypeCode }
                    .map { entry ->
                        lamsRepository.createDeviceAccessory(
                            jobId = jobId,
                            jobTypeForMetrics = jobType,
                            type = entry.key,
                            parentId = acuId,
                            parentType = AccessoryParentType.DEVICE,
                            serialNumber = pictorMiniDsn.takeIf {
                                // The serial number is sent only when the type maps to ST_MULLION,
                                // and it is null for every other type. It is also null whenever
                                // pictorMiniDsn itself is null.
                                AccessoryType.fromTypeString(entry.key) == AccessoryType.ST_MULLION
                            }
                        )
                            .subscribeOn(Schedulers.io())
                            .doOnSuccess { createAccessoryResponse ->
                                entry.value.forEach {
                                    // All entries in the group share the one newly created id.
                                    // Entries that were already linked are not in this group and
                                    // keep their existing id.
                                    it.accessoryId = createAccessoryResponse.accessory.accessoryId
                                }
                            }
                            .ignoreElement()
                            .onErrorResumeNext { error ->
                                // Ignore conflict, accessory was already created
                                if (error.isConflict()) Completable.complete()
                                else Completable.error(error)
                            }
                    }
                    .let { Completable.mergeDelayError(it) }
            }
            .toSingle { OptionalRxValue<Throwable>(null) }
            .onErrorResumeNext { error ->
                Single.just(OptionalRxValue(error))
            }
            .flatMapCompletable { optionalError ->
                /*
                * Update our progress with the persisted Ids
                */
                getUpdateProgressCompletable(localAccessoryAndImageProgressList)
                    .subscribeOn(Schedulers.io())
                    .andThen(
                        if (optionalError.value != null) Completable.error(optionalError.value!!)
                        else Completable.complete()
                    )
            }
    }

    /**
     * Returns one lazy Completable per accessoryCode among entries whose image has not yet been
     * uploaded. Each Completable requests URLs for every entry in its group, then uploads each
     * entry's image concurrently, persisting and notifying after each success.
     */
    fun buildImageUploadCompletables(
        localAccessoryInfoProgressList: List<LocalAccessoryInfoProgress>,
        lamsRepository: LamsRepository,
        s3ClientManager: S3ClientManager,
        deviceAccessoryProgressHelperInterface: DeviceAccessoryProgressHelperInterface,
        imageService: ImageService,
        acuId: String,
        jobId: String,
        jobType: JobType,
        notifyUiOfChangeCompletableGenerator: () -> Completable,
    ): List<Completable> {
        // Unlike buildAccessoryImageCompletables, entries that are already uploaded are dropped
        // here, at build time. They get no URL request, and a code whose entries are all uploaded
        // produces no Completable.
        return localAccessoryInfoProgressList
            .filter { !it.imageUploaded }
            .groupBy { it.accessoryCode } // group by accessory type
            .map {
                val accessoryProgressGroup = it.value
                // The first entry's id is used for the whole group. This relies on the link step
                // having given every entry of one code the same id, and a null id throws while the
                // list is built.
                val accessoryId = accessoryProgressGroup.first().accessoryId!!
                // One request per entry, each asking for a single file under that entry's
                // deviceImageCategoryCode.
                it.value
                    .map { accessoryProgress ->
                        UploadImageRequestDTO(
                            ImageMetadata(
                                accessoryProgress.deviceImageCategoryCode,
                                jobId
                            ), 1
                        )
                    } // create request model
                    .let { uploadImageRequests ->
                        lamsRepository.getAccessoryUploadImageUrlsRequest(
                            accessoryId,
                            uploadImageRequests,
                            jobId,
                            jobType
                        )
                            .subscribeOn(Schedulers.io())
                    }
                    .flatMapCompletable { accessoryUploadImagePreSignedUrlResponse ->
                        accessoryProgressGroup
                            .map { accessoryProgress ->
                                imageService.resizeImageUriToJpeg(imageUriString =
                                accessoryProgress.imageUriString,
                                    acuId)
                                    .subscribeOn(Schedulers.io())
                                    .flatMapCompletable { resizedImageFile ->
                                        s3ClientManager.uploadDeviceAccessoryImageWithPreSignedUrl(
                                            jobIdForMetrics = jobId,
                                            jobTypeForMetrics = jobType,
                                            preSignedUrl = accessoryUploadImagePreSignedUrlResponse.images
                                                .firstOrNull {
                                                    // If two entries in the group share a
                                                    // deviceImageCategoryCode, both use the first
                                                    // matching URL. A missing match throws inside the
                                                    // mapper and fails only that entry's chain.
                                                    it.imageMetadata.imageCategoryCode == accessoryProgress.deviceImageCategoryCode
                                                }!!
                                                .url,
                                            imageFile = resizedImageFile,
                                            imageCategoryCode = accessoryProgress.deviceImageCategoryCode,
                                            accessoryTypeCode = accessoryProgress.accessoryCode
                                        )
                                    }
                                    .andThen(Completable.defer {
                                        // Deferring delays the flag until the upload has
                                        // succeeded. The persist step that follows then stores it
                                        // together with the rest of the list.
                                        accessoryProgress.imageUploaded = true
                                        // The stored list is replaced with a copy of the full
                                        // input list, including entries that were filtered out
                                        // above. The copy holds the same element objects, so flags
                                        // and ids set elsewhere are saved as well. Each successful
                                        // upload rewrites the whole stored list.
                                        deviceAccessoryProgressHelperInterface.transformDeviceAccessoryProgress(
                                            jobId = jobId,
                                            acuId = acuId
                                        ) { transformable ->
                                            transformable.copy(
                                                localAccessoryInfoProgressList = localAccessoryInfoProgressList.toMutableList()
                                            )
                                        }.subscribeOn(Schedulers.io())
                                    })
                                    .andThen(notifyUiOfChangeCompletableGenerator())
                            }
                            .let { Completable.mergeDelayError(it) }
                    }
            }
    }
}
