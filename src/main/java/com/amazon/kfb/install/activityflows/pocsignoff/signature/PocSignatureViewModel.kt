/*
 * Decides, when the user continues, whether to save the drawn signature or record that it was
 * skipped, and reports either outcome as a one-shot event. The _saving flag is flipped by
 * startSaving and stopSaving and exposed read-only as savingStatus, and it selects the branch in
 * saveSignature. When it is true, the bitmap is resized asynchronously through ImageService and
 * PocSignatureImageSaved is emitted with the resulting Uri; when it is false, a skip metric is
 * recorded and CollectSignatureSkipped is emitted. Failures in either the setup or the
 * asynchronous save are logged and passed to postError rather than emitted as events.
 */
package com.amazon.kfb.install.activityflows.pocsignoff.signature

import android.app.Application
import android.graphics.Bitmap
import android.net.Uri
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.map
import com.amazon.kfb.install.activityflows.base.LeoAbstractObservableAndroidViewModel
import com.amazon.kfb.install.activityflows.pocsignoff.signature.PocSignatureEvent.ClearButtonClicked
import com.amazon.kfb.install.activityflows.pocsignoff.signature.PocSignatureEvent.CollectSignatureSkipped
import com.amazon.kfb.install.activityflows.pocsignoff.signature.PocSignatureEvent.ContinueButtonClicked
import com.amazon.kfb.install.activityflows.pocsignoff.signature.PocSignatureEvent.PocSignatureImageSaved
import com.amazon.kfb.install.data.proguardexempt.event.Event
import com.amazon.kfb.install.data.proguardexempt.model.Job
import com.amazon.kfb.install.logging.LogUtils
import com.amazon.kfb.install.metrics.proguardexempt.BusinessMetricsEvent
import com.amazon.kfb.install.metrics.proguardexempt.LeoPinpointManager
import com.amazon.kfb.install.metrics.proguardexempt.Operation
import com.amazon.kfb.install.service.image.ImageService
import com.amazon.kfb.install.util.Transformers

/**
 * POC signature view model that saves a POC signature image
 */
class PocSignatureViewModel(
    handle: SavedStateHandle,
    private val leoPinpointManager: LeoPinpointManager,
    private val imageService: ImageService,
    application: Application
) : LeoAbstractObservableAndroidViewModel(application) {

    companion object {
        private const val TAG = "PocSignatureViewModel"
    }

    /**
     * Read once at construction; a missing "job" entry throws here, so the screen needs a
     * launching intent built with that key.
     */
    private val job: Job = handle.get<Job>("job")!!

    private val _saving: MutableLiveData<Boolean> = MutableLiveData(false)
    private val _events = MutableLiveData<Event<PocSignatureEvent>>()

    val publicEvents: LiveData<Event<PocSignatureEvent>> = _events
    /**
     * The identity map exposes _saving without letting observers write to it.
     */
    val savingStatus: LiveData<Boolean> = _saving.map { it }

    fun stopSaving() {
        _saving.value = false
    }

    fun onClearClicked() {
        _events.value = Event(ClearButtonClicked)
    }

    fun onContinueClicked() {
        _events.value = Event(ContinueButtonClicked)
    }

    /**
     * A null _saving value counts as not saving and so takes the skip branch.
     */
    fun saveSignature(signatureImage: Bitmap) {
        val saving = _saving.value
        if (saving == true) {
            try {
                imageService
                    .resizeBitmapAsync(
                        signatureImage,
                        buildLogTag()
                    )
                    .compose<Uri>(Transformers.singleTransformer())
                    .compose<Uri>(getProgressTracker().createSingleTransformer<Uri>())
                    .subscribe(
                        { onSaveSucceeded(it) },
                        { onSaveFailed(it) }
                    )
            } catch (e: Exception) {
                // Catches only exceptions thrown while building or subscribing the chain; errors
                // raised later in the asynchronous work reach onSaveFailed instead.
                LogUtils.logSevere(TAG, "failed to save signature image", e)
                postError(e)
            }
        } else {
            leoPinpointManager.recordEvent(
                BusinessMetricsEvent(
                    operation = Operation.POC_SKIP_SIGNATURE,
                    jobId = job.id,
                    null
                )
            )
            _events.value = Event(CollectSignatureSkipped)
        }
    }

    /**
     * For job id 42 this yields "PocSignatureViewModel:42", tagging the resize logs with the job.
     */
    private fun buildLogTag(): String {
        return "$TAG:${job.id}"
    }

    fun startSaving() {
        _saving.value = true
    }

    private fun onSaveSucceeded(uri: Uri) {
        LogUtils.logInfoWithTag(TAG, "signature image saved successfully")
        _events.value = Event(PocSignatureImageSaved(savedImageUri = uri))
    }

    private fun onSaveFailed(exception: Throwable) {
        LogUtils.logSevere(TAG, "failed to save signature image", exception)
        postError(exception)
    }

}
