/*
 * Runs one step of the device-replacement flow: it opens a barcode scanner for a 16-character QR
 * serial, sends the result to the view model, and turns the view model's events into navigation
 * and dialogs. Two result launchers tag their results with private request codes, so scanner and
 * reason-picker results both arrive in onActivityResultReceived. A successful event opens
 * PreSwapCheckAccessPointActivity with the existing device from the view model and the new device
 * from the event. Cancelling or leaving the scan returns to DeviceOverviewActivity.
 */
package com.amazon.kfb.install.activityflows.replacedevice.checkdeviceconnect

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.result.contract.ActivityResultContracts
import androidx.annotation.StringRes
import com.amazon.kfb.install.R
import com.amazon.kfb.install.abstractbarcodereader.AbstractBarcodeCaptureActivity
import com.amazon.kfb.install.abstractbarcodereader.data.BarcodeDetectionMode
import com.amazon.kfb.install.activityflows.addnewdevice.AddNewDeviceAbstractActivity
import com.amazon.kfb.install.activityflows.addnewdevice.AddNewDeviceAbstractViewModel
import com.amazon.kfb.install.activityflows.addnewdevice.AddNewDeviceEvent
import com.amazon.kfb.install.activityflows.basiclonglistpicker.BasicLongListPickerActivity
import com.amazon.kfb.install.activityflows.deviceoverview.DeviceOverviewActivity
import com.amazon.kfb.install.activityflows.replacedevice.checkaccesspoint.PreSwapCheckAccessPointActivity
import com.amazon.kfb.install.barcodereader.buildable.BuildableBarcodeCaptureActivity
import com.amazon.kfb.install.data.proguardexempt.model.Job
import com.amazon.kfb.install.databinding.ActivityPreswapCheckDeviceConnectBinding
import com.amazon.kfb.install.persistence.proguardexempt.JobAction
import com.amazon.kfb.install.util.showFeedbackDialog
import com.quarolor.android.safe.feedback.dialog.Button
import com.quarolor.android.safe.feedback.dialog.DialogFragment
import java.io.Serializable
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

class PreSwapCheckDeviceConnectActivity : AddNewDeviceAbstractActivity<ActivityPreswapCheckDeviceConnectBinding>() {
    override val logTag: String = "PreSwapCheckDeviceConnectActivity"

    /**
     * Falls back to an empty Bundle when the activity has no extras, so the view model always gets
     * a non-null Bundle; createIntent fills it with the "job", "device_serial_number" and "acu_id"
     * extras.
     */
    override val viewModel: PreSwapCheckDeviceConnectViewModel by viewModel {
        parametersOf(intent?.extras ?: Bundle())
    }

