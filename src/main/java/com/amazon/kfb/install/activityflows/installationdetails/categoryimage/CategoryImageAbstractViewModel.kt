package com.amazon.kfb.install.activityflows.installationdetails.categoryimage

import android.app.Application
import android.net.Uri
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.map
import com.amazon.kfb.install.R
import com.amazon.kfb.install.activityflows.photo.base.BaseAddPhotoViewModel
import com.amazon.kfb.install.business.proguardexempt.S3ClientManager
import com.amazon.kfb.install.business.proguardexempt.lams.LamsRepository
import com.amazon.kfb.install.data.proguardexempt.event.Event
import com.amazon.kfb.install.data.proguardexempt.model.DownloadImageUrlRequest
import com.amazon.kfb.install.data.proguardexempt.model.HardwareType
import com.amazon.kfb.install.data.proguardexempt.model.ImageDTO
import com.amazon.kfb.install.data.proguardexempt.model.Job
import com.amazon.kfb.install.data.proguardexempt.model.JobType
import com.amazon.kfb.install.data.proguardexempt.model.passivedata.imagecategory.deviceimagecategory.DeviceImageCategory
import com.amazon.kfb.install.logging.LogUtils
import com.amazon.kfb.install.persistence.proguardexempt.JobAction
import com.amazon.kfb.install.service.image.ImageService
import com.amazon.kfb.install.service.preference.IPreferenceService
import com.amazon.kfb.install.util.OptionalRxValue
import com.amazon.kfb.install.util.Transformers
import io.reactivex.Single
import java.io.File

/**
 * Base for screens that show, download or replace the photo of one device image category of a job.
 * Arguments are read from the SavedStateHandle when the view model is built.
 */
