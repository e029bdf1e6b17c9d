/*
 * Drives the pre-check NFC step of a virtual callbox plate install by extending the shared
 * plate-install NFC check view model. Its override handles the alternate button shown after an NFC
 * failure. It loads the saved install progress for the current job, clears the stored dsn, and
 * saves the result. Only after that save completes does it post NfcFailedAlternateButtonClicked to
 * the UI.
 */
package com.amazon.kfb.install.activityflows.virtualcallbox.nfccheck.precheck

import android.app.Application
import androidx.lifecycle.SavedStateHandle
import com.amazon.kfb.install.activityflows.virtualcallbox.nfccheck.NfcScanEvent
import com.amazon.kfb.install.activityflows.virtualcallbox.nfccheck.VcPlateInstallAbstractNfcCheckViewModel
import com.amazon.kfb.install.persistence.VirtualCallboxSignInstallProgressRepository
import com.amazon.kfb.install.util.Transformers

class NfcPreCheckViewModel(
    virtualCallboxSignInstallProgressRepository: VirtualCallboxSignInstallProgressRepository,
    handle: SavedStateHandle,
    app: Application
) :
    VcPlateInstallAbstractNfcCheckViewModel(
        virtualCallboxSignInstallProgressRepository,
        handle,
        app
    ) {

    /**
     * on failure postError runs and no event is posted.
     */
    override fun onNfcFailedAlternateClicked() {
        addDisposable(
            virtualCallboxSignInstallProgressRepository.getProgress(job.id).flatMapCompletable { progress ->
                // clear the dsn before saving
                val entityUpdate = progress.copy(dsn = null)
                // Because the save runs inside flatMapCompletable, the success callback waits for
                // both the read and the write to finish.
                virtualCallboxSignInstallProgressRepository.saveProgress(entityUpdate)
            }.compose(Transformers.completableTransformer())
                .subscribe({
                    postEvent(NfcScanEvent.NfcFailedAlternateButtonClicked)
                }) { e -> postError(e) }

        )
    }


    /**
     * The class simple name is returned as logTag for the shared base class.
     */
    private val tag: String = NfcPreCheckViewModel::class.java.simpleName
    override val logTag: String
        get() = tag

}
