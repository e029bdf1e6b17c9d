/*
 * Saves a category image for an installation that is being edited. resetState does one of three
 * things: it asks for a DSN scan, it asks for update consent, or it calls saveInstallationImage.
 * When an image is selected, saving first deletes the existing backend image where needed, then
 * requests one presigned upload URL, resizes the selected image to JPEG and uploads that file to
 * the URL. When no image is selected, saving only runs the delete. Both paths report progress and
 * outcomes through the inherited progress tracker and by posting CategoryImageEvent values to the
 * inherited events holder. The image DTO held by the base class is shared state: the delete clears
 * it and the URL request replaces it.
 */
package com.amazon.kfb.install.activityflows.installationdetails.categoryimage

import android.app.Application
import androidx.lifecycle.SavedStateHandle
import com.amazon.kfb.install.R
import com.amazon.kfb.install.business.proguardexempt.S3ClientManager
import com.amazon.kfb.install.business.proguardexempt.lams.LamsRepository
import com.amazon.kfb.install.data.proguardexempt.event.Event
import com.amazon.kfb.install.data.proguardexempt.model.DeleteImageRequest
import com.amazon.kfb.install.data.proguardexempt.model.ImageDTO
import com.amazon.kfb.install.data.proguardexempt.model.ImageMetadata
import com.amazon.kfb.install.data.proguardexempt.model.ImageMetadataAndCount
import com.amazon.kfb.install.data.proguardexempt.model.UploadImageUrlRequest
import com.amazon.kfb.install.logging.LogUtils
import com.amazon.kfb.install.service.image.ImageService
import com.amazon.kfb.install.service.preference.IPreferenceService
import com.amazon.kfb.install.util.Transformers
import com.amazon.kfb.install.util.pairCreator
import io.reactivex.Completable
import io.reactivex.Single

