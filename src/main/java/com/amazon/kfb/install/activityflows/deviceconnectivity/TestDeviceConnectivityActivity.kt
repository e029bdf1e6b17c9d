/*
 * Runs a device connectivity test screen. The launch extras are handed to a Koin view model, which
 * is started in onCreate and reports progress as events that this activity turns into dialogs, a
 * sub-screen or a finish. Dialog buttons come back through onPrimaryButtonClick, keyed by dialog
 * id, and are forwarded to the matching view model call. The activity finishes with RESULT_OK plus
 * a DeviceConnectivityTestStatus extra when a status is known. It finishes with RESULT_CANCELED on
 * cancel, on acknowledged timeout, or on return from the offline screen.
 */
package com.amazon.kfb.install.activityflows.deviceconnectivity

import android.app.Activity
import android.content.Intent
import android.os.Bundle

import androidx.activity.result.contract.ActivityResultContracts

import com.amazon.kfb.install.R
import com.amazon.kfb.install.activityflows.base.LeoAbstractXmlBaseActivity
import com.amazon.kfb.install.activityflows.deviceconnectivity.TestDeviceConnectivityEvent.*
import com.amazon.kfb.install.business.proguardexempt.lams.apimodels.DeviceConnectivityTestStatus
import com.amazon.kfb.install.data.proguardexempt.event.Event
import com.amazon.kfb.install.data.proguardexempt.model.AcuType
import com.amazon.kfb.install.data.proguardexempt.model.DeviceMountType
import com.amazon.kfb.install.data.proguardexempt.model.Job
import com.amazon.kfb.install.databinding.ActivityTestDeviceConnectivityBinding
import com.quarolor.android.safe.feedback.dialog.OnPrimaryButtonClickListener

import java.io.Serializable

import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.parameter.parametersOf

import android.content.Context

/**
 * Activity running the device connectivity test.
 */
