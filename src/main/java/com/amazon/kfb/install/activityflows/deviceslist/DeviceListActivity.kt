/*
 * Shows the devices of the job passed in the intent and drives the add-device flow. The view
 * model's LiveData choose between an empty-state fragment and a list fragment, and its events open
 * the barcode scanner, the feedback screen or dialogs. A scanned barcode comes back through
 * onActivityResult and is handed to the view model, whose later events may ask for a reassign
 * confirmation. The confirmed acuId and dsn travel inside the dialog payload and return through
 * onPrimaryButtonClick. Finishing feedback sets RESULT_OK and closes the screen, while every other
 * exit keeps the RESULT_CANCELED set in onCreate.
 */
package com.amazon.kfb.install.activityflows.deviceslist

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.lifecycle.Observer
import com.amazon.kfb.install.R
import com.amazon.kfb.install.abstractbarcodereader.AbstractBarcodeCaptureActivity
import com.amazon.kfb.install.activityflows.base.LeoAbstractXmlBaseActivity
import com.amazon.kfb.install.activityflows.feedback.InstallationFeedbackActivity
import com.amazon.kfb.install.barcodereader.buildable.BuildableBarcodeCaptureActivity
import com.amazon.kfb.install.data.proguardexempt.model.Job
import com.amazon.kfb.install.databinding.ActivityDeviceListBinding
import com.amazon.kfb.install.logging.LogUtils
import com.amazon.kfb.install.util.isNotFound
import com.quarolor.android.safe.feedback.dialog.Button
import com.quarolor.android.safe.feedback.dialog.DialogFragment
import com.quarolor.android.safe.feedback.dialog.OnPrimaryButtonClickListener
import com.quarolor.android.safe.toolbar.SafeToolbar
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import java.io.Serializable

/**
 * Activity for viewing the list of devices associated with a job.
 */
