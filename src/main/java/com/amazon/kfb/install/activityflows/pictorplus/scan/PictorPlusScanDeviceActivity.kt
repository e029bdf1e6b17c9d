/*
 * Takes a device serial from a QR code or typed entry, passes it to the view model for checking,
 * and reacts to the one-shot events the view model sends back. In onCreate, saved progress is
 * loaded first, the activity then subscribes to scanEvents, and detection is limited to QR codes.
 * ScanCompleted returns RESULT_OK to the caller and closes the screen, while InvalidScan keeps
 * scanning open with an error fragment. If the user can't scan, the call-support screen opens, and
 * this activity closes only when that screen returns RESULT_OK.
 */
package com.amazon.kfb.install.activityflows.pictorplus.scan

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.result.contract.ActivityResultContracts
import com.amazon.kfb.install.abstractbarcodereader.AbstractBarcodeCaptureActivity
import com.amazon.kfb.install.abstractbarcodereader.data.BarcodeDetectionMode
import com.amazon.kfb.install.abstractbarcodereader.data.BarcodeEntryMode
import com.amazon.kfb.install.activityflows.callsupport.GenericCallSupportActivity
import com.amazon.kfb.install.data.proguardexempt.model.Job
import com.amazon.kfb.install.data.proguardexempt.model.getFriendlyString

/**
 * Activity for scanning/entering a Pictor Plus device DSN.
 */
class PictorPlusScanDeviceActivity : AbstractBarcodeCaptureActivity<PictorPlusScanDeviceViewModel>() {

    override val scope = PictorPlusScanDeviceViewModel::class

    /**
     * Registering as a field initializer runs before the activity starts, which the Activity
     * Result API requires. Any result other than RESULT_OK leaves the user on the scanner.
     */
    private val callSupportLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result ->
        if (result.resultCode == RESULT_OK) finish()
    }

    override fun returnBarcode(barcode: String) {
        // Nothing is checked here, because submitScannedDsn does all validation and answers
        // through scanEvents.
        viewModel.submitScannedDsn(barcode)
    }

    override fun returnUnableToScan() {
        val intent = GenericCallSupportActivity.createIntent(this, viewModel.job)
        callSupportLauncher.launch(intent)
    }

    override fun setToolbarTitle(mode: BarcodeEntryMode) {
        val primaryToolbar = binding.toolbar
        // The mode argument is not used, so the title is the job type's friendly text in every
        // entry mode.
        setUpToolbar(
            primaryToolbar, viewModel.job.type.getFriendlyString(this)
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewModel.loadInstallProgress()
        viewModel.scanEvents.observe(this) {
            // LiveData gives its latest value to each new observer, for example after rotation,
            // and a null from getEventIfNotHandled skips that value.
            it.getEventIfNotHandled()?.let(::handleEvent)
        }
        viewModel.detectionMode = BarcodeDetectionMode.QR_CODE_ONLY
    }

    private fun handleEvent(event: PictorPlusScanDeviceEvent) {
        when (event) {
            is PictorPlusScanDeviceEvent.ScanCompleted -> {
                // RESULT_OK tells the caller that the serial was saved to the job's progress.
                setResult(RESULT_OK)
                finish()
            }
            PictorPlusScanDeviceEvent.InvalidScan -> {
                // Show error fragment - stays on the scanning activity
                replaceFragment(PictorPlusScanErrorFragment())
            }
        }
    }

    companion object {
        fun createIntent(context: Context, job: Job): Intent {
            return Intent(context, PictorPlusScanDeviceActivity::class.java).apply {
                // The "job" key must match the key the view model reads from SavedStateHandle.
                putExtra("job", job)
            }
        }
    }
}
