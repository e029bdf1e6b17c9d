/*
 * Drives the pre-service photo screen: it loads the job's image categories, exposes the first
 * category's texts to the view, and uploads the selected photo. The job and the pictor flag are
 * read from the saved state at construction. loadCategories must have delivered a non-empty list
 * before submitPhoto does anything, because the upload needs the first category's image type. The
 * upload pairs a pre-signed URL from the repository with a JPEG resize of the selected image, then
 * sends the file through the S3 client. Clicks and upload outcomes reach the view as Event values
 * on events.
 */
package com.amazon.kfb.install.activityflows.vcservice.addpreservicephoto

import android.app.Application
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.map
import com.amazon.kfb.install.R
import com.amazon.kfb.install.activityflows.photo.base.BaseAddPhotoViewModel
import com.amazon.kfb.install.activityflows.vcservice.addpreservicephoto.VcAddPreServiceJobCategoryImageEvent.OnAddPhotoButtonClicked
import com.amazon.kfb.install.activityflows.vcservice.addpreservicephoto.VcAddPreServiceJobCategoryImageEvent.OnEditButtonClicked
import com.amazon.kfb.install.activityflows.vcservice.addpreservicephoto.VcAddPreServiceJobCategoryImageEvent.OnUnableToCompleteButtonClicked
import com.amazon.kfb.install.activityflows.vcservice.addpreservicephoto.VcAddPreServiceJobCategoryImageEvent.OnUploadImageComplete
import com.amazon.kfb.install.activityflows.vcservice.addpreservicephoto.VcAddPreServiceJobCategoryImageEvent.UploadImageError
import com.amazon.kfb.install.business.proguardexempt.S3ClientManager
import com.amazon.kfb.install.business.proguardexempt.lams.LamsRepository
import com.amazon.kfb.install.business.proguardexempt.lams.apimodels.responses.GetUploadImagePreSignedUrlResponse
import com.amazon.kfb.install.data.proguardexempt.event.Event
import com.amazon.kfb.install.data.proguardexempt.model.Job
import com.amazon.kfb.install.data.proguardexempt.model.passivedata.imagecategory.jobimagecategory.JobImageCategory
import com.amazon.kfb.install.logging.LogUtils
import com.amazon.kfb.install.metrics.proguardexempt.BusinessMetricsEvent
import com.amazon.kfb.install.metrics.proguardexempt.LeoPinpointManager
import com.amazon.kfb.install.metrics.proguardexempt.Operation
import com.amazon.kfb.install.service.image.ImageService
import com.amazon.kfb.install.service.locale.ILocaleService
import com.amazon.kfb.install.util.Transformers
import com.amazon.kfb.install.util.pairCreator
import io.reactivex.CompletableSource
import java.io.File

/**
 * Adds a pre-service photo for the first image category of a job
 * and uploads it through a pre-signed URL.
 */

