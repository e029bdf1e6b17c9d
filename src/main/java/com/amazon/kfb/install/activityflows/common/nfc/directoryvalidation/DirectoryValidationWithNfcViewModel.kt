/*
 * Validates a URL read from an NFC tag with LAMS, using the current job's id and type. The work is
 * an Rx Single: it goes through the shared transformer and the progress tracker, and the
 * subscription is kept as a disposable. On success, the returned address is stored and a scan
 * success is reported. On failure, a ValidateResidentDirectoryException becomes a
 * DirectoryValidationErrorEvent, which the activity turns into an intent to launch. Any other
 * error becomes an UnknownValidationErrorEvent.
 */
package com.amazon.kfb.install.activityflows.common.nfc.directoryvalidation

import android.app.Application

import androidx.lifecycle.SavedStateHandle

import com.amazon.kfb.install.activityflows.common.nfc.base.AbstractNfcCheckViewModel
import com.amazon.kfb.install.activityflows.virtualcallbox.nfccheck.NfcScanEvent
import com.amazon.kfb.install.activityflows.virtualcallbox.nfccheck.basic.DirectoryValidationErrorEvent
import com.amazon.kfb.install.activityflows.virtualcallbox.nfccheck.basic.UnknownValidationErrorEvent
import com.amazon.kfb.install.business.proguardexempt.lams.LamsRepository
import com.amazon.kfb.install.business.proguardexempt.lams.apimodels.responses.AvcAddress
import com.amazon.kfb.install.business.proguardexempt.lams.apimodels.responses.ValidateResidentDirectoryException
import com.amazon.kfb.install.business.proguardexempt.lams.apimodels.responses.ValidateResidentDirectoryResponse
import com.amazon.kfb.install.util.Transformers

/**
 * ViewModel for scanning an NFC tag and validating the resulting URI against LAMS.
 */
class DirectoryValidationWithNfcViewModel(
    private val lamsRepository: LamsRepository,
    handle: SavedStateHandle,
    app: Application
) : AbstractNfcCheckViewModel(handle, app) {
    /**
     * A getter reads screenTag on each access, so it does not depend on screenTag being declared
     * further down.
     */
    override val logTag: String
        get() = screenTag
    /**
     * Stays null until a validation succeeds, so getAddress returns null before then.
     */
    private var address: AvcAddress? = null
    private val screenTag = "VcServiceLastNfcCheckViewModel"

    fun getAddress() = address

    fun validateAddress(url: String) {
        // The subscription is registered as a disposable, and the request is reported to
        // the progress tracker while it runs.
        lamsRepository.validateResidentDirectory(job.id, url, job.type)
            .compose(Transformers.singleTransformer())
            .compose(getProgressTracker().createSingleTransformer())
            .subscribe(::handleValidationResponse, ::handleValidationError)
            .also { addDisposable(it) }

    }

    override fun onNfcFailedAlternateClicked() {
        postEvent(NfcScanEvent.CallSupport)
    }

    private fun handleValidationResponse(response: ValidateResidentDirectoryResponse) {
        address = response.address
        onScanSuccess()
    }


    private fun handleValidationError(e: Throwable) {
        // Only the directory-specific exception carries what the activity needs to build its error
        // intent. Every other throwable is posted as an unknown error.
        if (e is ValidateResidentDirectoryException) {
            postEvent(DirectoryValidationErrorEvent(e))
        } else {
            postEvent(UnknownValidationErrorEvent(e))
        }
    }
}
