/*
 * Backs PocUploadErrorActivity and hands the base class a fixed title, a message, an alert icon
 * and a true flag through its getter overrides. The main button reruns startUpload from
 * PocUploadAbstractViewModel. The alternate button records a skip metric and posts
 * SignatureImageUploadSkipped on the shared mutableEvents. Unlike PocUploadViewModel, a failed
 * retry posts no event, so the user stays on this screen.
 */
package com.amazon.kfb.install.activityflows.pocsignoff.upload.error

import android.app.Application
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import com.amazon.kfb.install.R
import com.amazon.kfb.install.activityflows.pocsignoff.upload.base.PocUploadAbstractViewModel
import com.amazon.kfb.install.activityflows.pocsignoff.upload.base.PocUploadEvent
import com.amazon.kfb.install.business.proguardexempt.S3ClientManager
import com.amazon.kfb.install.business.proguardexempt.lams.LamsRepository
import com.amazon.kfb.install.data.proguardexempt.event.Event
import com.amazon.kfb.install.metrics.proguardexempt.BusinessMetricsEvent
import com.amazon.kfb.install.metrics.proguardexempt.LeoPinpointManager
import com.amazon.kfb.install.metrics.proguardexempt.Operation
import com.amazon.kfb.install.service.image.ImageService

/**
 * leoPinpointManager is kept as a private property here as well as passed to the base class, so
 * this class can record its own metrics.
 */
class PocUploadErrorViewModel(
    handle: SavedStateHandle,
    lamsRepository: LamsRepository,
    s3ClientManager: S3ClientManager,
    imageService: ImageService,
    private val leoPinpointManager: LeoPinpointManager,
    application: Application
) : PocUploadAbstractViewModel(
    handle,
    lamsRepository,
    s3ClientManager,
    imageService,
    leoPinpointManager,
    application,
) {
    private val actionsVisible = MutableLiveData(true)

    /**
     * Each value is read from resources once, at construction, and this class never changes it
     * afterwards.
     */
    private val title = MutableLiveData(getStringById(R.string.poc_upload_error_title))
    override fun getUploadStatus() = title

    private val message = MutableLiveData(getStringById(R.string.poc_upload_error_message))
    override fun getAlternateButtonState() = message

    private val icon = MutableLiveData(getDrawableById(R.drawable.ic_alerts))
    override fun getMainButtonState() = icon

    private val retryVisible = MutableLiveData(true)
    /**
     * Here the getErrorMessage override hands out the Boolean retry flag, which starts and stays
     * true.
     */
    override fun getErrorMessage() = retryVisible

    /**
     * A retry that fails again stays on this screen. It records the failure metric for job.id and
     * sets mutableLoading to false.
     */
    override fun onUploadFailed() {
        leoPinpointManager.recordEvent(
            BusinessMetricsEvent(Operation.POC_SIGNATURE_UPLOAD_FAIL, job.id, null)
        )
        mutableLoading.value = false
    }

    override fun onAlternateClicked() {
        leoPinpointManager.recordEvent(
            BusinessMetricsEvent(Operation.POC_SIGNATURE_SKIP_UPLOAD, job.id, null)
        )
        // Wrapping the skip signal in an Event is the only step on this path, and no upload is
        // started here.
        mutableEvents.value = Event(PocUploadEvent.SignatureImageUploadSkipped)
    }

    override fun onMainClicked() {
        // Retries through the base class with no metric recorded at this point; metrics are
        // recorded only on failure or skip.
        startUpload()
    }
}