class CategoryImageEditInstallViewModel(
    private val lamsRepository: LamsRepository,
    private val s3ClientManager: S3ClientManager,
    private val imageService: ImageService,
    private val preferenceService: IPreferenceService,
    handle: SavedStateHandle,
    app: Application
) : CategoryImageAbstractViewModel(
    lamsRepository,
    s3ClientManager,
    imageService,
    preferenceService,
    handle,
    app
) {

    /**
     * Tag passed to every LogUtils call in this class.
     */
    override val logTag = "CategoryImageEditInstallViewModel"

    /**
     * Handles the continue button: requests a DSN scan when the device is not yet confirmed for this job,
     * otherwise asks for the update consent or saves the image.
     */
    override fun resetState() {
        LogUtils.logInfoWithTag(
            logTag,
            "CategoryImageEditInstallViewModel onContinueButtonPressed"
        )
        // The flag checked here is the one persistConsent writes. While it is unset for this
        // serial number and job, RequestDsnScan is posted and nothing is saved.
        if (preferenceService.isJobCompletedForDevice(getDeviceSerialNumber(), getJob().id)) {
            // Consent is prompted only when this is not the first run and the job has not been
            // submitted. Otherwise the image is saved at once.
            if (shouldPromptConsent()) {
                LogUtils.debugWithTag(
                    logTag,
                    "Showing dialog to prompt user to consent the effect of updating installation detail image. "
                )
                getEventsMutable().value = Event(CategoryImageEvent.ShowInstallationDetailsImagesUpdateConsent)
            } else {
                saveInstallationImage()
            }
        } else {
            getEventsMutable().value = Event(CategoryImageEvent.RequestDsnScan)
        }
    }

    /**
     * Exact, case-sensitive string comparison with no trimming, so a scanned value with
     * surrounding whitespace does not match.
     */
    fun isDsnMatching(scannedDsn: String) = scannedDsn == getDeviceSerialNumber()

    /**
     * Marks the job as completed for this device.
     */
    fun persistConsent() {
        preferenceService.setDeviceJobCompleted(getDeviceSerialNumber(), getJob().id, true)
    }

    fun saveInstallationImage() {
        // With an image, andThen makes the URL request wait until the delete completes. zipWith
        // then pairs the returned URL DTO with the resized file, and flatMapCompletable uploads
        // that file to the presigned URL, tagged with the category code from the returned
        // metadata.
        if (imageUri.value != null) {
            // If there's an image to upload
            val uploadCompletable = deleteExistingImage()
                .andThen(requestUploadImageUrls())
                .zipWith(
                    resizeSelectedImage(),
                    pairCreator(),
                )
                .flatMapCompletable { pair ->
                    s3ClientManager.uploadDeviceInstallationImageWithPreSignedUrl(
                        jobIdForMetrics = getJob().id,
                        jobTypeForMetrics = getJob().type,
                        preSignedUrl = pair.first.url,
                        imageFile = pair.second,
                        imageCategoryCode = pair.first.imageMetadata.imageCategoryCode,
                    )
                }
                .compose(Transformers.completableTransformer())
                .compose(getProgressTracker().createCompletableTransformer(R.string.saving))
            // Success posts OnSaveImageSuccess with the selected URI. Failure posts
            // UploadImageError with the thrown error.
            addDisposable(
                uploadCompletable.subscribe(
                    { onUploadImageSuccess() },
                    { e -> onUploadImageError(e) },
                )
            )
        } else {
            // If there's no image to upload, just delete the existing image
            val deleteCompletable = deleteExistingImage()
                .compose(Transformers.completableTransformer())
                .compose(getProgressTracker().createCompletableTransformer(R.string.saving))
            // Without a selected image the save still ends in OnSaveImageSuccess with a null
            // imageUri, even when deleteExistingImage had nothing to delete and completed at once.
            addDisposable(
                deleteCompletable.subscribe(
                    { onDeleteImageSuccess() },
                    { e -> onDeleteImageError(e) },
                )
            )
        }
    }

    private fun deleteExistingImage(): Completable {
        // All three values are read from the current image DTO and are null when no DTO is set. In
        // that case the delete is skipped because the category code is null.
        val imageCategoryCode = getImageDto()?.imageMetadata?.imageCategoryCode
        val imageKey = getImageDto()?.imageKey
        val originalJobId = getImageDto()?.imageMetadata?.jobId
        // The image is being replaced when it belongs to another job and is not the additional image; then the existing image is not deleted.
        val replacingImage = !(originalJobId == getJob().id) &&
            !("DEVICE_IMAGE_CATEGORY_ADDITIONAL_IMAGE" == imageCategoryCode)

        // Example: a DTO from job A with the installed-device category, while the current job is
        // B, gives replacingImage true, so only this log runs. The same DTO under job A gives
        // false, so the delete below runs.
        if (replacingImage) {
            LogUtils.logInfoWithTag(
                this.logTag,
                "Replacing image. Do not need to delete image."
            )
        }

        // The delete runs only with a non-empty category code and image key and when the image is
        // not being replaced. The request carries the current job id, not the job id stored in the
        // DTO.
        if (!imageCategoryCode.isNullOrEmpty() &&
            !imageKey.isNullOrEmpty() &&
            !replacingImage
        ) {
            LogUtils.logInfoWithTag(
                this.logTag,
                "deleteImage for $imageCategoryCode with imageKey: $imageKey"
            )
            return lamsRepository.deleteImageCompletable(
                acuId = getAcuId(),
                jobIdForMetrics = getJob().id,
                jobTypeForMetrics = getJob().type,
                deleteImageRequest = DeleteImageRequest(
                    imageCategoryCode = imageCategoryCode,
                    imageKeyList = listOf(imageKey),
                    jobId = getJob().id
                )
            )
                .doOnComplete {
                    // The DTO is cleared only after the backend delete completes, so a failed
                    // delete leaves it in place.
                    clearCurrentImage()
                }
        } else {
            LogUtils.logInfoWithTag(this.logTag, "No existing image on BE to be deleted/replaced.")
            // An already-completed Completable lets andThen in saveInstallationImage go straight
            // to the URL request.
            return Completable.complete()
        }
    }

    private fun clearCurrentImage() {
        setImageDto(null)
    }

    /**
     * Asks for requestedImageCount upload URLs for the current category code and job. The first
     * returned DTO is stored as the shared image DTO, and that DTO is what the Single emits.
     */
    private fun requestUploadImageUrls(requestedImageCount: Int = 1): Single<ImageDTO> {
        return lamsRepository.getUploadImageUrlListSingle(
            deviceId = getAcuId(),
            uploadImageUrlRequest = UploadImageUrlRequest(
                listOf(
                    ImageMetadataAndCount(
                        imageMetadata = ImageMetadata(
                            imageCategoryCode = getCategoryCode(),
                            jobId = getJob().id
                        ),
                        imageCount = requestedImageCount
                    )
                )
            ),
            jobIdForMetrics = getJob().id,
            jobTypeForMetrics = getJob().type,
        )
            .doOnSuccess { uploadImageUrls ->
                if (uploadImageUrls.size != requestedImageCount) {
                    val logMessage = "getUploadImageUrl requested image_count is $requestedImageCount but it is ${uploadImageUrls.size}"
                    LogUtils.logSevere(logTag, logMessage)
                    getEventsMutable().value = Event(CategoryImageEvent.UploadImageError(RuntimeException()))
                }
            }
            .flatMap { uploadImageUrls ->
                setImageDto(uploadImageUrls.first())
                // Emits the DTO just stored. It supplies the presigned url and the category code
                // used for the upload.
                Single.just(getImageDto()!!)
            }
    }

    /**
     * The selected URI is passed as a string together with the base class cache key. The resized
     * result becomes pair.second, the file that is uploaded.
     */
    private fun resizeSelectedImage() =
        imageService.resizeImageUriToJpeg(this.imageUri.value.toString(), getCacheKey())
            .doOnSuccess {
                LogUtils.logInfoWithTag(this.logTag, "Image has been resized successfully.")
            }

    private fun onUploadImageSuccess() {
        LogUtils.logInfoWithTag(
            this.logTag,
            "Image has been uploaded to BE successfully"
        )
        // Turns off the processing flag before posting the success event with the URI that was
        // uploaded.
        getProcessingStateMutable().value = false

        getEventsMutable().value = Event(
            CategoryImageEvent.OnSaveImageSuccess(
                categoryCode = getCategoryCode(),
                imageUri = imageUri.value
            )
        )
    }

    private fun onDeleteImageError(e: Throwable) {
        // A delete failure is posted as the same UploadImageError event as an upload failure, so
        // observers cannot tell the two apart by event type.
        getEventsMutable().value = Event(CategoryImageEvent.UploadImageError(e))
    }

    private fun onDeleteImageSuccess() {
        LogUtils.logInfoWithTag(
            this.logTag,
            "Optional image has been marked delete in BE"
        )
        // The null imageUri in the event below separates this outcome from a successful upload.
        getProcessingStateMutable().value = false

        getEventsMutable().value = Event(
            CategoryImageEvent.OnSaveImageSuccess(
                categoryCode = getCategoryCode(),
                imageUri = null
            )
        )
    }

    private fun onUploadImageError(e: Throwable) {
        getEventsMutable().value = Event(CategoryImageEvent.UploadImageError(e))
    }

    /**
     * Example: on the first run, or once the job is submitted, this is false, so resetState saves
     * with no consent dialog.
     */
    private fun shouldPromptConsent() = !preferenceService.isFirstRun() && !preferenceService.isJobSubmitted(getJob().id)
}