    override val layoutId: Int = R.layout.activity_preswap_check_device_connect

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setupToolbar()
    }

    override fun onPrimaryButtonClick(dialogId: Int, payload: Serializable?) {
        // The payload is the DSN stored by showAlreadyScannedDialog, so confirming that dialog
        // repeats the lookup for the same serial; super still runs for every dialog id.
        if (dialogId == CONFIRM_DEVICE_ALREADY_SCANNED_DIALOG_ID) {
            viewModel.lookUpDeviceByDsn(payload as String)
        }
        super.onPrimaryButtonClick(dialogId, payload)
    }

    /**
     * This scanner prompts for the new device and hides the unable-to-scan button, unlike the one
     * launchDeviceScan opens for the device being replaced.
     */
    override fun createScanIntent(): Intent = createBarcodeIntent(
        descriptionAreaTextResourceId = R.string.scan_the_new_device,
        manualDescriptionAreaSubTextResourceId = R.string.enter_new_device_serial_number,
        unableToScanButtonVisible = false,
    )

    /**
     * Both length limits are 16 and detection is QR-only, so the scanner is set up for one
     * fixed-length QR serial; only the prompt texts and the unable-to-scan button differ between
     * callers.
     */
    private fun createBarcodeIntent(
        @StringRes descriptionAreaTextResourceId: Int,
        @StringRes manualDescriptionAreaSubTextResourceId: Int,
        unableToScanButtonVisible: Boolean,
    ): Intent = BuildableBarcodeCaptureActivity.Builder(this)
            .withJob(viewModel.job)
            .withToolbarTitleId(R.string.replace_device)
            .withDescriptionAreaText(getString(descriptionAreaTextResourceId))
            .withDescriptionAreaButtonText(getString(R.string.enter_serial_number_manully))
            .withManualDescriptionAreaText(getString(R.string.enter_device_serial_number))
            .withManualDescriptionAreaSubtext(getString(manualDescriptionAreaSubTextResourceId))
            .withManualDescriptionAreaButtonText(getString(R.string.scan_device))
            .withManualTextfieldHint(getString(R.string.serial_number))
            .withMinBarcodeLen(16)
            .withMaxBarcodeLen(16)
            .withUnableToScanButtonVisible(unableToScanButtonVisible)
            .withApplyExitFlowPattern(true)
            .withBarcodeDetectionMode(BarcodeDetectionMode.QR_CODE_ONLY)
            .toIntent()

    override fun getMenuResId(): Int? = null

    /**
     * A cancelled scan leads to the same screen as the "left the scan flow" result below: back to
     * the device overview.
     */
    override fun onScanCancelled() {
        openDeviceOverview()
    }

    /**
     * Each request code here is the one hard-wired into its launcher below, and super is called
     * afterwards for every code, so the base class sees these results too.
     */
    override fun onActivityResultReceived(requestCode: Int, resultCode: Int, data: Intent?) {
        when (requestCode) {
            REQUEST_CODE_UNABLE_TO_LOCATE_DEVICE_BARCODE_SCAN -> when (resultCode) {
                Activity.RESULT_OK -> {
                    // A RESULT_OK with no data, or with no barcode in it, gives a null DSN and is
                    // dropped without any feedback.
                    val dsn = data?.let { AbstractBarcodeCaptureActivity.barcodeFrom(it) }
                    if (dsn != null) {
                        viewModel.onDsnScanned(dsn)
                    }
                }
                // the user could not scan the barcode
                1 -> {
                    viewModel.openUnableToScanPicker()
                }
                // the user left the scan flow
                2 -> {
                    openDeviceOverview()
                }
            }
            // Only a RESULT_OK with data forwards the chosen reason; a cancelled picker or missing
            // data does nothing here.
            REQUEST_CODE_UNABLE_TO_SCAN_REASON_SELECTION -> if (resultCode == Activity.RESULT_OK) {
                if (data != null) {
                    viewModel.onUnableToScanReasonSelected(
                        BasicLongListPickerActivity.getSelectedItem(data)
                    )
                }
            }
        }
        super.onActivityResultReceived(requestCode, resultCode, data)
    }

    /**
     * Handles only this screen's events; any other AddNewDeviceEvent goes to the base class.
     */
    override fun handleEvent(event: AddNewDeviceEvent) {
        when (event) {
            is PreSwapCheckDeviceConnectEvent.ContinueButtonClicked -> launchDeviceScan()
            is PreSwapCheckDeviceConnectEvent.DsnDoesNotMatch -> showDsnMismatchDialog()
            is PreSwapCheckDeviceConnectEvent.NewDeviceDsnScanSuccess -> startActivity(
                PreSwapCheckAccessPointActivity.createIntent(
                    context = this,
                    job = viewModel.job,
                    existingDeviceSerialNumber = viewModel.deviceSerialNumber,
                    existingDeviceId = viewModel.acuId,
                    newDeviceSerialNumber = event.newDeviceSerialNumber,
                    newDeviceId = event.newDeviceId,
                    newDevicePortList = event.newDevicePortList,
                )
            )
            is PreSwapCheckDeviceConnectEvent.GoToUnableToScan -> {
                // The picker's result comes back through pickerLauncher tagged
                // REQUEST_CODE_UNABLE_TO_SCAN_REASON_SELECTION, where the selected item goes to
                // onUnableToScanReasonSelected.
                pickerLauncher.launch(
                    // show picker to choose unable to scan reason code
                    BasicLongListPickerActivity.createIntent(
                        context = this,
                        toolbarTitle = getString(R.string.replace_device),
                        items = event.unableToScanReasonList,
                        descriptionTitleResourceId = R.string.select_unable_to_scan_reason,
                    )
                )
            }
            else -> super.handleEvent(event)
        }
    }

    /**
     * Launchers are registered as property initializers because AndroidX requires registration
     * before the activity is started. Each launcher tags its results with a fixed request code so
     * both flows share onActivityResultReceived.
     */
    private val scanLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
        onActivityResultReceived(REQUEST_CODE_UNABLE_TO_LOCATE_DEVICE_BARCODE_SCAN, it.resultCode, it.data)
    }

    private val pickerLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
        onActivityResultReceived(REQUEST_CODE_UNABLE_TO_SCAN_REASON_SELECTION, it.resultCode, it.data)
    }

    private fun setupToolbar() {
        setUpToolbar(binding.toolbar)
    }

    private fun openDeviceOverview() {
        val intentToDeviceOverview = DeviceOverviewActivity.createIntent(
            context = this,
            job = viewModel.job,
            acuId = viewModel.acuId,
            deviceSerial = viewModel.deviceSerialNumber,
            jobAction = JobAction.EDIT_INSTALLATION,
        )
        // With CLEAR_TOP and SINGLE_TOP, an overview already in the task is brought forward and
        // the activities above it, this one included, are finished; the existing instance gets
        // onNewIntent instead of a second copy being created.
        intentToDeviceOverview.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP)
        startActivity(intentToDeviceOverview)
    }

    private fun launchDeviceScan() {
        // Results come back through scanLauncher under
        // REQUEST_CODE_UNABLE_TO_LOCATE_DEVICE_BARCODE_SCAN, where result code 1 opens the
        // unable-to-scan picker; that is why this scanner shows the unable-to-scan button.
        scanLauncher.launch(
            createBarcodeIntent(
                descriptionAreaTextResourceId = R.string.scan_device_you_are_replacing,
                manualDescriptionAreaSubTextResourceId = R.string.enter_original_device_serial_number,
                unableToScanButtonVisible = true,
            )
        )
    }

    private fun showAlreadyScannedDialog(dsn: String) {
        val dialog = DialogFragment.newBuilder().apply {
            title(R.string.device_already_scanned_at_this_property)
            description(R.string.want_use_this_device)
            addPrimaryButton(
                Button.Builder().apply {
                    textRes = R.string.confirm_reassign_primary_button_text
                    isSevere = true
                }.build()
            )
            addSecondaryButton(
                Button.Builder().apply {
                    textRes = R.string.cancel
                    isSevere = true
                }.build()
            )
            dialogId(CONFIRM_DEVICE_ALREADY_SCANNED_DIALOG_ID)
            // The DSN travels with the dialog as its payload and comes back in
            // onPrimaryButtonClick when the user confirms.
            payload(dsn)
        }.build()
        dialog.show(supportFragmentManager)
    }

    /**
     * Base-class hook; it asks for confirmation before reusing a device already scanned at this
     * property, and only the primary button leads to a new lookup.
     */
    override fun onDeviceAlreadyAtCurrentJob(dsn: String) {
        showAlreadyScannedDialog(dsn)
    }

    private fun showDsnMismatchDialog() {
        supportFragmentManager.showFeedbackDialog(
            title = getString(R.string.dsn_does_not_match_device_to_replace),
            id = DSN_DOES_NOT_MATCH_DEVICE_TO_REPLACE_DIALOG_ID,
            message = getString(R.string.please_try_again),
            primaryButtonText = getString(R.string.ok),
        )
    }

    /**
     * The dialog ids tell the dialogs apart in onPrimaryButtonClick. The request codes are only
     * tags passed straight to onActivityResultReceived by the launchers, so they must stay
     * distinct from each other and from any codes the base class handles.
     */
    companion object {
        private const val CONFIRM_DEVICE_ALREADY_SCANNED_DIALOG_ID = 1139
        private const val DSN_DOES_NOT_MATCH_DEVICE_TO_REPLACE_DIALOG_ID = 1140
        private const val REQUEST_CODE_UNABLE_TO_LOCATE_DEVICE_BARCODE_SCAN = 2109
        private const val REQUEST_CODE_UNABLE_TO_SCAN_REASON_SELECTION = 28104

        /**
         * These extras become the Bundle passed to the view model, so the keys must match what
         * that Bundle is read with.
         */
        fun createIntent(
            context: Context,
            job: Job,
            existingDeviceSerialNumber: String,
            existingDeviceId: String,
        ): Intent = Intent(context, PreSwapCheckDeviceConnectActivity::class.java).apply {
            putExtra("job", job)
            putExtra("device_serial_number", existingDeviceSerialNumber)
            putExtra("acu_id", existingDeviceId)
        }
    }
}
