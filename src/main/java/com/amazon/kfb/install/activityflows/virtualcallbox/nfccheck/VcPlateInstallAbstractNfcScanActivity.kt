/*
 * Base screen for plate NFC checks that sends the user back to plate barcode capture. On creation
 * it watches the view model's plate events and loads the job's progress. Back and close open a
 * leave-without-saving dialog. Its primary button calls abandonFlow, and the AbandonFlow event
 * that follows opens barcode capture. The NFC-failure alternate button opens barcode capture
 * directly, without removing the stored progress. Subclasses supply the view model through
 * vcPlateViewModel.
 */
package com.amazon.kfb.install.activityflows.virtualcallbox.nfccheck

import android.os.Bundle

import com.amazon.kfb.install.R
import com.amazon.kfb.install.activityflows.base.ToolbarBehaviorDelegate
import com.amazon.kfb.install.activityflows.common.nfc.base.AbstractNfcCheckActivity
import com.amazon.kfb.install.activityflows.virtualcallbox.base.VcPlateInstallAbstractEvent
import com.amazon.kfb.install.barcodereader.virtualcallboxplate.VirtualCallboxPlateBarcodeCaptureActivity
import com.amazon.kfb.install.data.proguardexempt.event.Event
import com.quarolor.android.safe.feedback.dialog.OnPrimaryButtonClickListener
import com.quarolor.android.safe.feedback.dialog.OnSecondaryButtonClickListener

import java.io.Serializable

abstract class VcPlateInstallAbstractNfcScanActivity : AbstractNfcCheckActivity(),
    OnPrimaryButtonClickListener, OnSecondaryButtonClickListener {

    protected abstract val vcPlateViewModel: VcPlateInstallAbstractNfcCheckViewModel

    private val toolbarBehaviorDelegate = object : CloseToolbarBehaviorDelegate() {

        // Back and close both ask for confirmation before leaving; the primary button abandons the
        // flow.
        override val onBack: () -> Unit = { navigateBack() }

        override fun navigateBack() {
            showBasicDialog(
                title = getString(R.string.nfc_pre_check_leave_without_saving_text),
                message = getString(R.string.nfc_pre_check_leave_without_saving_subtext),
                primaryButtonText = getString(R.string.leave_without_saving_primary_button),
                secondaryButtonText = getString(R.string.leave_without_saving_secondary_button),
                id = LEAVE_WITHOUT_SAVING_DIALOG_ID,
            )
        }
    }

    override fun getToolbarBehaviorDelegate(): ToolbarBehaviorDelegate = toolbarBehaviorDelegate

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // getEventIfNotHandled yields null for an event already handled, so a value redelivered after
        // recreation does not open barcode capture a second time.
        vcPlateViewModel.plateEvents.observe(this) { event: Event<VcPlateInstallAbstractEvent> ->
            event.getEventIfNotHandled()?.let { contentIfNotHandled ->
                handleEvent(contentIfNotHandled)
            }
        }
        // Runs after the observer is registered; the result is kept in the view model, so this
        // screen does not wait for it.
        vcPlateViewModel.loadProgress()
    }

    override fun onNfcFailedAlternateClicked() = openBarcodeCapture()

    override fun onPrimaryButtonClick(dialogId: Int, payload: Serializable?) {

        // Only the leave-without-saving dialog is handled here; a primary click on a dialog with
        // any other id does nothing.
        when (dialogId) {
            LEAVE_WITHOUT_SAVING_DIALOG_ID -> {
                vcPlateViewModel.abandonFlow()
            }
        }
    }

    /**
     * The secondary button takes no action, so the user stays on the scan screen.
     */
    override fun onSecondaryButtonClick(dialogId: Int, payload: Serializable?) {
    }

    private fun handleEvent(eventIfNotHandled: VcPlateInstallAbstractEvent) {
        when (eventIfNotHandled) {
            VcPlateInstallAbstractEvent.AbandonFlow -> openBarcodeCapture()
        }
    }

    private fun openBarcodeCapture() {
        // The NFC adapter scan is stopped before barcode capture starts, whether this was reached
        // from the alternate button or after abandoning the flow.
        handleScanEvent(NfcScanEvent.StopNfcAdapterScan)
        val intent = VirtualCallboxPlateBarcodeCaptureActivity.createIntent(this, vcPlateViewModel.job)
        startActivity(intent)
    }

    companion object {
        /**
         * Tags the leave-without-saving dialog so onPrimaryButtonClick can tell its clicks apart
         * from those of other dialogs.
         */
        private const val LEAVE_WITHOUT_SAVING_DIALOG_ID: Int = 8817
    }
}
