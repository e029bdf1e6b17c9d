/*
 * Holds the state of the last NFC check by sending the tag's URI with the job id and type to the
 * repository. It keeps the returned address for Continue and turns failures into events for the
 * activity.
 */
package com.amazon.kfb.install.activityflows.vcservice.nfccheck.last

import android.app.Application
import androidx.lifecycle.SavedStateHandle
import com.amazon.kfb.install.activityflows.virtualcallbox.nfccheck.AbstractNfcCheckViewModel
import com.amazon.kfb.install.activityflows.virtualcallbox.nfccheck.NfcScanEvent
import com.amazon.kfb.install.activityflows.virtualcallbox.nfccheck.basic.DirectoryValidationErrorEvent
import com.amazon.kfb.install.activityflows.virtualcallbox.nfccheck.basic.UnknownValidationErrorEvent
import com.amazon.kfb.install.business.proguardexempt.lams.LamsRepository
import com.amazon.kfb.install.business.proguardexempt.lams.apimodels.responses.AvcAddress
import com.amazon.kfb.install.business.proguardexempt.lams.apimodels.responses.ValidateResidentDirectoryException
import com.amazon.kfb.install.util.Transformers

class VcServiceLastNfcCheckViewModel(
    private val lamsRepository: LamsRepository,
    handle: SavedStateHandle,
    app: Application
) : AbstractNfcCheckViewModel(handle, app) {

    override val logTag = "VcServiceLastNfcCheckViewModel"

    /**
     * Null until a directory check succeeds; a later success overwrites it, and a failure leaves
     * the previous value.
     */
    private var address: AvcAddress? = null

    override fun onAlternateButtonClicked() {
        postEvent(NfcScanEvent.CallSupport)
    }

    val avcAddress: AvcAddress?
        get() = address

    fun validateResidentDirectory(url: String) {
        // The job id and type come from the saved state that was seeded from the intent extras.
        // The progress tracker is tied to this request while it runs.
        val disposable = lamsRepository.validateResidentDirectory(job.id, url, job.type)
            .compose(Transformers.singleTransformer())
            .compose(getProgressTracker().createSingleTransformer())
            .subscribe(
                {
                    // The address is stored before notifyScanSuccess so that Continue on the
                    // success screen finds it set.
                    address = it.address
                    notifyScanSuccess()
                },
                {
                    // The directory exception becomes an event whose intent the activity starts;
                    // any other error is posted as an unknown validation error for the base
                    // handling.
                    if (it is ValidateResidentDirectoryException) {
                        postEvent(DirectoryValidationErrorEvent(it))
                    } else {
                        postEvent(UnknownValidationErrorEvent(it))
                    }
                }
            )
        // Each call starts a new request and adds its subscription here.
        addDisposable(disposable)
    }
}