class VcAddPreServiceJobCategoryImageViewModel(
    private val lamsRepository: LamsRepository,
    private val s3ClientManager: S3ClientManager,
    private val imageService: ImageService,
    private val localeService: ILocaleService,
    private val leoPinpointManager: LeoPinpointManager,
    handle: SavedStateHandle,
    app: Application
) : BaseAddPhotoViewModel(imageService, app) {
    override val logTag = "VcAddPreServiceJobCategoryImageViewModel"
    /**
     * The saved state must hold a Job under "job"; if it is absent, the cast of null to Job throws
     * and the view model cannot be built.
     */
    val job: Job = handle.get<Job>("job") as Job
    /**
     * Absent or null values count as false.
     */
    val isPictorMissing: Boolean = handle.get<Boolean>("key_is_pictor_missing") == true

    private val mutableEvents = MutableLiveData<Event<VcAddPreServiceJobCategoryImageEvent>>()
    val events: LiveData<Event<VcAddPreServiceJobCategoryImageEvent>> = mutableEvents

    /**
     * Built after logTag is set, so a job id of "J1" gives
     * "VcAddPreServiceJobCategoryImageViewModelJ1"; the upload builds the same key again for the
     * resized file.
     */
    private val fileKey = buildFileKey(job.id)
    override val fileName: String? get() = fileKey

    /**
     * imageMissing and the base's hasImage always hold opposite values, since both derive from the image URI.
     */
    val imageMissing: LiveData<Boolean> = mutableUri.map {
        it == null
    }

    // Image categories loaded for the job; the first one drives the instructions shown
    private val categoryListData = MutableLiveData<List<JobImageCategory>>(emptyList())
    /**
     * An empty list maps to null, so every text below falls back to an empty string.
     */
    private val category: LiveData<JobImageCategory?> =
        categoryListData.map {
            it.firstOrNull()
        }
    val instructionsTitle: LiveData<String> = category.map {
        it?.instructionsTitle ?: ""
    }
    val instructions: LiveData<String> = category.map {
        it?.instructions ?: ""
    }
    val formattedGuideline: LiveData<String> = category.map {
        it?.getFormattedGuideline() ?: ""
    }
    /**
     * False both when no category is loaded and when the loaded one has an empty guideline.
     */
    val hasFormattedGuideline: LiveData<Boolean> = formattedGuideline.map {
        it.isNotEmpty()
    }

    fun submitPhoto() {
        uploadPhoto()
    }

    /**
     * Resetting starts a new upload instead of clearing anything, so any caller of resetState
     * triggers the full request chain.
     */
    override fun resetState() = submitPhoto()

    fun onAddPhotoClicked() {
        // Setting value rather than posting means these click handlers must run on the main
        // thread, as LiveData requires for setValue.
        mutableEvents.value = Event(OnAddPhotoButtonClicked)
    }

    fun clearSelectedPhoto() {
        // A null URI flips imageMissing to true.
        mutableUri.value = null
    }

    fun onEditClicked() {
        mutableEvents.value = Event(OnEditButtonClicked)
    }

    fun onUnableToCompleteClicked() {
        mutableEvents.value = Event(OnUnableToCompleteButtonClicked)
    }

    /**
     * Only records a metric; no event is posted to the view.
     */
    fun onPictorMissingClicked() {
        leoPinpointManager.recordEvent(
            BusinessMetricsEvent(
                Operation.PICTOR_SERVICE_MISSING_PICTOR_CLICKED,
                job.id,
                job.type
            )
        )
    }

    private fun uploadPhoto() {
        // With no category available, as before loading finishes or after an empty list, the
        // upload is skipped and no event is posted.
        val selectedCategory = category.value ?: run {
            return
        }
        // A category that yields no image type throws here, before any request starts.
        val imageType = selectedCategory.toImageType()!!
        // With no image selected, the resize receives an empty string, and its failure reaches
        // onUploadError.
        val resizeImageInput = imageUri.value?.toString() ?: ""
        // Takes the URL response and resized file from the zipped pair and uploads the file to
        // that URL with the job's id, type and the category's image type.
        val uploadImage: (Pair<GetUploadImagePreSignedUrlResponse, File>) -> CompletableSource = { (response, imageFile) ->
            LogUtils.debugWithTag(logTag, "${response.preSignedUrl} ${imageFile.absolutePath}")
            s3ClientManager.uploadJobImageWithPreSignedUrl(
                job.id,
                job.type,
                response.preSignedUrl,
                imageFile,
                imageType
            )
        }
        val onUploadSuccess = {
            LogUtils.debugWithTag(logTag, "Uploading the pre-service job successful")
            mutableEvents.value = Event(OnUploadImageComplete)
        }

        // Fetch the pre-signed URL and the resized image together, then upload the image
        val uploadImageCompletable = lamsRepository.getUploadJobImagePreSignedUrlSingle(job.id, imageType.value, job.type)
            .zipWith(
                imageService.resizeImageUriToJpeg(resizeImageInput, buildFileKey(job.id)),
                pairCreator()
            ).flatMapCompletable {
                // Runs only once both the URL fetch and the resize have succeeded.
                uploadImage(it)
            }.compose(Transformers.completableTransformer())
            .compose(getProgressTracker().createCompletableTransformer(R.string.uploading))
        // Failures from the URL fetch, the resize and the upload all arrive here, since zipWith
        // fails as soon as either source fails. They are posted as an event, unlike category load
        // errors, which go to postError.
        val onUploadError: (Throwable) -> Unit = {
            mutableEvents.value = Event(UploadImageError(it))
        }

        // Only subscribing here starts the chain; the disposable is handed to the base class with
        // the others.
        addDisposable(
            uploadImageCompletable.subscribe(onUploadSuccess, onUploadError)
        )
    }

    private fun buildFileKey(originalFileName: String) = "$logTag$originalFileName"

    /**
     * Each successful call replaces the whole category list, which recomputes every text LiveData
     * above.
     */
    fun loadCategories() {
        val current = localeService.getCurrentLocale()
        val default = localeService.getDefaultLocale()
        val onSuccess = { list: List<JobImageCategory> ->
            categoryListData.value = list
        }
        val onError = { error: Throwable ->
            postError(error)
        }

        // Sends both the current and the default locale's country and language; unlike the upload,
        // the progress tracker here gets no message resource.
        val subscription = lamsRepository.getJobImageCategoryListSingle(
            job.id,
            job.type,
            current.country,
            current.language,
            default.country,
            default.language
        ).compose(Transformers.singleTransformer())
            .compose(getProgressTracker().createSingleTransformer())
            .subscribe(
                onSuccess,
                onError
            )
        addDisposable(subscription)
    }
}
