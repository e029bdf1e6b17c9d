/*
 * Base activity for device OTA screens that turns view model events into dialogs, a web page and
 * two child activities, then feeds their results back into the view model. Subclasses provide the
 * binding type, the view model and setUpViews. The connectivity test activity returns a
 * DeviceConnectivityTestStatus passed to onConnectivityTestResult, and the test result activity
 * returns a code mapped to view model calls. Refreshing is tied to the lifecycle: onResume
 * requests a refresh and starts polling, and onPause stops polling.
 */
package com.amazon.kfb.install.activityflows.deviceoverview.ota

import android.app.Activity
import android.content.Intent
import android.os.Build
import android.os.Bundle
import androidx.activity.result.contract.ActivityResultContracts
import androidx.databinding.ViewDataBinding
import com.amazon.kfb.install.R
import com.amazon.kfb.install.activityflows.deviceconnectivity.TestDeviceConnectivityActivity
import com.amazon.kfb.install.activityflows.deviceconnectivity.testresult.DeviceConnectivityTestResultActivity
import com.amazon.kfb.install.activityflows.deviceoverview.DeviceEvent
import com.amazon.kfb.install.activityflows.deviceoverview.DeviceOtaEvent
import com.amazon.kfb.install.activityflows.deviceoverview.connectivity.DeviceConnectivityAbstractActivity
import com.amazon.kfb.install.activityflows.webview.GenericWebViewActivity
import com.amazon.kfb.install.business.proguardexempt.lams.apimodels.DeviceConnectivityTestStatus
import com.amazon.kfb.install.data.proguardexempt.FIRMWARE_VERSION_NUMBER_6_3_0
import com.amazon.kfb.install.logging.LogUtils
import com.amazon.kfb.install.util.VersionNumber
import java.io.Serializable

abstract class DeviceOtaAbstractActivity<B : ViewDataBinding> : DeviceConnectivityAbstractActivity<B>() {
    abstract override val viewModel: DeviceOtaAbstractViewModel

    abstract fun setUpViews()

    /**
     * Both launchers are created as property initializers because registerForActivityResult must
     * be called before the activity reaches STARTED.
     */
    private val connectivityTestLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { handleConnectivityResult(it.resultCode, it.data) }

    private val testResultLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { handleTestResultCode(it.resultCode) }

    /**
     * Result codes not listed below are ignored without logging.
     */
    private fun handleTestResultCode(resultCode: Int) {
        when (resultCode) {
            Activity.RESULT_OK -> {
                viewModel.onSstResultConfirmed()
            }

            // RESULT_CANCELED and code 2 are treated alike and only logged.
            Activity.RESULT_CANCELED,
            2 -> {
                // The user left the test result screen without a further action
                LogUtils.instance.logInfoWithTag(logTag, "Backed out of the test result screen")
            }

            // Code 4 makes the view model re-evaluate connectivity.
            4 -> {
                viewModel.onDeviceConnectivityChanged()
            }
        }
    }

    private fun handleConnectivityResult(resultCode: Int, data: Intent?) {
        // A null Intent is dropped even with RESULT_OK, since the status is read from its extras.
        data ?: return
        if (resultCode == Activity.RESULT_OK) {
            val result =
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    data.getSerializableExtra(
                        "device_connectivity_test_status",
                        DeviceConnectivityTestStatus::class.java
                    )
                } else {
                    @Suppress("DEPRECATION")
                    data.getSerializableExtra("device_connectivity_test_status") as? DeviceConnectivityTestStatus
                }
            // A missing or mistyped extra means the view model is not told anything.
            result?.let {
                viewModel.onConnectivityTestResult(it)
            }
        }
    }

    /**
     * Picks the LED patterns page from the firmware version, with three possible URLs.
     */
    override fun onRetryClicked() {
        val firmwareVersion = viewModel.firmwareVersion.value
        val resIdString = (if (firmwareVersion != null) {
            // compareTo results of 0 or more pick the 6.3-and-up URL, so a version equal to
            // FIRMWARE_VERSION_NUMBER_6_3_0 counts as 6.3 and up; an unparseable version gives
            // null and falls through to the default URL.
            when(VersionNumber.parseOrNull(firmwareVersion)?.compareTo(FIRMWARE_VERSION_NUMBER_6_3_0)) {
                null -> null
                in 0..Int.MAX_VALUE -> R.string.led_patterns_url_6_3_up_firmware
                else -> R.string.led_patterns_url_below_6_3_firmware
            }
        } else null)
        // if versionString is not available, use default url
            ?: R.string.led_patterns_url

        startActivity(
            GenericWebViewActivity.createIntent(
                context = this,
                webUrl = getString(resIdString),
                javaScriptEnabled = true
            )
        )
    }

    /**
     * Events not matched here are passed on to the superclass handler.
     */
    override fun handleDeviceEvent(event: DeviceEvent) {
        when (event) {
            is DeviceOtaEvent.UpdateFailedTryAgain -> {
                showUpdateFailedDialog()
            }

            is DeviceOtaEvent.GoToDeviceConnectivityTest -> {
                // The job and ids for the test come from the event itself, whereas the result
                // screen below takes job and acuId from the view model.
                connectivityTestLauncher.launch(
                    TestDeviceConnectivityActivity.createIntent(
                        this,
                        event.job,
                        event.acuId,
                        event.acuType,
                        event.deviceMountType
                    )
                )
            }

            is DeviceOtaEvent.DeviceConnectivityTestDone -> {
                testResultLauncher.launch(
                    DeviceConnectivityTestResultActivity.createIntent(
                        this,
                        viewModel.job,
                        viewModel.acuId,
                        event.testStatus,
                        event.networkName
                    )
                )
            }

            is DeviceOtaEvent.OtaTimedOut -> {
                showCannotUpdateDialog()
            }

            else -> super.handleDeviceEvent(event)
        }
    }

    /**
     * Id 22019 is matched in onPrimaryButtonClick, so pressing try again starts a new refresh.
     */
    private fun showUpdateFailedDialog() {
        showBasicDialog(
            title = getString(R.string.firmware_update_failed),
            message = getString(R.string.firmware_update_failed_message),
            primaryButtonText = getString(R.string.try_again),
            id = 22019,
        )
    }

    /**
     * Id 1208 is not matched in onPrimaryButtonClick, so its button click goes to the superclass.
     */
    private fun showCannotUpdateDialog() {
        showBasicDialog(
            title = getString(R.string.firmware_cannot_be_updated_at_this_time),
            primaryButtonText = getString(R.string.ok),
            iconRes = R.drawable.warning,
            id = 1208
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Runs once per creation, after the superclass onCreate has finished.
        setUpViews()
    }

    override fun onPause() {
        super.onPause()
        // Stops polling while the screen is not in the foreground; onResume restarts it.
        viewModel.stopRefreshPolling()
    }

    override fun onPrimaryButtonClick(dialogId: Int, payload: Serializable?) {
        when (dialogId) {
            22019 -> {
                // Retries the connectivity and OTA refresh, passing false.
                viewModel.refreshConnectivityAndOta(false)
            }

            else -> super.onPrimaryButtonClick(dialogId, payload)
        }
    }
    override fun onResume() {
        super.onResume()
        // Refreshes at once on every resume, then keeps polling until onPause.
        viewModel.onRefreshRequested()
        viewModel.startRefreshPolling()
    }

    companion object
}