internal class TestDeviceConnectivityActivity :
    LeoAbstractXmlBaseActivity<ActivityTestDeviceConnectivityBinding>(),
    OnPrimaryButtonClickListener {

    // region Companion object

    companion object {
        /**
         * A private request code used only to tag results from the offline screen when they are
         * passed into onActivityResultReceived.
         */
        private const val REQ_DEVICE_OFFLINE = 5512

        /**
         * Creates instance of [Intent] to initiate [TestDeviceConnectivityActivity].
         */
        fun createIntent(
            context: Context,
            job: Job,
            acuId :String,
            acuType: AcuType,
            deviceMountType: DeviceMountType
        ): Intent {
            return Intent(context, TestDeviceConnectivityActivity::class.java).apply {
                // These extras are not read in this class; the whole extras bundle is passed to
                // the view model by buildParametersHolder.
                putExtra("job", job)
                putExtra("acu_id", acuId)
                putExtra("acu_type", acuType)
                putExtra("device_mount_type", deviceMountType)
            }
        }
    }

    // endregion

    // region UI

    override val layoutId: Int
        get() = R.layout.activity_test_device_connectivity

    override val logTag: String
        get() = "TestDeviceConnectivityActivity"

    override fun getMenuResId(): Int? = R.menu.menu_icon_close

    // endregion

    // region ViewModel

    override val viewModel: TestDeviceConnectivityViewModel by viewModel { buildParametersHolder() }

    // endregion

    // Result of the SST device offline screen
    private val deviceOfflineLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            // The result code and data are forwarded, but onActivityResultReceived ignores them for
            // this request.
            onActivityResultReceived(REQ_DEVICE_OFFLINE, it.resultCode, it.data)
        }

    // region Lifecycle methods

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setupToolbar()
        observeEvents()

        // Observation is registered before the start request. onStartRequested runs on every
        // onCreate, including when a configuration change recreates the activity.
        viewModel.onStartRequested()
    }

    override fun onBackPressed() {
        // Back does not finish the activity itself; any finish must come from an event the view
        // model emits in response.
        viewModel.onCancelClicked()
    }

    override fun onPrimaryButtonClick(dialogId: Int, payload: Serializable?) {
        // Each id matches the one a show method below passes to showBasicDialog; for example,
        // 22020 from showHardwareFailureDialog leads to onRetryFromDialog. Ids 22015 and 22016
        // have no branch, so the primary buttons of those two dialogs call nothing on the view
        // model.
        when(dialogId) {
            // Cancel existing test dialog
            22017 -> {
                viewModel.onCancelConfirmed()
            }
            // Check status timeout dialog
            22018 -> {
                viewModel.onFailureDismissed()
            }
            22019 -> {
                viewModel.onFailureFinished()
            }
            // Connectivity changed dialog
            22021 -> {
                viewModel.onRetryTest()
            }
            // Hardware failure dialog
            22020 -> {
                viewModel.onRetryFromDialog()
            }
            // Test timeout dialog
            22022 -> {
                viewModel.onTimeoutAcknowledged()
            }
            // Test failed with error dialog
            22024 -> {
                viewModel.onRetryAfterError()
            }
            22023 -> {
                viewModel.onCancelFinished()
            }
        }
    }

    override fun onActivityResultReceived(requestCode: Int, resultCode: Int, data: Intent?) {
        if (requestCode == REQ_DEVICE_OFFLINE) {
            // Returning from the offline screen ends the test without a status.
            setResult(Activity.RESULT_CANCELED)
            finish()
        }
        // super runs for every request code, including after finish has been requested for the
        // offline result.
        super.onActivityResultReceived(requestCode, resultCode, data)
    }

    // endregion

    // region Private functions

    private fun setupToolbar() {
        val toolbar = binding.deviceConnectivityToolbar
        setUpToolbar(toolbar, getString(R.string.final_steps), false)
    }

    private fun observeEvents() {
        viewModel.events.observe(this) { event -> handleEvent(event) }
    }

    private fun handleEvent(event: Event<TestDeviceConnectivityEvent>) {
        // A null from getEventIfNotHandled is ignored, so only events it still returns trigger a
        // dialog, a screen or a finish.
        when (val nonHandledEvent = event.getEventIfNotHandled()) {
            is Done -> finishWithStatus(nonHandledEvent.testStatus)
            // Unlike TestCanceled, this branch also tells the view model to stop before finishing.
            TestCanceling -> {
                setResult(Activity.RESULT_CANCELED)
                viewModel.onStopRequested()
                finish()
            }
            TestCanceled -> {
                setResult(Activity.RESULT_CANCELED)
                finish()
            }
            IntentToCancelExistingTest -> showCancelExistingTestDialog()
            TestFailedTimeout -> showTimeoutDialog()
            UserAcknowledgedTimeout -> {
                setResult(Activity.RESULT_CANCELED)
                finish()
            }
            TestFailedDeviceOffline -> openDeviceOfflineScreen()
            TestFailedConnectivityChanged -> showConnectivityChangedDialog()
            TestFailedHardwareFailure -> showHardwareFailureDialog()
            // A weak signal ends the screen with RESULT_OK and a FAILED status instead of showing
            // a dialog, so the caller sees it as a completed test result.
            TestFailedWeakSignal -> finishWithStatus(DeviceConnectivityTestStatus.FAILED)
            TestFailedWithError -> showTestErrorDialog()
            LocalTimeout -> showCheckStatusTimeoutDialog()
            CancelTestFailed -> showSomethingWentWrongDialog()
            StartTestFailed -> showStartTestFailedDialog()
            null -> Unit // Ignore
        }
    }

    private fun buildParametersHolder(): ParametersHolder {
        val bundle = intent?.extras ?: Bundle()
        // The whole extras bundle, or an empty one when there are none, is the single parameter
        // given to the view model factory, so the factory always receives a Bundle.
        return parametersOf(bundle)
    }

    private fun finishWithStatus(testStatus: DeviceConnectivityTestStatus) {
        val intent = Intent().apply {
            // The caller reads the status under this key. It is attached only on RESULT_OK paths
            // and never on the cancellation paths above.
            putExtra("device_connectivity_test_status", testStatus)
        }

        setResult(Activity.RESULT_OK, intent)
        finish()
    }

    private fun showTestErrorDialog() {
        showBasicDialog(
            title = getString(R.string.device_connectivity_test_failed_with_error_dialog_title),
            message = getString(R.string.device_connectivity_test_failed_with_error_dialog_message),
            primaryButtonText = getString(R.string.try_again),
            id = 22024
        )
    }

    /**
     * This dialog and showStartTestFailedDialog have the same content and differ only in id, 22015
     * versus 22016.
     */
    private fun showSomethingWentWrongDialog() {
        showBasicDialog(
            title = getString(R.string.something_went_wrong_please_try_again),
            message = null,
            primaryButtonText = getString(R.string.ok),
            iconRes = R.drawable.ic_warning,
            id = 22015
        )
    }

    private fun showStartTestFailedDialog() {
        showBasicDialog(
            title = getString(R.string.something_went_wrong_please_try_again),
            message = null,
            primaryButtonText = getString(R.string.ok),
            iconRes = R.drawable.ic_warning,
            id = 22016
        )
    }

    private fun showTimeoutDialog() {
        showBasicDialog(
            title = getString(R.string.device_connectivity_test_failed_timeout_dialog_title),
            message = getString(R.string.device_connectivity_test_failed_timeout_dialog_message),
            primaryButtonText = getString(R.string.ok),
            id = 22022
        )
    }

    /**
     * Its id, 22018, routes the button to onFailureDismissed.
     */
    private fun showCheckStatusTimeoutDialog() {
        showBasicDialog(
            title = getString(R.string.check_status_timeout_dialog_title),
            message = null,
            primaryButtonText = getString(R.string.ok),
            iconRes = R.drawable.ic_warning,
            id = 22018
        )
    }

    private fun showHardwareFailureDialog() {
        showBasicDialog(
            title = getString(R.string.device_connectivity_test_failed_hardware_failure_dialog_title),
            message = getString(R.string.device_connectivity_test_failed_hardware_failure_dialog_message),
            primaryButtonText = getString(R.string.try_again),
            id = 22020
        )
    }

    private fun openDeviceOfflineScreen() {
        val intent = SstDeviceOfflineActivity.createIntent(this)
        // Launched through the registered launcher, so its result comes back to
        // onActivityResultReceived with REQ_DEVICE_OFFLINE, which cancels and finishes this
        // screen.
        deviceOfflineLauncher.launch(intent)
    }

    private fun showConnectivityChangedDialog() {
        showBasicDialog(
            title = getString(R.string.device_connectivity_test_failed_connectivity_changed_dialog_title),
            message = getString(R.string.device_connectivity_test_failed_connectivity_changed_dialog_message),
            primaryButtonText = getString(R.string.try_again),
            id = 22021
        )
    }

    private fun showCancelExistingTestDialog() {
        // This is the only dialog here with a secondary button. Its primary button, id 22017,
        // confirms the cancel through onCancelConfirmed.
        showBasicDialog(
            title = getString(R.string.cancel_existing_test_dialog_title),
            message = null,
            primaryButtonText = getString(R.string.cancel_this_test),
            secondaryButtonText = getString(R.string.close),
            iconRes = R.drawable.ic_warning,
            id = 22017
        )
    }

    // endregion
}
