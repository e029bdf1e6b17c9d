/*
 * Runs the final NFC tag check of the service flow by choosing the scanning, failure, NFC-off or
 * success screen and sharing one view model with those fragments. A URI read from the tag goes to
 * validateResidentDirectory. Its result either stores an address and shows success, or posts an
 * error event that handleScanEvent routes. Continue needs that stored address, while the alternate
 * button always opens call support with the same job.
 */
package com.amazon.kfb.install.activityflows.vcservice.nfccheck.last

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import com.amazon.kfb.install.R
import com.amazon.kfb.install.activityflows.vcservice.general.VcServiceCallSupportActivity
import com.amazon.kfb.install.activityflows.virtualcallbox.nfccheck.AbstractNfcCheckActivity
import com.amazon.kfb.install.activityflows.virtualcallbox.nfccheck.NfcScanEvent
import com.amazon.kfb.install.activityflows.virtualcallbox.nfccheck.basic.BasicNfcCheckNfcNotEnabledFragment
import com.amazon.kfb.install.activityflows.virtualcallbox.nfccheck.basic.BasicNfcCheckSuccessFragment
import com.amazon.kfb.install.activityflows.virtualcallbox.nfccheck.basic.DirectoryValidationErrorEvent
import com.amazon.kfb.install.data.proguardexempt.model.Job
import com.amazon.kfb.install.logging.LogUtils
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

class VcServiceLastNfcCheckActivity : AbstractNfcCheckActivity() {

    /**
     * The intent extras (carrying the job) go to the view model, which the fragments also obtain
     * through activityViewModel, so scan results and screen actions share one state.
     */
    override val viewModel: VcServiceLastNfcCheckViewModel by viewModel {
        parametersOf(intent?.extras ?: Bundle())
    }

    override fun onScanFailed() {
        goToFragment(VcServiceLastNfcCheckFailedFragment(), false)
    }

    override fun onNfcNotEnabled() {
        goToFragment(BasicNfcCheckNfcNotEnabledFragment(), false)
    }

    override fun showScanScreen() {
        goToFragment(VcServiceLastNfcCheckScanningFragment(), false)
    }

    override fun showSuccessScreen() {
        goToFragment(BasicNfcCheckSuccessFragment(), false)
    }

    override fun handleScanEvent(event: NfcScanEvent) {
        // A directory validation error builds its own intent and starts it through resultLauncher;
        // every other event, including unknown validation errors, gets the base handling.
        when (event) {
            is DirectoryValidationErrorEvent -> resultLauncher.launch(event.createIntent(this))
            else -> super.handleScanEvent(event)
        }
    }

    override fun onContinueClicked() {
        val avcAddress = viewModel.avcAddress
        // The address is set only when the directory check succeeds, so a null here means Continue
        // was reached without one; the failure is posted to the view model instead of starting the
        // next screen.
        if (avcAddress != null) {
            val intent = VcServicePropertyInfoCheckActivity.createIntent(
                this,
                viewModel.job,
                avcAddress
            )
            startActivity(intent)
        } else {
            val exception = IllegalStateException("avcAddress was null upon continue clicked")
            viewModel.postError(exception)
        }
    }

    override fun onAlternateButtonClicked() {
        val intent = VcServiceCallSupportActivity.createIntent(this, viewModel.job)
        startActivity(intent)
    }

    override val logTag = "VcServiceLastNfcCheckActivity"
    override fun getToolbarTitle(): String = getString(R.string.vc_service_toolbar_title)

    override fun onUriResolved(uri: Uri?) {
        // Logs only whether a URI was found, never its value.
        LogUtils.debugWithTag(logTag, "NDEF Contains URI record: ${uri != null}")

        // A null URI is reported as an invalid tag without sending any request.
        if (uri != null) {
            viewModel.validateResidentDirectory(uri.toString())

        } else {
            viewModel.notifyInvalidTag()
        }
    }

    companion object {
        fun createIntent(context: Context, job: Job): Intent {
            val intent = Intent(context, VcServiceLastNfcCheckActivity::class.java)
            // Uses the "job" key that the intro screen also reads with getSerializableExtra; this
            // screen hands all its extras to the view model.
            intent.putExtra("job", job)

            return intent
        }
    }
}
