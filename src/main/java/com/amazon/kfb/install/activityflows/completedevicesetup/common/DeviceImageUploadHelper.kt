/*
 * Uploads job photos to S3 as RxJava Completables. Each image is resized to a JPEG file, a
 * pre-signed upload URL is requested from LamsRepository and the file is sent through
 * S3ClientManager. After that, caller-supplied completables save job progress and notify the UI.
 * uploadAccessPointImage builds one such chain, and uploadPendingImages builds one chain per image
 * still to upload. Nothing runs until the caller subscribes.
 */
package com.amazon.kfb.install.activityflows.completedevicesetup.common

import com.amazon.kfb.install.business.proguardexempt.S3ClientManager
import com.amazon.kfb.install.business.proguardexempt.lams.LamsRepository
import com.amazon.kfb.install.business.proguardexempt.lams.apimodels.responses.GetUploadCategoryImagePreSignedUrlResponse
import com.amazon.kfb.install.business.proguardexempt.lams.apimodels.responses.GetUploadImagePreSignedUrlResponse
import com.amazon.kfb.install.data.proguardexempt.model.ImageMetadata
import com.amazon.kfb.install.data.proguardexempt.model.Job
import com.amazon.kfb.install.persistence.proguardexempt.ImageProgress
import com.amazon.kfb.install.service.image.ImageService
import io.reactivex.Completable
import io.reactivex.CompletableSource
import io.reactivex.schedulers.Schedulers
import java.io.File

object DeviceImageUploadHelper {

    /**
     * Resize the access point image, upload it to s3, save the job progress and notify UI
     */
    fun uploadAccessPointImage(
        accessPointId: String,
        acuId: String,
        portId: String,
        accessPointImageUriString: String,
        getSaveJobProgressChangesCompletable: (Boolean) -> Completable,
        imageService: ImageService,
        lamsRepository: LamsRepository,
        s3ClientManager: S3ClientManager,
        job: Job,
        notifyUiOfChangeCompletableGenerator: () -> Completable
    ): Completable {
        // The steps run in order, and an error at any step ends the chain, so a failed resize, URL
        // request or upload skips both the save and the UI notice. The deferred lambdas are
        // invoked only after the upload completes, so they build their Completables from the state
        // at that moment.
        return imageService
            .resizeImageUriToJpeg(accessPointImageUriString, acuId)
            .flatMapCompletable {imageFile ->
                buildAccessPointUploadCompletable(
                    lamsRepository, accessPointId, acuId, portId, job, s3ClientManager, imageFile
                )
            }
            .observeOn(Schedulers.io())// ensure save operation is run NOT on UI thread
            .andThen(Completable.defer { getSaveJobProgressChangesCompletable(true) })
            .andThen(Completable.defer { notifyUiOfChangeCompletableGenerator() })
            .subscribeOn(Schedulers.io())
    }

    /**
     * Resize the device installation pending images, upload them to s3, save the job progress and notify UI
     */
    fun uploadPendingImages(
        acuId: String,
        imageProgressList: List<ImageProgress>,
        getSaveJobProgressChangesCompletable: (List<ImageProgress>) -> Completable,
        imageService: ImageService,
        lamsRepository: LamsRepository,
        s3ClientManager: S3ClientManager,
        job: Job,
        notifyUiOfChangeCompletableGenerator: () -> Completable
    ): List<Completable> {
        // Returns the Completables without subscribing to or merging them, which leaves order and
        // concurrency to the caller. Suppose a list has three entries, one already uploaded and
        // one with a null URI: only one Completable results, and an empty list gives an empty
        // result.
        return imageProgressList
            .filter { it.imageUriString != null && !it.uploaded }
            .map { imageProgress ->
                 imageService
                    .resizeImageUriToJpeg(imageProgress.imageUriString!!, acuId)
                    .flatMapCompletable { imageFile ->
                        buildCategoryUploadCompletable(
                            lamsRepository,
                            acuId,
                            imageProgress,
                            job,
                            s3ClientManager,
                            imageFile
                        )
                    }
                    .observeOn(Schedulers.io())// ensure save operation is run NOT on UI thread
                    .andThen(Completable.defer {
                        // The flag is set only after this image's upload has finished, so a failed
                        // upload leaves it false and a later call picks the image up again.
                        imageProgress.uploaded =  true // mark the image as uploaded
                        // The whole shared list is saved, not just this entry, so each save also
                        // carries flags already set by other images' chains.
                        getSaveJobProgressChangesCompletable(imageProgressList)
                    })
                    .andThen(Completable.defer { notifyUiOfChangeCompletableGenerator() })
                    .subscribeOn(Schedulers.io())
            }
    }

    /**
     * Builds a Completable that uploads an access point image to S3.
     */
    private fun buildAccessPointUploadCompletable(
        repository: LamsRepository,
        accessPointId: String,
        acuId: String,
        portId: String,
        job: Job,
        s3ClientManager: S3ClientManager,
        imageFile: File
    ): Completable {
        // The URL request takes the access point, acuId, port and the job's id and type, and the
        // returned pre-signed URL is then handed to the upload.
        return repository.getUploadAccessPointImagePreSignedUrlSingle(accessPointId, acuId, portId, job.id, job.type)
            .flatMapCompletable { s3Response: GetUploadImagePreSignedUrlResponse->
                uploadAccessPointImageWithUrl(
                    s3ClientManager, accessPointId, job, imageFile, s3Response
                )
            }
    }

    private fun uploadAccessPointImageWithUrl(
        s3ClientManager: S3ClientManager,
        accessPointId: String,
        job: Job,
        imageFile: File,
        s3Response: GetUploadImagePreSignedUrlResponse
    ): Completable {
        return s3ClientManager.uploadAccessPointImageWithPreSignedUrl(
                accessPointId,
                job.id,
                job.type,
                s3Response.preSignedUrl,
                imageFile,
            )
    }

    /**
     * Builds a Completable that uploads a device installation image to S3.
     */
    private fun buildCategoryUploadCompletable(
        repository: LamsRepository,
        acuId: String,
        imageProgress: ImageProgress,
        job: Job,
        s3ClientManager: S3ClientManager,
        imageFile: File
    ): Completable {
        // The category code and job id go into ImageMetadata for the URL request, and the same
        // category code is passed again to the upload.
        return repository.getUploadDeviceInstallationCategoryImagePreSignedUrlSingle(
            acuId,
            ImageMetadata(imageProgress.imageCategoryCode, job.id),
            job.id,
            job.type
        ) .flatMapCompletable { s3Response ->
            uploadDeviceInstallationImageFile(
                s3ClientManager,
                job,
                imageFile,
                imageProgress,
                s3Response
            )
        }
    }

    private fun uploadDeviceInstallationImageFile(
        s3ClientManager: S3ClientManager,
        job: Job,
        imageFile: File,
        imageProgress: ImageProgress,
        s3Response: GetUploadCategoryImagePreSignedUrlResponse
    ): Completable {
        return s3ClientManager.uploadDeviceInstallationImageWithPreSignedUrl(
            job.id,
            job.type,
            s3Response.images.first().url,
            imageFile,
            imageProgress.imageCategoryCode
        )
    }
}