class DeviceListActivity :
    LeoAbstractXmlBaseActivity<ActivityDeviceListBinding>(),
    OnPrimaryButtonClickListener {
    companion object {
        /**
         * Dialog ids let onPrimaryButtonClick tell which dialog's primary button was pressed, so
         * they must differ from each other and from every other id handled there.
         */
        private const val DEVICE_NOT_RECOGNIZED_DIALOG_ID = 48366
        private const val CONFIRM_REASSIGN_DEVICE_DIALOG_ID = 59123

        /**
         * The job is stored under the "job" key of the extras, and those extras become the view
         * model's bundle parameter.
         */
        fun newIntent(context: Context, job: Job) =
            Intent(context, DeviceListActivity::class.java).apply {
                putExtra("job", job)
            }
    }

    /**
     * It is Serializable so it can travel in the dialog's payload and come back to
     * onPrimaryButtonClick, where it is split into acuId and dsn.
     */
    private data class ConfirmReassignPayload(val acuId: String, val dsn: String) : Serializable

    override val layoutId: Int = R.layout.activity_device_list

    override val logTag = "DeviceListActivity"

    /**
     * The view model is built with the intent extras, or with an empty Bundle when there are none,
     * so its parameter is never null.
     */
    override val viewModel: DeviceListViewModel by viewModel { parametersOf(intent?.extras ?: Bundle()) }

    /**
     * Navigate to a barcode scanning screen with customized copy
     */
    private fun goToBarcodeScan() {
        // The camera screen and the manual-entry screen of the scanner each get their own text,
        // and the view model's job is passed along.
        val barcodeIntent = BuildableBarcodeCaptureActivity.Builder(this)
            .withJob(viewModel.job)
            .withToolbarTitleId(R.string.add_new_device)
            .withDescriptionAreaText(getString(R.string.scan_device_serial_number))
            .withDescriptionAreaSubtext(getString(R.string.scan_device_serial_no_subtext))
            .withDescriptionAreaButtonText(getString(R.string.scan_device_serial_no_button))
            .withManualDescriptionAreaText(getString(R.string.enter_serial_number))
            .withManualDescriptionAreaSubtext(getString(R.string.enter_device_serial_no_subtext))
            .withManualDescriptionAreaButtonText(getString(R.string.scan_device))
            .withManualTextfieldHint(getString(R.string.serial_number))
            .toIntent()

        // Request code for the barcode scan result
        startActivityForResult(barcodeIntent, 9871)
    }

    /**
     * Navigate to the [InstallationFeedbackActivity] screen for the completed [job].
     */
    private fun navigateToFeedBackScreen(job: Job) {
        // Request code for the job feedback result
        startActivityForResult(
            InstallationFeedbackActivity.newIntent(this, job),
            9872
        )
    }

    /**
     * Close [DeviceListActivity] and return [RESULT_OK] to the calling screen.
     */
    private fun onJobCompleted() {
        // This replaces the RESULT_CANCELED set in onCreate, so the caller sees success only after
        // the feedback flow completes.
        setResult(RESULT_OK)
        finish()
    }

    /**
     * Process and react to events consumed from the [DeviceListViewModel].
     */
    private fun processEvent(event: DeviceListEvent) {
        LogUtils.info(logTag, "Event received: ${event.javaClass.simpleName}")
        // ScannedDeviceReassignable is abstract, so both of its subclasses reach the confirm
        // dialog through one is check, and the else branch throws for any event type not listed.
        when (event) {
            is DeviceListEvent.CollectFeedback -> navigateToFeedBackScreen(event.job)
            DeviceListEvent.AddDevice -> goToBarcodeScan()
            is DeviceListEvent.ScannedDeviceAlreadyAtCurrentJob ->
                showDeviceAlreadyScannedAtThisPropertyDialog()
            is DeviceListEvent.ScannedDeviceAlreadyAtProperty ->
                showDeviceAlreadyProvisionedAtCurrentPropertyDialog()
            is DeviceListEvent.ScannedDeviceFullyProvisionedAtAnotherProperty -> showScannedDeviceFullyProvisionedDialog()
            is DeviceListEvent.ScannedDeviceReassignable -> showConfirmReassignDialog(event.acuId, event.dsn)
            else -> throw IllegalArgumentException("Event not handled: ${event.javaClass.name}")
        }
    }

    /**
     * The payload carries both ids, so the confirm handler needs no other saved state, and only
     * the primary button has a handler in this activity.
     */
    private fun showConfirmReassignDialog(acuId: String, dsn: String) {
        DialogFragment.newBuilder()
            .apply {
                title(R.string.confirm_reassign_title)
                description(R.string.confirm_reassign_body)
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
                dialogId(CONFIRM_REASSIGN_DEVICE_DIALOG_ID)
                payload(ConfirmReassignPayload(acuId, dsn))
            }
            .build()
            .also { it.show(supportFragmentManager) }
    }

    private fun showDeviceAlreadyProvisionedAtCurrentPropertyDialog() {
        showBasicDialog(
            getString(R.string.device_already_provisioned_at_this_property),
            getString(R.string.please_contact_ops_to_deprovision),
            getString(R.string.ok)
        )
    }

    private fun showDeviceAlreadyScannedAtThisPropertyDialog() {
        showBasicDialog(
            getString(R.string.device_already_scanned_at_this_property),
            getString(R.string.it_is_ready_to_be_provisioned),
            getString(R.string.continue_)
        )
    }

    /**
     * Its id makes the Try again button reopen the scanner through onPrimaryButtonClick.
     */
    private fun showDeviceNotRecognizedDialog() {
        showBasicDialog(
            title = getString(R.string.device_not_recognized_title),
            message = getString(R.string.please_try_scanning_device_again),
            primaryButtonText = getString(R.string.try_again),
            id = DEVICE_NOT_RECOGNIZED_DIALOG_ID
        )
    }

    /**
     * This is the only basic dialog here that passes cancelable = true, while the others use the
     * default.
     */
    private fun showScannedDeviceFullyProvisionedDialog() {
        showBasicDialog(
            title = getString(R.string.device_fully_provisioned_at_another_address),
            message = getString(R.string.please_contact_ops_team_for_support),
            primaryButtonText = getString(R.string.ok),
            cancelable = true
        )
    }

    override fun handleUnhandledError(error: Throwable) {
        // A not-found error is treated as an unrecognized device and gets a retry dialog, and
        // every other error goes to the base handling.
        if (error.isNotFound()) {
            showDeviceNotRecognizedDialog()
        } else {
            super.handleUnhandledError(error)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Results that are not RESULT_OK from either screen are ignored, and the list stays as it
        // is until onResume refreshes it.
        if (resultCode == RESULT_OK) {
            when (requestCode) {
                9871 -> {
                    // A successful scan with no barcode that can be extracted is not expected, and
                    // error() throws IllegalStateException when data is null or barcodeFrom yields
                    // null.
                    viewModel.processBarcode(
                        data?.let { AbstractBarcodeCaptureActivity.barcodeFrom(it) }
                            ?: error(
                                "Barcode capture completed successfully, but unable " +
                                    "to extract a barcode"
                            )
                    )
                }
                9872 -> {
                    onJobCompleted()
                }
            }
        }
    }

    override fun onBackPressed() {
        // While the job has devices, leaving is blocked with an informational dialog, and with no
        // devices the normal back handling finishes the activity.
        if (viewModel.hasDevices()) {
            showBasicDialog(
                getString(R.string.job_is_incomplete),
                getString(R.string.before_leaving_this_job),
                getString(R.string.got_it_all_caps)
            )
        } else {
            super.onBackPressed()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // This is set first so that any exit other than onJobCompleted reports cancellation to the
        // caller.
        setResult(RESULT_CANCELED)

        val toolbar = findViewById<SafeToolbar>(R.id.deviceListToolbar)
        setUpToolbar(toolbar, getString(R.string.devices))

        viewModel.showProgress.observe(this, Observer {
            if (it) showLoadingDialog() else hideLoadingDialog()
        })

        // Each emission replaces the shown fragment: an empty list shows NoDevicesFragment and a
        // non-empty one shows DeviceListFragment.
        viewModel.deviceItemListLiveData.observe(this, Observer {
            if (it.isEmpty()) {
                goToFragment(NoDevicesFragment(), false, false)
            } else {
                goToFragment(DeviceListFragment(), false, false)
            }
        })

        viewModel.events.observe(this, Observer {
            // processEvent runs only when getEventIfNotHandled yields an event, so a value already
            // handled is not acted on again.
            it.getEventIfNotHandled()?.let { eventType ->
                processEvent(eventType)
            }
        })
    }

    override fun onPrimaryButtonClick(dialogId: Int, payload: Serializable?) {
        when (dialogId) {
            // The primary button of the dialog with this id closes the activity and leaves the
            // result unchanged.
            90176 -> {
                finish()
            }
            DEVICE_NOT_RECOGNIZED_DIALOG_ID -> {
                goToBarcodeScan()
            }
            CONFIRM_REASSIGN_DEVICE_DIALOG_ID -> {
                // A missing or wrongly typed payload is sent to handleUnhandledError, and the
                // method returns without calling the view model.
                val (acuId, dsn) = payload as? ConfirmReassignPayload ?: run {
                    handleUnhandledError(
                        IllegalStateException(
                            "Confirm reassign device dialog didn't include a DSN"
                        )
                    )
                    return
                }

                viewModel.reassignDevice(acuId, dsn)
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // onActivityResult runs before onResume, so the data is reloaded after the scanner or
        // feedback screen returns as well as on a normal resume.
        viewModel.refreshData()
    }
}
