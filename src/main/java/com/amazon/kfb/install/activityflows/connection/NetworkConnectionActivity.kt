/*
 * Runs the connection step of an installation job, where devices are attached by scanning barcodes
 * and removed after confirmation. The view model is picked from the job action in the launch
 * intent and drives the screen through one-shot events. handleEvent turns scan events into scanner
 * launches, and each scan result comes back through onActivityResultReceived to the view model.
 * Confirmation dialogs report back through onPrimaryButtonClick, which either clears a value,
 * starts a serial number scan or closes the screen.
 */
package com.amazon.kfb.install.activityflows.connection

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import androidx.activity.result.contract.ActivityResultContracts
import com.amazon.kfb.install.R
import com.amazon.kfb.install.abstractbarcodereader.AbstractBarcodeCaptureActivity
import com.amazon.kfb.install.activityflows.base.LeoAbstractXmlBaseActivity
import com.amazon.kfb.install.data.proguardexempt.model.Job
import com.amazon.kfb.install.databinding.ActivityNetworkConnectionBinding
import com.amazon.kfb.install.logging.LogUtils
import com.amazon.kfb.install.persistence.proguardexempt.JobAction
import com.amazon.kfb.install.util.DialogUtils
import com.quarolor.android.safe.feedback.dialog.OnPrimaryButtonClickListener
import com.quarolor.safe.core.utils.getResIdFromAttribute
import java.io.Serializable
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

