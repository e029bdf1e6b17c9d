/*
 * Shared logic for the signature upload step. It reads the job and image URI from saved state,
 * requests a pre-signed URL for the job, resizes the image to a temporary JPEG and uploads it to
 * S3. On success it records a metrics event and posts SignatureImageUploadSuccess to the events
 * stream the activity observes. Any error in the chain is passed to the subclass's onUploadFailed.
 * Subclasses own button state, labels and the click handlers reached through
 * verticalButtonListener, and they decide when to call startUpload.
 */
package com.amazon.kfb.install.activityflows.pocsignoff.upload.base

import android.app.Application
import android.graphics.drawable.Drawable
import android.net.Uri
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import com.amazon.kfb.install.R
import com.amazon.kfb.install.activityflows.base.LeoAbstractObservableAndroidViewModel
import com.amazon.kfb.install.business.proguardexempt.S3ClientManager
import com.amazon.kfb.install.business.proguardexempt.lams.LamsRepository
import com.amazon.kfb.install.business.proguardexempt.lams.apimodels.responses.GetUploadImagePreSignedUrlResponse
import com.amazon.kfb.install.data.proguardexempt.event.Event
import com.amazon.kfb.install.data.proguardexempt.model.ImageType
import com.amazon.kfb.install.data.proguardexempt.model.Job
import com.amazon.kfb.install.metrics.proguardexempt.BusinessMetricsEvent
import com.amazon.kfb.install.metrics.proguardexempt.LeoPinpointManager
import com.amazon.kfb.install.metrics.proguardexempt.Operation
import com.amazon.kfb.install.service.image.ImageService
import com.amazon.kfb.install.util.Transformers
import com.quarolor.android.safe.button.module.VerticalButtonModule
import io.reactivex.Completable
import io.reactivex.schedulers.Schedulers
import java.io.File

abstract class PocUploadAbstractViewModel(
    handle: SavedStateHandle,
    private val lamsRepository: LamsRepository,
    private val s3ClientManager: S3ClientManager,
    private val imageService: ImageService,
    private val leoPinpointManager: LeoPinpointManager,
    application: Application
) : LeoAbstractObservableAndroidViewModel(application) {

    abstract fun getMainButtonState(): LiveData<Drawable?>
    abstract fun getAlternateButtonState(): LiveData<String>

    /**
     * Both keys must be present in the saved state; if one is missing, !! throws when the view
     * model is built.
     */
    val job: Job = handle.get<Job>("job")!!
    protected val imageUri: Uri = handle.get<Uri>("image_uri")!!

    protected val mutableLoading: MutableLiveData<Boolean> = MutableLiveData(false)
    val loading: LiveData<Boolean> = mutableLoading

    protected val mutableEvents: MutableLiveData<Event<PocUploadEvent>> = MutableLiveData()
    val events: LiveData<Event<PocUploadEvent>> = mutableEvents

    abstract fun getErrorMessage(): LiveData<Boolean>
    abstract fun getUploadStatus(): LiveData<String>
    abstract fun onMainClicked()
    abstract fun onAlternateClicked()
    abstract fun onUploadFailed()

    /**
     * Forwards the vertical button module's two clicks to the abstract handlers that subclasses
     * implement.
     */
    val verticalButtonListener = object : VerticalButtonModule.OnVerticalButtonClickListener {
        override fun onClickMain() {
            onMainClicked()
        }

        override fun onClickAlternate() {
            onAlternateClicked()
        }
    }

    private fun buildTempFileName(originalFileName: String): String {
        // For example, "sig.jpg" becomes "PocUploadTempsig.jpg", and an empty name gives just the
        // prefix.
        return "PocUploadTemp$originalFileName"
    }

    private fun fetchImageAndUpload(preSignedUrlResponse: GetUploadImagePreSignedUrlResponse): Completable {
        // If the URI has no path segment, an empty name is used. Resizing starts only after the
        // URL response arrives, so a failed URL request never resizes anything.
        return imageService.resizeImageUriToJpeg(imageUri.toString(), buildTempFileName(imageUri.lastPathSegment ?: ""))
            .flatMapCompletable { imageFile -> uploadImageFile(preSignedUrlResponse, imageFile) }
    }

    /**
     * The upload is subscribed on the io scheduler, and the image type is always POC_SIGNATURE.
     */
    private fun uploadImageFile(response: GetUploadImagePreSignedUrlResponse, file: File): Completable {
        return s3ClientManager.uploadJobImageWithPreSignedUrl(
            job.id,
            job.type,
            response.preSignedUrl,
            file,
            ImageType.POC_SIGNATURE
        ).subscribeOn(Schedulers.io())
    }

    private fun recordUploadSuccess() {
        leoPinpointManager.recordEvent(BusinessMetricsEvent(Operation.POC_SIGNATURE_UPLOAD_SUCCESS, job.id, null))
        // LiveData's value setter must run on the main thread, so this relies on startUpload's
        // callbacks being delivered there.
        mutableEvents.value = Event(PocUploadEvent.SignatureImageUploadSuccess)
    }

    /**
     * The throwable itself is dropped, and the subclass decides what a failure shows.
     */
    private fun handleUploadError(error: Throwable) {
        onUploadFailed()
    }

    /**
     * The steps run in order: get a pre-signed URL, resize the image, then upload to S3. observeOn
     * keeps the resize off the main thread, and the subscription is kept by addDisposable.
     */
    protected fun startUpload() {
        // A failure at any step, including the URL request, ends in handleUploadError. The
        // progress tracker shows the uploading text while the chain runs.
        lamsRepository.getUploadJobImagePreSignedUrlSingle(job.id, ImageType.POC_SIGNATURE.value, job.type)
            .observeOn(Schedulers.io())
            .flatMapCompletable { preSignedUrlResponse -> fetchImageAndUpload(preSignedUrlResponse) }
            .compose(Transformers.completableTransformer())
            .compose(getProgressTracker().createCompletableTransformer(R.string.uploading))
            .subscribe(
                { recordUploadSuccess() },
                { handleUploadError(it) }
            )
            .also { addDisposable(it) }
    }
}
