/*
 * Hosts the device list for one job. The view model is built from the launching intent's extras,
 * and its device list is observed to switch between an empty-state fragment and the list fragment.
 * The list is refreshed on every resume. Adding a device goes through a QR-only scan intent. A
 * ReviewAndFinish event launches the final test unlock screen through an activity result launcher.
 * That result is passed into onActivityResultReceived under request code 9872, where RESULT_OK
 * finishes this activity with RESULT_OK for its caller.
 */
package com.amazon.kfb.install.activityflows.deviceslist.leo

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import com.amazon.kfb.install.R
import com.amazon.kfb.install.abstractbarcodereader.data.BarcodeDetectionMode
import com.amazon.kfb.install.activityflows.addnewdevice.AddNewDeviceAbstractActivity
import com.amazon.kfb.install.activityflows.addnewdevice.AddNewDeviceAbstractViewModel
import com.amazon.kfb.install.activityflows.addnewdevice.AddNewDeviceEvent
import com.amazon.kfb.install.activityflows.deviceslist.DeviceListAdapter.AdapterItem
import com.amazon.kfb.install.activityflows.finaltestunlock.FinalTestUnlockActivity
import com.amazon.kfb.install.barcodereader.buildable.BuildableBarcodeCaptureActivity
import com.amazon.kfb.install.data.proguardexempt.model.Job
import com.amazon.kfb.install.databinding.ActivityDeviceListBinding
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.parameter.parametersOf

class DeviceListActivity : AddNewDeviceAbstractActivity<ActivityDeviceListBinding>() {

    override val layoutId: Int = R.layout.activity_device_list
    override val logTag: String = "DeviceListActivity"

    /**
     * Koin creates the view model lazily with the extras Bundle as its only parameter, so the Job
     * written under "job" by createIntent reaches it through that Bundle.
     */
    override val viewModel: DeviceListViewModel by viewModel(parameters = { buildParametersFromIntent() })

    private fun buildParametersFromIntent(): ParametersHolder {
        // Without extras an empty Bundle is passed, so the parameter list still holds exactly one
        // Bundle.
        val extras = intent?.extras ?: Bundle()
        return parametersOf(extras)
    }

    /**
     * Registered in a property initializer, before the activity is created, because AndroidX
     * forbids registering once the lifecycle has reached STARTED.
     */
    private val resultLauncher: ActivityResultLauncher<Intent> = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result -> handleActivityResult(result) }

    /**
     * When canFinish() returns true, the dialog is shown and the back press is consumed. Otherwise
     * the default back handling runs.
     */
    override fun onBackPressed() {
        if (viewModel.canFinish()) {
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

        // The toolbar title is the job's first address line, so viewModel.job must already be
        // resolvable when onCreate runs.
        setUpToolbar(binding.toolbar, viewModel.job.getAddressLine1())

        // The list fragment observes this same LiveData, and each emission here re-picks which
        // fragment is shown.
        viewModel.devices.observe(this) { devices -> updateContent(devices) }
    }

    override fun onResume() {
        super.onResume()
        // Reloading on every resume makes devices added in screens launched from here appear on
        // return.
        viewModel.refreshDevices()
    }

    /**
     * An empty list shows NoDevicesFragment. Any non-empty list, even with one device, shows
     * DeviceListFragment.
     */
    private fun updateContent(devices: List<AdapterItem>) {
        if (devices.isEmpty()) {
            goToFragment(NoDevicesFragment(), false, false)
        } else {
            goToFragment(DeviceListFragment(), false, false)
        }
    }

    /**
     * Min and max length are both 16, so only QR codes of exactly 16 characters are accepted.
     */
    override fun createScanIntent(): Intent {
        return BuildableBarcodeCaptureActivity.Builder(this).withJob(viewModel.job)
            .withToolbarTitleId(R.string.add_new_device)
            .withDescriptionAreaText(getString(R.string.scan_device_serial_number))
            .withDescriptionAreaSubtext(getString(R.string.scan_device_serial_no_subtext))
            .withDescriptionAreaButtonText(getString(R.string.scan_device_serial_no_button))
            // manual text for description area
            .withManualDescriptionAreaText(getString(R.string.enter_serial_number))
            .withManualDescriptionAreaSubtext(getString(R.string.enter_device_serial_no_subtext))
            .withManualDescriptionAreaButtonText(getString(R.string.scan_device))
            .withManualTextfieldHint(getString(R.string.serial_number))
            // QR specific settings
            .withMinBarcodeLen(16)
            .withMaxBarcodeLen(16)
            .withBarcodeDetectionMode(BarcodeDetectionMode.QR_CODE_ONLY).toIntent()
    }

    /**
     * Exposes the concrete view model typed as the shared add-new-device base view model.
     */
    fun getAddNewDeviceViewModel(): AddNewDeviceAbstractViewModel {
        return viewModel
    }

    /**
     * Only RESULT_OK combined with code 9872 finishes. The super call still runs afterwards, so
     * the base class sees every result.
     */
    override fun onActivityResultReceived(requestCode: Int, resultCode: Int, data: Intent?) {
        // When the launched flow succeeded, finish and return success back to the caller.
        if ((resultCode == Activity.RESULT_OK) &&
            (requestCode == 9872)
        ) {
            finishWithResult()
        }

        super.onActivityResultReceived(requestCode, resultCode, data)
    }

    /**
     * Only ReviewAndFinish is handled here. Every other event falls through to the base activity's
     * handling.
     */
    override fun handleEvent(event: AddNewDeviceEvent) {
        when (event) {
            is DeviceListEvent.ReviewAndFinish -> {
                launchFinalTestUnlock(event.job)
            }
            else -> super.handleEvent(event)
        }
    }

    private fun launchFinalTestUnlock(job: Job) {
        resultLauncher.launch(FinalTestUnlockActivity.createIntent(this, job))
    }

    /**
     * The result must be set before finish() so that the caller receives RESULT_OK.
     */
    private fun finishWithResult() {
        setResult(Activity.RESULT_OK)
        finish()
    }

    private fun handleActivityResult(result: ActivityResult) {
        // The launcher has no request code, so 9872 is passed to route its result through
        // onActivityResultReceived.
        onActivityResultReceived(9872, result.resultCode, result.data)
    }

    companion object {
        /**
         * The job goes under the "job" key inside the same extras Bundle that
         * buildParametersFromIntent passes to the view model.
         */
        fun createIntent(context: Context, job: Job): Intent {
            val intent = Intent(context, DeviceListActivity::class.java)
            intent.putExtra("job", job)
            return intent
        }
    }
}