open class NetworkConnectionActivity :
    LeoAbstractXmlBaseActivity<ActivityNetworkConnectionBinding>(),
    OnPrimaryButtonClickListener {

    override val layoutId: Int = R.layout.activity_network_connection
    override val logTag: String = NetworkConnectionActivity::class.java.simpleName

    /**
     * Lazy, so createViewModel runs on first access, when the intent is already set. In onCreate
     * that first access is the events observation.
     */
    override val viewModel: NetworkConnectionAbstractViewModel by lazy { createViewModel() }
    /**
     * Supplied by Koin. It builds the scanner intents and gives the request code each launcher
     * reports its results under.
     */
    private val intentFactory: NetworkConnectionIntentFactory by inject()

    // region Activity results launchers
    private val iccidScanLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        onActivityResultReceived(intentFactory.getRequestCode(NetworkConnectionEvent.ICCID), result.resultCode, result.data)
    }
    /**
     * These launchers are registered as property initializers because AndroidX requires
     * registration before the activity is started. Each one tags its result with the request code
     * that onActivityResultReceived matches on.
     */
    private val loraScanLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        onActivityResultReceived(intentFactory.getRequestCode(NetworkConnectionEvent.LoRa), result.resultCode, result.data)
    }
    /**
     * Results from the Puck scanner are reported under the factory's Puck request code, like the
     * ICCID and LoRa launchers.
     */
    private val puckScanLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        onActivityResultReceived(intentFactory.getRequestCode(NetworkConnectionEvent.Puck), result.resultCode, result.data)
    }
    /**
     * Unlike the other launchers, this one reports under the class constant, so its result reaches
     * the serial number match branch.
     */
    private val dsnScanLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        onActivityResultReceived(REQUEST_SCAN_DEVICE_SERIAL_NUMBER_MATCH, result.resultCode, result.data)
    }
    // endregion

    // region Base Activity functions
    /**
     * Creates the appropriate [NetworkConnectionAbstractViewModel] based on [JobAction] provided in [Intent]
     * If [JobAction] is null, we've run into edge case, and throw a RuntimeException
     */
    @Suppress("DEPRECATION")
    private fun createViewModel(): NetworkConnectionAbstractViewModel {
        // Reads the "install_type" extra that createIntent writes. A missing extra, or on older
        // APIs one that is not a JobAction, gives null and throws before any view model exists.
        val jobAction = (
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                // From API 33 the typed overload is used; the untyped call below is deprecated
                // there, hence the suppression.
                intent.getSerializableExtra("install_type", JobAction::class.java)
            } else {
                intent.getSerializableExtra("install_type") as? JobAction
            }
            ) ?: throw RuntimeException("InstallType is null") // Edge case
        // Each action resolves its own Koin view model with the intent extras as the parameter.
        // Calling .value resolves it right away instead of deferring it.
        return when (jobAction) {
            JobAction.NEW_INSTALLATION -> viewModel<NetworkConnectionNewInstallViewModel>(
                parameters = { createNewInstallParams() }
            ).value
            JobAction.EDIT_INSTALLATION -> viewModel<NetworkConnectionEditInstallViewModel>(
                parameters = { createEditInstallParams() }
            ).value
        }
    }

    /**
     * With no extras, an empty Bundle is passed, so the view model always gets a Bundle parameter.
     */
    private fun NetworkConnectionActivity.createNewInstallParams() =
        parametersOf(intent?.extras ?: Bundle())

    private fun NetworkConnectionActivity.createEditInstallParams() =
        parametersOf(intent?.extras ?: Bundle())

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val toolbar = binding.toolbar
        setUpToolbar(
            toolbar,
            getString(R.string.connection)
        )
        // Only events for which getEventIfNotHandled returns non-null reach handleEvent.
        viewModel.events.observe(this) { event ->
            event.getEventIfNotHandled()?.let { handleEvent(it) }
        }
        // Called on every onCreate, including recreation, so the view model starts its connect
        // flow each time the screen is built.
        viewModel.onConnectClicked()
    }

    override fun onBackPressed() {
        // When canConnect is true a leave-without-saving dialog is shown instead of closing.
        // Otherwise the screen closes at once.
        if (viewModel.canConnect()) {
            DialogUtils.showLeaveWithoutSavingDialog(this)
        } else {
            finish()
        }
    }
    // endregion

    // region Helper functions
    override fun onActivityResultReceived(
        requestCode: Int,
        resultCode: Int,
        data: Intent?
    ) {
        // A cancelled or failed scan skips every branch and goes straight to the base handler.
        if (resultCode != Activity.RESULT_OK) {
            super.onActivityResultReceived(requestCode, resultCode, data)
            return
        }

        when (requestCode) {
            // Each scan branch reads the barcode from the result. A null intent or barcode leaves
            // the view model unchanged.
            9870 -> {
                val scanResult = data?.let { AbstractBarcodeCaptureActivity.barcodeFrom(it) }
                scanResult?.let { viewModel.setIccid(it) }
            }
            9869 -> {
                val scanResult = data?.let { AbstractBarcodeCaptureActivity.barcodeFrom(it) }
                scanResult?.let { viewModel.submitLoraDsn(it) }
            }
            REQUEST_SCAN_DEVICE_SERIAL_NUMBER_MATCH -> {
                // validates the scanned DSN against the DSN entered by the user
                val scanResult = data?.let { AbstractBarcodeCaptureActivity.barcodeFrom(it) }
                scanResult?.let {
                    val viewModel = viewModel
                    // Matching applies only to the edit view model; in a new installation a scan
                    // with this code is read but otherwise ignored.
                    if (viewModel is NetworkConnectionEditInstallViewModel) {
                        if (viewModel.isSameDsn(it)) {
                            // On a match the device update is submitted before the DSN is saved.
                            // On a mismatch nothing is saved and a dialog is shown.
                            viewModel.submitDeviceUpdate()
                            viewModel.saveDsn()
                        } else {
                            DialogUtils.showDsnMismatchDialog(this)
                        }
                    }
                }
            }
            9868 -> {
                val scanResult = data?.let { AbstractBarcodeCaptureActivity.barcodeFrom(it) }
                scanResult?.let { viewModel.submitPuckSerial(it) }
            }
        }

        // Successful results also reach the base handler, after the view model has been updated.
        super.onActivityResultReceived(requestCode, resultCode, data)
    }

    @Suppress("CyclomaticComplexMethod")
    override fun onPrimaryButtonClick(dialogId: Int, payload: Serializable?) {
        // Dialog ids 1140 and 1982 both start a serial number scan for the current job, and its
        // result returns under REQUEST_SCAN_DEVICE_SERIAL_NUMBER_MATCH.
        when (dialogId) {
            1140,
            1982 -> {
                val intent = DialogUtils.createSerialNumberScanIntent(
                    this,
                    viewModel.job
                )
                dsnScanLauncher.launch(intent)
            }
            // These three ids come from showRemoveDeviceDialog, so a confirmed removal clears only
            // the matching value.
            DIALOG_DELETE_ICCID -> viewModel.clearIccid()
            DIALOG_DELETE_LORA -> viewModel.clearLoraDsn()
            DIALOG_DELETE_PUCK_ANTENNA -> viewModel.clearPuckSerial()
            // Dialog ids 90176 and 97816 both close the screen.
            90176,
            97816 -> finish()
        }
    }

    /**
     * Confirmation shared by the three delete events. The dialogId is passed through so that
     * onPrimaryButtonClick knows what to clear, and the dialog can be cancelled without any
     * effect.
     */
    private fun showRemoveDeviceDialog(dialogId: Int) {
        val dialogText = getString(R.string.are_you_sure_remove_device)
        showBasicDialog(
            title = dialogText,
            primaryButtonText = getString(R.string.remove_device),
            secondaryButtonText = getString(R.string.cancel),
            cancelable = true,
            iconRes = R.drawable.ic_trash_can_large,
            iconColorResId = getResIdFromAttribute(R.attr.colorNegativeBase),
            id = dialogId
        )
    }

    /**
     * Open for subclasses. Scan events build an intent from the job and the event and launch the
     * matching launcher. Error events show an OK-only dialog with no id, and any event not listed
     * here throws.
     */
    protected open fun handleEvent(event: NetworkConnectionEvent) {
        LogUtils.logInfoWithTag(logTag, "handle event: $event")
        when (event) {
            is NetworkConnectionEvent.Finish -> finishScreen()

            is NetworkConnectionEvent.ICCID -> {
                iccidScanLauncher.launch(intentFactory.createIntent(this, viewModel.job, event))
            }

            is NetworkConnectionEvent.LoRa -> {
                loraScanLauncher.launch(intentFactory.createIntent(this, viewModel.job, event))
            }
            is NetworkConnectionEvent.Puck -> {
                puckScanLauncher.launch(intentFactory.createIntent(this, viewModel.job, event))
            }
            is NetworkConnectionEvent.DsnInvalidFormat -> {
                showBasicDialog(
                    title = getString(R.string.dsn_invalid_format),
                    primaryButtonText = getString(R.string.ok)
                )
            }
            is NetworkConnectionEvent.DsnAlreadyInUse -> {
                showBasicDialog(
                    title = getString(R.string.dsn_already_in_use),
                    primaryButtonText = getString(R.string.ok)
                )
            }
            is NetworkConnectionEvent.ICCIdInvalidFormat -> {
                showBasicDialog(
                    title = getString(R.string.iccid_invalid_format),
                    primaryButtonText = getString(R.string.ok)
                )
            }
            is NetworkConnectionEvent.DeleteICCID -> showRemoveDeviceDialog(DIALOG_DELETE_ICCID)
            is NetworkConnectionEvent.DeleteLoRa -> showRemoveDeviceDialog(DIALOG_DELETE_LORA)
            is NetworkConnectionEvent.DeletePuckAntenna -> showRemoveDeviceDialog(DIALOG_DELETE_PUCK_ANTENNA)
            is NetworkConnectionEvent.RequestDsnScan -> {
                // Only a notice is shown here. No scan is started.
                DialogUtils.showDsnScanRequiredButterBar(this)
            }
            else -> throw IllegalStateException("Unknown destination: $event")
        }
    }

    /**
     * Open hook, so a subclass can change what the Finish event does without overriding
     * handleEvent.
     */
    protected open fun finishScreen() {
        finish()
    }
    // endregion

    companion object {

        /**
         * These ids sit apart from the numeric dialog ids that onPrimaryButtonClick also matches.
         */
        private const val DIALOG_DELETE_ICCID = 30180
        private const val DIALOG_DELETE_LORA = 30181
        private const val DIALOG_DELETE_PUCK_ANTENNA = 30182
        const val REQUEST_SCAN_DEVICE_SERIAL_NUMBER_MATCH = 2109
        /**
         * Builds the launch intent. createViewModel reads "install_type", and the whole extras
         * bundle, including "job" and "device_serial_number", is handed to the view model.
         */
        fun createIntent(context: Context, job: Job, deviceSerialNumber: String, jobAction: JobAction): Intent {
            return Intent(context, NetworkConnectionActivity::class.java).apply {
                putExtra("job", job)
                putExtra("device_serial_number", deviceSerialNumber)
                putExtra("install_type", jobAction)
            }
        }
    }
}
