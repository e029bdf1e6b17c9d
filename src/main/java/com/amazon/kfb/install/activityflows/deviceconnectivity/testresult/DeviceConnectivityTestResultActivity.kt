/*
 * Shows the outcome of a device connectivity test and drives what follows from it. The view model
 * is built from the launching intent's extras, and this activity observes its one-shot events.
 * Continue finishes with RESULT_OK, ResetNetworkSettings opens the confirm-clear screen, and
 * ExceededMaxResetLimit shows a dialog. Both child screens report back through registered
 * launchers into onActivityResultReceived under private request codes. A confirmed clear then
 * chains to ResetLociActivity, whose result closes this screen. Back presses are ignored, so the
 * screen closes only through the close menu, Continue or a child result.
 */
package com.amazon.kfb.install.activityflows.deviceconnectivity.testresult

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import com.amazon.kfb.install.R
import com.amazon.kfb.install.activityflows.base.LeoAbstractXmlBaseActivity
import com.amazon.kfb.install.activityflows.deviceconnectivity.ConfirmClearLociActivity
import com.amazon.kfb.install.activityflows.deviceconnectivity.resetloci.ResetLociActivity
import com.amazon.kfb.install.business.proguardexempt.lams.apimodels.DeviceConnectivityTestStatus
import com.amazon.kfb.install.data.proguardexempt.event.Event
import com.amazon.kfb.install.data.proguardexempt.model.Job
import com.amazon.kfb.install.databinding.ActivityDeviceConnectivityTestResultBinding
import com.quarolor.android.safe.toolbar.SafeToolbar
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.parameter.parametersOf

class DeviceConnectivityTestResultActivity : LeoAbstractXmlBaseActivity<ActivityDeviceConnectivityTestResultBinding>() {
    override val logTag = "ConnectivityTestResultActivity"

    override val layoutId = R.layout.activity_device_connectivity_test_result

    // Instantiate and inject the view model with job, acuId, testStatus, networkName parameters
    override val viewModel by viewModel<DeviceConnectivityTestResultViewModel> { buildParametersHolder() }

