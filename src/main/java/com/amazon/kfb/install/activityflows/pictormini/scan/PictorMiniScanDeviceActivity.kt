/*
 * Runs the QR-code scan step for a job. The base capture activity reports either a barcode, which
 * goes to the view model, or that scanning failed, which opens generic call support. The view
 * model answers with one-shot events: ScanCompleted finishes this screen with RESULT_OK, and
 * InvalidScan shows an error fragment. A RESULT_OK coming back from call support also closes this
 * screen.
 */
package com.amazon.kfb.install.activityflows.pictormini.scan

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import com.amazon.kfb.install.abstractbarcodereader.AbstractBarcodeCaptureActivity
import com.amazon.kfb.install.abstractbarcodereader.data.BarcodeDetectionMode
import com.amazon.kfb.install.abstractbarcodereader.data.BarcodeEntryMode
import com.amazon.kfb.install.activityflows.callsupport.GenericCallSupportActivity
import com.amazon.kfb.install.data.proguardexempt.event.Event
import com.amazon.kfb.install.data.proguardexempt.model.Job
import com.amazon.kfb.install.data.proguardexempt.model.getFriendlyString

class PictorMiniScanDeviceActivity :
    AbstractBarcodeCaptureActivity<PictorMiniScanDeviceViewModel>() {

    override val scope = PictorMiniScanDeviceViewModel::class

    /**
     * This is registered as a property initializer so it exists before the activity starts, which
     * the Activity Result API requires.
     */
    private val resultLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) {
        onActivityResult(it)
    }

    private fun onActivityResult(
        result: ActivityResult
    ) {
        // Only RESULT_OK is acted on; any other result code leaves the scan screen open.
        when (result.resultCode) {
            Activity.RESULT_OK -> finish()
        }
    }

    override fun setToolbarTitle(mode: BarcodeEntryMode) {
        // The title comes from the job's device type; mode is ignored.
        viewModel.job.type.getFriendlyString(this).let { deviceTypeString ->
            setUpToolbar(
                binding.toolbar,
                deviceTypeString
            )
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewModel.loadInstallProgress()
        viewModel.getEventLiveData().observe(this) {
            onEventReceived(it)
        }
        viewModel.detectionMode = BarcodeDetectionMode.QR_CODE_ONLY
    }

    private fun onEventReceived(event: Event<PictorMiniScanDeviceEvent>) {
        // Returns null once the event has been handled, so LiveData redelivering it to a new
        // observer does not repeat the navigation.
        event.getEventIfNotHandled()?.let { eventValue ->
            handleEvent(eventValue)
        }
    }

    private fun handleEvent(event: PictorMiniScanDeviceEvent) {
        when (event) {
            PictorMiniScanDeviceEvent.ScanCompleted ->
                onScanCompleted()
            PictorMiniScanDeviceEvent.InvalidScan ->
                onInvalidScan()
        }
    }

    private fun onInvalidScan() {
        replaceFragment(PictorMiniScanErrorFragment())
    }

    private fun onScanCompleted() {
        // The result is set before finish so the caller receives RESULT_OK.
        setResult(Activity.RESULT_OK)
        finish()
    }

    override fun returnBarcode(barcode: String) {
        // Nothing is returned here; the screen reacts only to the events the view model emits.
        viewModel.submitScannedAddress(barcode)
    }

    override fun returnUnableToScan() {
        GenericCallSupportActivity
            .createIntent(this, viewModel.job)
            .let {
                resultLauncher.launch(it)
            }
    }

    companion object {

        fun createIntent(context: Context, job: Job): Intent =
            Intent(context, PictorMiniScanDeviceActivity::class.java).apply {
                // The job is stored under "job", the same key PictorMiniPowerDeviceViewModel reads
                // from its SavedStateHandle.
                putExtra("job", job)
            }
    }
}