abstract class CategoryImageAbstractViewModel(
    private val lamsRepository: LamsRepository,
    private val s3ClientManager: S3ClientManager,
    private val imageService: ImageService,
    private val preferenceService: IPreferenceService,
    handle: SavedStateHandle,
    app: Application
) : BaseAddPhotoViewModel(imageService, app) {

    /**
     * "job", "acu_id", "install_type" and "device_image_category" must be present, or construction
     * throws; the casts of the serial number and file name also throw on a missing value.
     */
    private val job : Job = handle.get<Job>("job")!!
    private val acuId: String = handle.get<String>("acu_id")!!
    /**
     * Optional; when null, downloadImage does nothing. Subclasses can replace it through
     * setImageDto.
     */
    private var imageDto: ImageDTO? = handle.get<ImageDTO>("image_dto")
    private val deviceSerialNumber: String = handle.get<String>("device_serial_number") as String
    private val photoFileName: String = handle.get<String>("photo_file_name") as String
    private val jobAction: JobAction = handle.get<JobAction>("install_type")!!

    private val deviceImageCategory: DeviceImageCategory = handle.get<DeviceImageCategory>("device_image_category")!!

    /**
     * Optional texts; the getters below fall back to string resources when these are null.
     */
    private val toolbarTitle: String? = handle.get<String>("toolbar_title")
    private val addPhotoTitle: String? = handle.get<String>("add_photo_title")
    private val addPhotoSubtitle: String? = handle.get<String>("add_photo_subtitle")
    private val descriptionAreaText: String? = handle.get<String>("description_area_text")
    private val descriptionAreaSubtext: String? = handle.get<String>("description_area_subtext")

    private val hardwareType: HardwareType? = handle.get<HardwareType>("hardware_type")
    private val hasImageLive: LiveData<Boolean> = imageUri.map { it != null }
    private val isImageMissingLive: LiveData<Boolean> = imageUri.map { it == null }
    private val formattedGuideline: String = deviceImageCategory.getFormattedGuideline()
    /**
     * An empty guideline string counts as no guideline.
     */
    private val hasGuideline: Boolean = formattedGuideline.isNotEmpty()
    /**
     * Null when no sample image exists for this hardware type and category code; then sampleLabel
     * is null too.
     */
    private val sampleLabelResId: Int? =
        CategoryImageUtil.resolveImageResource(hardwareType, deviceImageCategory.categoryCode)
    private val sampleLabel: String? = if (sampleLabelResId != null) getStringById(R.string.add_photo_see_sample_photo) else null
    private val processingState: MutableLiveData<Boolean> = MutableLiveData(false)
    private val processingStateLive: LiveData<Boolean> = processingState

    // Navigation
    private val events: MutableLiveData<Event<CategoryImageEvent>> = MutableLiveData()
    private val eventsLive: LiveData<Event<CategoryImageEvent>> = events

    init {
        // Restores a previously chosen image, so a screen restored with "image_uri" will not start
        // a download.
        mutableUri.value = handle.get("image_uri")
    }

    /**
     * Downloads an image from the server to the local file system.
     *
     * This function encapsulates the logic of fetching a download URL from the backend (LAMS)
     * and then downloading the actual file from Amazon S3.
     *
     * ### How it works:
     * 1.  **Check Local State**: If the image has already been downloaded or is currently processing, it stops.
     * 2.  **Prepare Local File**: Creates a target file in the local storage.
     * 3.  **Get Download URL**: Calls LAMS API to find an image that matches the category code.
     * 4.  **Download from S3**: Uses the preSignedUrl provided by LAMS to download the file.
     */
    fun downloadImage() {
        // Runs only when no image is shown and nothing is processing. After selectImage or
        // onRetakePhoto, processing is true, so no download starts until a subclass clears it.
        if (imageUri.value == null && processingState.value != true) {
            imageDto?.apply {
                // Path separators in the key become underscores, so the key maps to a single file
                // name; with "/" as separator, "a/b.jpg" becomes "a_b.jpg".
                val localFile: File = imageService.createLocalFile(imageKey.replace(File.separator, "_"))
                requestDownloadUrl(acuId, deviceImageCategory.categoryCode)
                    .flatMap { optionalImage ->
                        optionalImage.value?.let {
                            // When no matching image is found, an empty value is emitted instead
                            // of an error, and the image URI is then set to null.
                            downloadImageFile(job.id, job.type,acuId, it.url, localFile, it.imageMetadata.imageCategoryCode)
                        } ?: Single.just(OptionalRxValue<File>(null))
                    }
                    .compose(Transformers.singleTransformer())
                    .compose(getProgressTracker().createSingleTransformer())
                    .subscribe(
                        { optionalFile -> mutableUri.value = optionalFile.value?.let { Uri.fromFile(it) } },
                        { error -> postError(error!!) }
                    )
            }
            // Also returns when imageDto is null, so the log below is written only when the first
            // check fails.
            return
        }

        LogUtils.logInfoWithTag(
            logTag,
            "Image has been downloaded or image is processing. Returning"
        )
    }

    /**
     * The returned list can hold other categories; only the first entry with exactly this category
     * code is used. An empty list or no match gives an empty value, not an error.
     */
    private fun requestDownloadUrl(acuId: String, categoryCode: String): Single<OptionalRxValue<ImageDTO>> {
        return lamsRepository.getDownloadImageUrlListSingle(
            acuId,
            DownloadImageUrlRequest(categoryCode, job.id),
            job.id,
            job.type
        )
            .map { images ->
                if (images.isEmpty()) {
                    LogUtils.debugWithTag(logTag, "getDownloadImageUrlByCategory returned empty list for $categoryCode")
                }
                OptionalRxValue(images.firstOrNull { it.imageMetadata.imageCategoryCode == categoryCode })
            }
            .doOnError { error ->
                LogUtils.logError(logTag, error)
            }
    }

    private fun downloadImageFile(
        jobId: String,
        jobType: JobType,
        acuId: String,
        url: String,
        destinationFile: File,
        imageCategoryCode: String
    ): Single<OptionalRxValue<File>> {
        return s3ClientManager.downloadInstallationImageWithPreSignedUrl(
            jobId,
            jobType,
            acuId,
            url,
            destinationFile,
            imageCategoryCode
        )
            .map { file -> OptionalRxValue(file) }
            .onErrorReturn { error ->
                LogUtils.logSevere(logTag, error.toString())
                OptionalRxValue<File>(null)
            }
    }

    /**
     * Event stream for navigation or UI-specific side effects triggered by user actions.
     */
    fun getEvents(): LiveData<Event<CategoryImageEvent>> = eventsLive

    /**
     * Returns the formatted guideline of the device image category.
     */
    fun getFormattedGuideline(): String = formattedGuideline

    /**
     * Sets the selected image URI and marks the image as processing.
     *
     * @param imageUri The URI of the selected image.
     */
    override fun selectImage(imageUri: Uri) {
        // The processing flag is set after the base call, which blocks downloadImage from
        // replacing the picked image.
        super.selectImage(imageUri)
        processingState.value = true
    }

    /**
     * Returns whether the guideline field has meaningful (non-empty) content.
     */
    fun hasGuideline(): Boolean = hasGuideline

    /**
     * Returns the category code of the device image category.
     */
    fun getCategoryCode(): String = deviceImageCategory.categoryCode

    /**
     * Returns the current image DTO if available.
     */
    protected fun getImageDto(): ImageDTO? = imageDto

    /**
     * Exposes the processing state as a LiveData to observe ongoing operations.
     */
    fun getProcessingState(): LiveData<Boolean> = processingStateLive

    /**
     * Exposes `true` when an image has been selected, otherwise `false`.
     */
    fun getHasImageLive(): LiveData<Boolean> = hasImageLive

    /**
     * This method returns true if a user can skip the current image capture step based on the installation type.
     * A new installation is always skippable; an edit installation only for non-mandatory categories.
     *
     * @return Boolean value indicating if image is skippable or not
     */
    fun isSkippable(): Boolean {
        // The when is exhaustive, so a new JobAction value will not compile until it is handled
        // here.
        return when (jobAction) {
            JobAction.NEW_INSTALLATION -> true
            JobAction.EDIT_INSTALLATION -> !deviceImageCategory.mandatory
        }
    }

    fun getJob(): Job = job

    /**
     * Returns the sample label to display for viewing sample images, or null if unavailable.
     */
    fun getSampleLabel(): String? = sampleLabel

    /**
     * Builds a unique cache key for this image category within the job context.
     * Format: jobId:acuId:categoryCode
     */
    protected fun getCacheKey(): String = "${job.id}:$acuId:${getCategoryCode()}"

    /**
     * Subclasses emit events and toggle processing through these; the public getters expose them
     * only as read-only LiveData.
     */
    protected fun getEventsMutable(): MutableLiveData<Event<CategoryImageEvent>> = events

    protected fun getProcessingStateMutable(): MutableLiveData<Boolean> = processingState

    /**
     * Triggered when the user clicks the "Add Photo" button.
     */
    fun onAddPhotoClicked() {
        events.value = Event(CategoryImageEvent.OnAddPhotoButtonClicked)
    }

    /**
     * Triggered when the user wants to retake a photo. Clears the current image and restarts processing.
     */
    fun onRetakePhoto() {
        // Processing is set before the URI is cleared, so the now-null image does not pass
        // downloadImage's check and fetch the server image again.
        processingState.setValue(true)
        mutableUri.value = null
    }

    /**
     * Triggered when the user clicks the "Edit" button to modify the current photo.
     */
    fun onEditClicked() {
        events.value = Event(CategoryImageEvent.OnEditButtonClicked)
    }

    /**
     * Triggered when the user wants to view the sample photo for this category.
     * Passes [sampleLabelResId] along with the event.
     */
    fun onSampleClicked() {
        // The resource id is null when this category has no sample image.
        events.value = Event(CategoryImageEvent.OnSamplePhotoButtonClicked(sampleLabelResId))
    }


    protected fun setImageDto(imageDto: ImageDTO?) {
        this.imageDto = imageDto
    }


    /**
     * Updates consent flag for installation image updates within the installation flow.
     */
    fun onUserConsented() {
        LogUtils.debugWithTag(logTag, "User consented to installation details images update is set")
        // Clears every preference held by the preference service, not a single consent key.
        preferenceService.clearAllPreferences()
    }

    fun getAcuId(): String {
        return acuId
    }

    fun getIsImageMissingLive(): LiveData<Boolean> {
        return isImageMissingLive
    }

    /**
     * Each text getter falls back to a string resource when its argument was not passed;
     * getSubtext has no fallback and can return null.
     */
    fun getDescription(): String {
        return addPhotoSubtitle ?: getStringById(R.string.add_photo_description)
    }

    fun getTitle(): String {
        return addPhotoTitle ?: getStringById(R.string.add_photo)
    }

    fun getSubtext(): String? {
        return descriptionAreaSubtext
    }

    fun getInstruction(): String {
        return descriptionAreaText ?: getStringById(R.string.add_photo_instruction)
    }

    protected fun getDeviceSerialNumber(): String {
        return deviceSerialNumber
    }

    override val fileName: String
        get() = photoFileName
}