    /**
     * Falls back to an empty Bundle, so the parameter list always holds one non-null Bundle even
     * when the intent carries no extras.
     */
    private fun buildParametersHolder(): ParametersHolder = parametersOf(intent?.extras ?: Bundle())
    /**
     * Registered as a field initializer because AndroidX requires result launchers to be
     * registered before the activity reaches STARTED, and registering later throws.
     */
    private val confirmClearLociLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            onConfirmClearLociResult(it)
        }

    private val resetLociLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            onResetLociResult(it)
        }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setupToolbar()
        // Observes with this activity as lifecycle owner, so events are delivered only while the
        // screen is active and the observer is removed on destroy.
        observeEvents()
    }

    /**
     * Disable back button.
     */
    override fun onBackPressed() {
        // ignore
    }

    /**
     * Closing from the toolbar is treated as a cancel and never as a success.
     */
    override fun onCloseRequested() {
        finishCancelled()
    }

    /**
     * Both launcher callbacks funnel into this method, tagged with a request code. Result codes
     * not matched below do nothing and leave this screen open. For example, RESULT_CANCELED coming
     * back from the confirm-clear screen keeps the user on the test result.
     */
    override fun onActivityResultReceived(
        requestCode: Int,
        resultCode: Int,
        data: Intent?,
    ) {
        super.onActivityResultReceived(requestCode, resultCode, data)
        when (requestCode) {
            REQUEST_CODE_CONFIRM_CLEAR_LOCI ->
                when (resultCode) {
                    Activity.RESULT_OK -> {
                        launchResetLoci()
                    }
                    400 -> {
                        finishCancelled()
                    }
                }
            REQUEST_CODE_REFRESH_CONNECTION ->
                when (resultCode) {
                    Activity.RESULT_OK -> {
                        finishWithSuccess()
                    }
                    Activity.RESULT_CANCELED -> {
                        finishCancelled()
                    }
                }
        }
    }

    /** Display error dialog if exceeded Reset Network Settings limit */
    private fun showExceededResetLimitDialog() {
        // The dialog only informs the user. This screen stays open, so they can still choose
        // Continue if it is enabled.
        showBasicDialog(
            getString(R.string.exceeded_reset_limit_title),
            getString(R.string.exceeded_reset_limit_message),
            getString(R.string.ok),
            id = 7619,
        )
    }

    override fun getMenuResId(): Int? = R.menu.menu_icon_close

    /**
     * deviceId receives the view model's acuId, which handleEvent passes in.
     */
    private fun launchConfirmClearLoci(
        job: Job,
        deviceId: String,
    ) {
        val intent =
            ConfirmClearLociActivity.createIntent(
                this,
                job.id,
                job.type,
                deviceId,
            )
        confirmClearLociLauncher.launch(intent)
    }

    /**
     * Reads job and acuId from the view model, the same values the confirm-clear screen was given.
     */
    private fun launchResetLoci() {
        val intent =
            ResetLociActivity.createIntent(
                this,
                viewModel.acuId,
                viewModel.job,
            )
        resetLociLauncher.launch(intent)
    }

    private fun setupToolbar() {
        val toolbar: SafeToolbar = binding.toolbar
        setUpToolbar(toolbar, getString(R.string.final_steps), false)
    }

    /**
     * Reached only when the reset-loci screen returns RESULT_OK. The result code set here differs
     * from the RESULT_OK that handleEvent sets for Continue.
     */
    private fun finishWithSuccess() {
        setResult(4)
        finish()
    }

    private fun finishCancelled() {
        setResult(Activity.RESULT_CANCELED)
        finish()
    }

    private fun observeEvents() {
        viewModel.events.observe(this) { handleEvent(it) }
    }

    private fun handleEvent(
        event: Event<DeviceConnectivityTestResultEvent>,
    ) {
        // The Event wrapper hands out its content once and returns null after that. A value
        // LiveData redelivers, for example after a configuration change, is therefore not acted on
        // twice.
        val eventType =
            event.getEventIfNotHandled() ?: return
        when (eventType) {
            DeviceConnectivityTestResultEvent.Continue -> {
                setResult(Activity.RESULT_OK)
                finish()
            }
            DeviceConnectivityTestResultEvent.ResetNetworkSettings ->
                launchConfirmClearLoci(viewModel.job, viewModel.acuId)
            DeviceConnectivityTestResultEvent.ExceededMaxResetLimit ->
                showExceededResetLimitDialog()
        }
    }

    /**
     * Converts the launcher's ActivityResult into the request-code form that
     * onActivityResultReceived switches on.
     */
    private fun onConfirmClearLociResult(activityResult: ActivityResult) {
        onActivityResultReceived(
            REQUEST_CODE_CONFIRM_CLEAR_LOCI,
            activityResult.resultCode,
            activityResult.data,
        )
    }

    private fun onResetLociResult(result: ActivityResult) {
        onActivityResultReceived(
            REQUEST_CODE_REFRESH_CONNECTION,
            result.resultCode,
            result.data,
        )
    }

    /**
     * The request codes are used only to route results inside this class.
     */
    companion object {
        private const val REQUEST_CODE_REFRESH_CONNECTION = 7742
        private const val REQUEST_CODE_CONFIRM_CLEAR_LOCI = 2832

        /**
         * These keys are the contract with DeviceConnectivityTestResultViewModel, which reads the
         * same names from its SavedStateHandle.
         */
        const val EXTRA_JOB = "job"
        const val EXTRA_ACU_ID = "acu_id"
        const val EXTRA_DEVICE_CONNECTIVITY_TEST_STATUS = "device_connectivity_test_status"
        const val EXTRA_NETWORK_NAME = "network_name"

        /** Creates intent to launch DeviceConnectivityTestResultActivity. */
        fun createIntent(
            context: Context,
            job: Job,
            acuId: String,
            testStatus: DeviceConnectivityTestStatus,
            networkName: String?,
        ): Intent =
            Intent(context, DeviceConnectivityTestResultActivity::class.java).apply {
                putExtra(EXTRA_JOB, job)
                putExtra(EXTRA_ACU_ID, acuId)
                putExtra(EXTRA_DEVICE_CONNECTIVITY_TEST_STATUS, testStatus)
                // networkName may be null, and the view model reads it as optional.
                putExtra(EXTRA_NETWORK_NAME, networkName)
            }
    }
}
