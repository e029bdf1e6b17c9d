/*
 * Runs the NFC tag check for the power step of a service flow. It swaps in scanning, failure,
 * success and NFC-disabled screens as fragments, and it turns the view model's scan events into
 * navigation. The view model is built from the intent extras set by createIntent, and the success
 * fragment shares that instance. A URI read from a tag goes to the view model, which reports
 * success or an invalid tag. Continue then opens network info or the device report, depending on
 * the power-unknown flag.
 */
package com.amazon.kfb.install.activityflows.vcservice.nfccheck.power

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import com.amazon.kfb.install.R
import com.amazon.kfb.install.activityflows.callsupport.GenericCallSupportActivity
import com.amazon.kfb.install.activityflows.common.nfc.base.AbstractNfcCheckActivity
import com.amazon.kfb.install.activityflows.vcservice.devicestatusreport.VcServiceDeviceStatusReportActivity
import com.amazon.kfb.install.activityflows.vcservice.networkstatus.VcServiceNetworkInfoActivity
import com.amazon.kfb.install.activityflows.vcservice.nfccheck.common.VcServiceNfcCheckInvalidTagInfoActivity
import com.amazon.kfb.install.activityflows.vcservice.nfccheck.common.VcServiceNfcCheckScanningFragment
import com.amazon.kfb.install.activityflows.virtualcallbox.nfccheck.NfcScanEvent
import com.amazon.kfb.install.activityflows.virtualcallbox.nfccheck.basic.BasicNfcCheckNfcNotEnabledFragment
import com.amazon.kfb.install.data.proguardexempt.model.Job
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

class VcServicePowerNfcCheckActivity : AbstractNfcCheckActivity() {

    /**
     * Passes the intent extras to Koin as the view model's creation parameter, or an empty Bundle
     * when the intent has no extras.
     */
    override val viewModel: VcServicePowerNfcCheckViewModel by viewModel {
        parametersOf(intent?.extras ?: Bundle())
    }
    /**
     * Returns the same instance as viewModel, so the base class and this activity read and post
     * through one shared state.
     */
    override val nfcViewModel: VcServicePowerNfcCheckViewModel get() = viewModel

    // Retries the scan when the invalid tag info screen returns OK
    private val invalidTagInfoLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult(),
        ::onScanResult
    )

    override fun getToolbarTitle(): String = getString(R.string.vc_service_toolbar_title)
    override val logTag: String = "VcServicePowerNfcCheckActivity"

    /**
     * Any result other than RESULT_OK leaves the current screen unchanged, including a cancel from
     * pressing back.
     */
    private fun onScanResult(result: ActivityResult) {
        if (result.resultCode == RESULT_OK) viewModel.onTryAgainClicked()
    }

    /**
     * The non-null assertion throws if the job has no first device ID.
     */
    private fun openDeviceStatusReport() {
        startActivity(
            VcServiceDeviceStatusReportActivity.createIntent(
                context = this,
                job = viewModel.job,
                deviceId = viewModel.job.getFirstDeviceId()!!
            )
        )
    }

    /**
     * Each outcome replaces the shown fragment with that outcome's screen.
     */
    override fun startNfcFlow() = goToFragment(VcServiceNfcCheckScanningFragment(), false)

    override fun onScanFailed() = goToFragment(VcServicePowerNfcCheckFailedFragment(), false)

    override fun onScanSuccess() = goToFragment(VcServicePowerNfcCheckSuccessFragment(), false)

    /**
     * GoToDeviceReport comes from the success fragment's secondary button. An invalid tag opens
     * the info screen through the launcher, so its result returns to onScanResult. Any other event
     * is left to the base class.
     */
    override fun handleScanEvent(event: NfcScanEvent) = when (event) {
        VcServicePowerNfcScanEvent.GoToDeviceReport -> openDeviceStatusReport()
        NfcScanEvent.InvalidTagScan -> invalidTagInfoLauncher.launch(
            VcServiceNfcCheckInvalidTagInfoActivity.createIntent(this, viewModel.job)
        )
        else -> super.handleScanEvent(event)
    }

    /**
     * A null URI counts as an invalid tag scan, not as a failure.
     */
    override fun onUriResolved(uri: Uri?) = viewModel.onTagScanned(uri)

    /**
     * The alternate action on the failure screen leads to call support instead of another scan.
     */
    override fun onNfcFailedAlternateClicked() {
        startActivity(GenericCallSupportActivity.createIntent(context = this, job = viewModel.job))
    }

    override fun onNfcDisabled() = goToFragment(BasicNfcCheckNfcNotEnabledFragment(), false)

    /**
     * Unknown power goes to network info; otherwise it goes straight to the device report. The
     * non-null assertion throws if getFirstDeviceId() is null.
     */
    override fun onContinueClicked() {
        if (viewModel.isPowerUnknown) {
            startActivity(
                VcServiceNetworkInfoActivity.createIntent(
                    context = this,
                    job = viewModel.job
                )
            )
        } else {
            startActivity(
                VcServiceDeviceStatusReportActivity.createIntent(
                    context = this,
                    job = viewModel.job,
                    deviceId = viewModel.job.getFirstDeviceId()!!
                )
            )
        }
    }

    companion object {
        /**
         * The "is_power_unknown" key must match the key that VcServicePowerNfcCheckViewModel reads
         * from its SavedStateHandle.
         */
        fun createIntent(context: Context, job: Job, isPowerUnknown: Boolean): Intent =
            Intent(context, VcServicePowerNfcCheckActivity::class.java)
                .putExtra("job", job)
                .putExtra("is_power_unknown", isPowerUnknown)
    }
}
