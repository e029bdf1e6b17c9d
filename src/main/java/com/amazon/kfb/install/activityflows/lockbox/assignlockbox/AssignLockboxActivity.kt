/*
 * Runs the lockbox DSN scanning screen: scanned or typed codes go to AssignLockboxViewModel, and
 * its events either swap in the DSN error fragment or close this activity with RESULT_OK. If the
 * user cannot scan, the call support screen is launched, and a RESULT_OK from it also closes this
 * activity. onCreate subscribes to events before asking the view model to load saved progress, so
 * no event from that work is posted before anything observes it.
 */
package com.amazon.kfb.install.activityflows.lockbox.assignlockbox

import android.app.Activity
import android.os.Bundle
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import com.amazon.kfb.install.R
import com.amazon.kfb.install.abstractbarcodereader.AbstractBarcodeCaptureActivity
import com.amazon.kfb.install.abstractbarcodereader.data.BarcodeDetectionMode
import com.amazon.kfb.install.abstractbarcodereader.data.BarcodeEntryMode
import com.amazon.kfb.install.activityflows.callsupport.GenericCallSupportActivity
import com.amazon.kfb.install.data.proguardexempt.event.Event
import com.quarolor.android.safe.feedback.dialog.OnPrimaryButtonClickListener

class AssignLockboxActivity : AbstractBarcodeCaptureActivity<AssignLockboxViewModel>(),
    OnPrimaryButtonClickListener {
    override val logTag = "AssignLockboxActivity"
    override val scope = AssignLockboxViewModel::class

    /**
     * Registered as a field initializer so it exists before the activity starts, which the
     * AndroidX activity result API requires.
     */
    private val startActivityLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result: ActivityResult ->
            onStartActivityResult(
                result
            )
        }

    /**
     * Any other result code, such as a cancel, leaves the user on the scanner.
     */
    private fun onStartActivityResult(result: ActivityResult) {
        if (result.resultCode == Activity.RESULT_OK) {
            finish()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        viewModel.eventLiveData.observe(this) { event: Event<AssignLockboxEvent> ->
            handleEventIfNotHandled(event)
        }

        // Pre-fills the serial field with a DSN already stored for this job, if there is one.
        viewModel.loadProgress()
        viewModel.detectionMode = BarcodeDetectionMode.QR_CODE_ONLY
    }

    /**
     * The entry mode is ignored, so both modes show the same title.
     */
    override fun setToolbarTitle(barcodeEntryMode: BarcodeEntryMode) {
        val title: String = getString(R.string.lockbox_job_type_installation)
        setUpToolbar(binding.toolbar, title)
    }

    private fun handleEventIfNotHandled(eventWrapper: Event<AssignLockboxEvent>) {
        val event: AssignLockboxEvent? = eventWrapper.getEventIfNotHandled()
        event?.run {
            handleEvent(event)
        }
    }

    private fun handleEvent(event: AssignLockboxEvent) {
        when (event) {
            AssignLockboxEvent.ScannedDsnIsNotValid -> {
                replaceFragment(AssignLockboxDsnErrorFragment())
            }
            is AssignLockboxEvent.ScannedDeviceIsReadyFoUse -> {
                // Reports success to the screen that launched this one before closing.
                setResult(Activity.RESULT_OK)
                finish()
            }
        }
    }

    override fun returnBarcode(barcode: String) {
        viewModel.submitScannedDsn(barcode)
    }

    override fun returnUnableToScan() {
        val intent = GenericCallSupportActivity.createIntent(
            this, viewModel.job
        )

        startActivityLauncher.launch(intent)
    }

    companion object
}
