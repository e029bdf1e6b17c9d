/*
 * Runs a QR-only barcode capture for a virtual callbox plate and turns the view model's verdict on
 * each scan into navigation or a dialog. A captured barcode is handed to the view model through
 * returnBarcode. The view model's scanEvents stream, observed in onCreate, then delivers
 * VcPlateScanEvents to handleScanEvent. An available device starts
 * VirtualCallboxBeforeWeStartActivity, while a reassignable one shows a confirm dialog. Confirming
 * that dialog comes back through onPrimaryButtonClick, which asks the view model to reassign the
 * device.
 */
package com.amazon.kfb.install.barcodereader.virtualcallboxplate

import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.amazon.kfb.install.R
import com.amazon.kfb.install.abstractbarcodereader.AbstractBarcodeCaptureActivity
import com.amazon.kfb.install.abstractbarcodereader.data.BarcodeDetectionMode
import com.amazon.kfb.install.abstractbarcodereader.data.BarcodeEntryMode
import com.amazon.kfb.install.activityflows.virtualcallbox.connectivity.VirtualCallboxBeforeWeStartActivity
import com.amazon.kfb.install.data.proguardexempt.model.Job
import com.amazon.kfb.install.util.DialogUtils
import com.quarolor.android.safe.feedback.dialog.OnPrimaryButtonClickListener
import java.io.Serializable

/**
 * An activity that scans a virtual callbox plate QR code and handles the resulting
 * [VcPlateScanEvent]s.
 */
class VirtualCallboxPlateBarcodeCaptureActivity : AbstractBarcodeCaptureActivity<VirtualCallboxPlateBarcodeCaptureViewModel>(),
    OnPrimaryButtonClickListener {

    override val logTag = "VirtualCallboxPlateBarcodeCaptureActivity"
    override val scope = VirtualCallboxPlateBarcodeCaptureViewModel::class

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Events already marked handled yield null from getEventIfNotHandled and are skipped by
        // the safe call.
        viewModel.scanEvents.observe(this) { event ->
            event.getEventIfNotHandled()
                ?.let(this::handleScanEvent)
        }
        // This runs after super.onCreate and replaces whatever mode the view model held, so only
        // QR codes are detected.
        viewModel.detectionMode =
            BarcodeDetectionMode.QR_CODE_ONLY
    }

    override fun setToolbarTitle(mode: BarcodeEntryMode) {
        // The title is fixed whatever the entry mode.
        setUpToolbar(binding.toolbar, getString(R.string.virtual_callbox_installation_toolbar_title))
    }

    /**
     * Forwards the captured barcode to the [viewModel].
     */
    override fun returnBarcode(barcode: String) {
        // Nothing is returned to the caller here; the outcome arrives later as a scan event.
        viewModel.onBarcodeScanned(barcode)
    }

    override fun onPrimaryButtonClick(dialogId: Int, dialogData: Serializable?) {
        when (dialogId) {
            // confirm reassign device dialog
            59123 -> {
                // A missing or wrongly typed payload is reported through handleError, and the
                // click does nothing else.
                val payload = dialogData as? DialogUtils.ConfirmReassignPayload
                    ?: return handleError(IllegalStateException("Confirm reassign device dialog didn't include a DSN"))
                // The payload carries both identifiers, which are passed as the DSN first and then
                // the ACU id.
                viewModel.reassignDevice(payload.dsn, payload.acuId)
            }
            else -> super.onPrimaryButtonClick(dialogId, dialogData)
        }
    }

    private fun handleScanEvent(event: VcPlateScanEvent) {
        // ScannedDeviceAtAnotherJob is caught by the ScannedDeviceReassignable branch. The object
        // events match by equality with their single instance. Any other type throws
        // IllegalArgumentException naming its class.
        when (event) {
            is VcPlateScanEvent.ScannedDeviceAvailableForUse -> {
                val job = viewModel.job
                val intent = VirtualCallboxBeforeWeStartActivity.createIntent(
                    context = this,
                    job = job,
                    acuId = event.acuId,
                    dsn = event.dsn
                )
                startActivity(intent)
            }
            VcPlateScanEvent.ScannedDsnNotValid -> {
                DialogUtils.showPictorNotRecognizedDialog(this)
            }
            VcPlateScanEvent.ScannedDeviceAlreadyAtProperty -> {
                DialogUtils.showAlreadyProvisionedDialog(this)
            }
            VcPlateScanEvent.ScannedDeviceFullyProvisionedAtAnotherProperty -> {
                DialogUtils.showFullyProvisionedElsewhereDialog(this)
            }
            is VcPlateScanEvent.ScannedDeviceReassignable -> {
                DialogUtils.showConfirmReassignDialog(
                    activity = this,
                    acuId = event.acuId,
                    dsn = event.dsn,
                    isFirmware623 = false
                )
            }
            else -> throw IllegalArgumentException("Event not handled: " + event.javaClass.name)
        }
    }

    companion object {

        fun createIntent(
            context: Context,
            job: Job
        ) = Intent(context, VirtualCallboxPlateBarcodeCaptureActivity::class.java).apply {
            // Only the job extra is set.
            putExtra("job", job)
        }
    }

}
