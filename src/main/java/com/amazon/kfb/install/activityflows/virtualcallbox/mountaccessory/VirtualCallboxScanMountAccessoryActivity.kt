/*
 * Runs the virtual callbox step where the installer scans the barcode of a mount accessory. The
 * view model is built from the launching intent's extras and publishes wrapped events through a
 * LiveData. onCreate observes that stream, dispatchEvent unwraps each event not yet handled, and
 * handleEvent turns it into navigation: go on to wiring and mounting, open the barcode scanner,
 * reopen mount selection in edit mode, or show the unable-to-scan help screen. Results from the
 * scanner and from mount selection come back through the two launchers and are passed to the view
 * model.
 */
package com.amazon.kfb.install.activityflows.virtualcallbox.mountaccessory

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.widget.Toolbar
import com.amazon.kfb.install.R
import com.amazon.kfb.install.abstractbarcodereader.AbstractBarcodeCaptureActivity
import com.amazon.kfb.install.abstractbarcodereader.data.BarcodeDetectionMode
import com.amazon.kfb.install.activityflows.virtualcallbox.base.VcPlateInstallAbstractActivity
import com.amazon.kfb.install.barcodereader.buildable.BuildableBarcodeCaptureActivity
import com.amazon.kfb.install.data.proguardexempt.event.Event
import com.amazon.kfb.install.data.proguardexempt.model.Job
import com.amazon.kfb.install.databinding.ActivityVirtualCallboxScanMountAccessoryBinding
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.parameter.parametersOf

class VirtualCallboxScanMountAccessoryActivity : VcPlateInstallAbstractActivity<ActivityVirtualCallboxScanMountAccessoryBinding>() {

    /**
     * Koin hands the view model the activity's extras bundle as its only parameter, so the "job"
     * extra put in by createIntent reaches it through this call.
     */
    override val viewModel: VirtualCallboxScanMountAccessoryViewModel by viewModel { createViewModelParameters() }

    /**
     * Launches the mount type selection activity when the mount type is edited
     */
    private val mountSelectionLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { onMountSelectionResult(it) }

    /**
     * Launches the barcode scan activity and handles the scanned barcode
     */
    private val barcodeScanLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { onBarcodeScanResult(it) }

    /**
     * Notifies the view model whenever the mount selection activity returns, whatever its result.
     */
    private fun onMountSelectionResult(@Suppress("UNUSED_PARAMETER") result: ActivityResult) {
        // The list reloads even when the selection screen was cancelled or closed without a
        // change.
        viewModel.loadMountAccessories()
    }

    /**
     * Passes the scanned barcode to the view model when the scan finished successfully
     * and the result carries a barcode.
     */
    private fun onBarcodeScanResult(result: ActivityResult) {
        // barcodeFrom runs only when the result carries an Intent, so a result with no data gives
        // a null barcode instead of a failed lookup.
        val barcode = result.data?.let { AbstractBarcodeCaptureActivity.barcodeFrom(it) }
        // Both checks are needed: a cancelled scan, or an OK result that carries no barcode, sends
        // nothing to the view model.
        if (result.resultCode == Activity.RESULT_OK && barcode != null) {
            viewModel.updateScannedUpc(barcode)
        }
    }

    /**
     * The when covers every subclass of the sealed event type, so adding a new event subtype means
     * adding a branch here. The scanner is set to accept barcodes of exactly 12 characters, since
     * minimum and maximum length are both 12. Only the Continue and EditMountTypeClicked branches
     * read viewModel.job, and the two info branches pass on the mount type description carried by
     * the event.
     */
    private fun handleEvent(event : VirtualCallboxScanMountAccessoryEvent) = when (event) {
        is VirtualCallboxScanMountAccessoryEvent.Continue -> startActivity(VirtualCallboxPleaseWireAndMountActivity.createIntent(this,
            viewModel.job,
            event.selectedMountTypeDescription
        ))
        is VirtualCallboxScanMountAccessoryEvent.ScanBarcodeClicked ->
            barcodeScanLauncher.launch(
                BuildableBarcodeCaptureActivity.Builder(context = this)
                    .withJob(viewModel.job)
                    .withToolbarTitleId(R.string.virtual_callbox_common_toolbar_title)
                    .withDescriptionAreaText(getString(R.string.vc_scan_upc_scan_barcode_description_text))
                    .withDescriptionAreaSubtext(getString(R.string.vc_scan_upc_scan_barcode_description_subtext))
                    .withDescriptionAreaButtonText(getString(R.string.vc_scan_upc_enter_barcode_manually_button))
                    .withManualDescriptionAreaText(getString(R.string.vc_scan_upc_enter_barcode_manually_title))
                    .withManualDescriptionAreaSubtext(getString(R.string.vc_scan_upc_enter_barcode_manually_subtitle))
                    .withManualDescriptionAreaButtonText(getString(R.string.vc_scan_upc_scan_barcode_button))
                    .withManualTextfieldHint(getString(R.string.vc_scan_upc_barcode_number_header))
                    .withManualTextfieldPlaceholder(getString(R.string.vc_scan_upc_enter_the_barcode_hint))
                    .withMinBarcodeLen(12)
                    .withMaxBarcodeLen(12)
                    .withApplyExitFlowPattern(true)
                    .withBarcodeDetectionMode(BarcodeDetectionMode.BARCODE_ONLY).toIntent()
            )
        is VirtualCallboxScanMountAccessoryEvent.EditMountTypeClicked ->
            mountSelectionLauncher.launch(VirtualCallboxMountAccessorySelectionActivity.createIntent(this,
                viewModel.job,
                isEditSelectionMode = true
            ))
        is VirtualCallboxScanMountAccessoryEvent.UnableToScanBarcode ->
            startActivity(VirtualCallboxUnableToScanUpcInfoActivity.createIntent(this, event.selectedMountTypeDescription))
    }

    /**
     * extras is null when the activity is started without any extras, and the empty Bundle keeps
     * the Koin parameter non-null in that case.
     */
    private fun createViewModelParameters(): ParametersHolder = parametersOf(intent?.extras ?: Bundle())

    override val logTag = "VirtualCallboxScanMountAccessoryActivity"

    override fun getToolbarTitle(): String? = getString(R.string.virtual_callbox_common_toolbar_title)

    override val layoutId = R.layout.activity_virtual_callbox_scan_mount_accessory

    override fun getToolbar(): Toolbar? = binding.toolbar

    /**
     * The cast assumes every event on this stream is a VirtualCallboxScanMountAccessoryEvent, and
     * an event of any other type would throw here. When getEventIfNotHandled returns null, nothing
     * is dispatched.
     */
    private fun dispatchEvent(eventContent : Event<*>) {
        (eventContent.getEventIfNotHandled() as VirtualCallboxScanMountAccessoryEvent?)?.let { event ->
            handleEvent(event)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // With the activity as lifecycle owner, events are delivered only while it is at least
        // started, and the observer is removed when the activity is destroyed.
        viewModel.events.observe(this) { eventData ->
            dispatchEvent(eventData)
        }
    }

    companion object {
        /**
         * The "job" key has to match the key the view model reads from the extras bundle it gets
         * through createViewModelParameters.
         */
        fun createIntent(context : Context, job: Job) : Intent {
            val intent = Intent(context, VirtualCallboxScanMountAccessoryActivity::class.java)
            intent.putExtra("job", job)
            return intent
        }
    }
}
