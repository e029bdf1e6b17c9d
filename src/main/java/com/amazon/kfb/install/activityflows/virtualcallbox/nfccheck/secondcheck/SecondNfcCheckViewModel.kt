/*
 * Backs the second NFC check by validating a resident-directory URL against the LAMS repository
 * for the current job. validateResidentDirectory sends the job's id and type with the URL, stores
 * the returned address and then reports scan success. Failures become events: a
 * directory-validation error event or an unknown-error event. Choosing the alternate action after
 * a failed scan posts a call-support event.
 */
package com.amazon.kfb.install.activityflows.virtualcallbox.nfccheck.secondcheck

import android.app.Application
import androidx.lifecycle.SavedStateHandle
import com.amazon.kfb.install.activityflows.virtualcallbox.nfccheck.NfcScanEvent
import com.amazon.kfb.install.activityflows.virtualcallbox.nfccheck.VcPlateInstallAbstractNfcCheckViewModel
import com.amazon.kfb.install.activityflows.virtualcallbox.nfccheck.basic.DirectoryValidationErrorEvent
import com.amazon.kfb.install.activityflows.virtualcallbox.nfccheck.basic.UnknownValidationErrorEvent
import com.amazon.kfb.install.business.proguardexempt.lams.LamsRepository
import com.amazon.kfb.install.business.proguardexempt.lams.apimodels.responses.AvcAddress
import com.amazon.kfb.install.business.proguardexempt.lams.apimodels.responses.ValidateResidentDirectoryException
import com.amazon.kfb.install.persistence.VirtualCallboxSignInstallProgressRepository
import com.amazon.kfb.install.util.Transformers

class SecondNfcCheckViewModel(
    private val lamsRepository: LamsRepository,
    virtualCallboxSignInstallProgressRepository: VirtualCallboxSignInstallProgressRepository,
    handle: SavedStateHandle,
    app: Application
) : VcPlateInstallAbstractNfcCheckViewModel(virtualCallboxSignInstallProgressRepository, handle, app) {

    override val logTag: String = "SecondNfcCheckViewModel"


    /**
     * Address from the latest successful validation. It is null until one succeeds, and only this
     * class can change it.
     */
    var address: AvcAddress? = null
        private set

    override fun onNfcFailedAlternateClicked() {
        postEvent(NfcScanEvent.CallSupport)
    }


    fun validateResidentDirectory(url: String) {
        // A ValidateResidentDirectoryException becomes a DirectoryValidationErrorEvent that
        // carries it; any other throwable becomes an UnknownValidationErrorEvent.
        val potentialError: (Throwable) -> Unit = {
            if (it is ValidateResidentDirectoryException) {
                postEvent(DirectoryValidationErrorEvent(it))
            } else {
                postEvent(UnknownValidationErrorEvent(it))
            }
        }
        // The result passes through the shared single transformer and the progress tracker's
        // transformer. The address is set before onScanSuccess runs, so code reacting to success
        // can already read it. The subscription is handed to addDisposable.
        lamsRepository.validateResidentDirectory(
            job.id,
            url,
            job.type
        )
            .compose(Transformers.singleTransformer())
            .compose(getProgressTracker().createSingleTransformer())
            .subscribe(
                { address = it.address; onScanSuccess() },
                potentialError
            )
            .also { addDisposable(it) }
    }
}
