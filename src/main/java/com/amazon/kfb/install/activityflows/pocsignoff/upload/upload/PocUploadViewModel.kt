/*
 * Backs PocUploadActivity with a view model that starts uploading as soon as it is built, through
 * startUpload in its init block. It exposes fixed waiting texts, no image and a false flag, and
 * its two click handlers do nothing while the upload runs. A failure becomes a
 * SignatureImageUploadFailed event carrying the image Uri on the shared mutableEvents. Unlike the
 * error view model, it records no metric itself.
 */
package com.amazon.kfb.install.activityflows.pocsignoff.upload.upload

import android.app.Application
import android.graphics.drawable.Drawable
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import com.amazon.kfb.install.R
import com.amazon.kfb.install.activityflows.pocsignoff.upload.base.PocUploadAbstractViewModel
import com.amazon.kfb.install.activityflows.pocsignoff.upload.base.PocUploadEvent
import com.amazon.kfb.install.business.proguardexempt.S3ClientManager
import com.amazon.kfb.install.business.proguardexempt.lams.LamsRepository
import com.amazon.kfb.install.data.proguardexempt.event.Event
import com.amazon.kfb.install.metrics.proguardexempt.LeoPinpointManager
import com.amazon.kfb.install.service.image.ImageService

class PocUploadViewModel(
    handle: SavedStateHandle,
    lamsRepository: LamsRepository,
    s3ClientManager: S3ClientManager,
    imageService: ImageService,
    leoPinpointManager: LeoPinpointManager,
    application: Application,
) : PocUploadAbstractViewModel(
    handle,
    lamsRepository,
    s3ClientManager,
    imageService,
    leoPinpointManager,
    application,
) {
    private val cancelEnabled = MutableLiveData(false)

    private val titleLiveData = MutableLiveData(getStringById(R.string.please_wait_while_uploading))
    override fun getUploadStatus() = titleLiveData

    /**
     * No drawable is supplied in this state, which is why the type is nullable.
     */
    private val imageLiveData = MutableLiveData<Drawable?>(null)
    override fun getMainButtonState(): LiveData<Drawable?> = imageLiveData

    private val messageLiveData = MutableLiveData(getStringById(R.string.please_wait_while_uploading_message))
    override fun getAlternateButtonState() = messageLiveData

    private val closeVisible = MutableLiveData(false)
    override fun getErrorMessage() = closeVisible

    override fun onUploadFailed() {
        // The event carries imageUri so that its handler still has the image that failed.
        mutableEvents.value = Event(PocUploadEvent.SignatureImageUploadFailed(imageUri))
    }

    override fun onAlternateClicked() {}

    override fun onMainClicked() {}

    /**
     * Kotlin runs property initializers and init blocks in textual order, so every LiveData above
     * is set before startUpload runs. Moving this block higher would start the upload before they
     * exist.
     */
    init {
        startUpload()
    }
}
