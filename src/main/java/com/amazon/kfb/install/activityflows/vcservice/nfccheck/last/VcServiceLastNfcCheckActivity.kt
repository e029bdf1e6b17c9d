package com.amazon.kfb.install.activityflows.vcservice.nfccheck.last

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import com.amazon.kfb.install.R
import com.amazon.kfb.install.activityflows.vcservice.general.VcServiceCallSupportActivity
import com.amazon.kfb.install.activityflows.virtualcallbox.nfccheck.AbstractNfcCheckActivity
import com.amazon.kfb.install.activityflows.virtualcallbox.nfccheck.AbstractNfcCheckViewModel
import com.amazon.kfb.install.activityflows.virtualcallbox.nfccheck.NfcScanEvent
import com.amazon.kfb.install.activityflows.virtualcallbox.nfccheck.basic.BasicNfcCheckNfcNotEnabledFragment
import com.amazon.kfb.install.activityflows.virtualcallbox.nfccheck.basic.BasicNfcCheckSuccessFragment
import com.amazon.kfb.install.activityflows.virtualcallbox.nfccheck.basic.DirectoryValidationErrorEvent
import com.amazon.kfb.install.data.proguardexempt.model.Job
import com.amazon.kfb.install.logging.LogUtils
import org.koin.androidx.viewmodel.ext.android.stateViewModel

/**
 * Last NFC scan in the VC service flow. A successful scan is checked against the resident
 * directory, and the resulting address is carried on to the property info check.
 */
class VcServiceLastNfcCheckActivity : AbstractNfcCheckActivity() {

    // The intent extras (carrying the job) seed the view model's saved state
    private val viewModel: Lazy<VcServiceLastNfcCheckViewModel> = stateViewModel(state = {
        intent?.extras ?: Bundle()
    })

    /**
     * Returns the activity's own view model instance, which the fragments also obtain through
     * sharedViewModel, so scan results and screen actions share one state.
     */
    override val viewModel2: VcServiceLastNfcCheckViewModel
        get() = viewModel.value

    override fun createViewModel(): AbstractNfcCheckViewModel {
        return viewModel2
    }

    override fun onScanFailed() {
        showFragment(VcServiceLastNfcCheckFailedFragment(), false)
    }

    override fun onNfcNotEnabled() {
        showFragment(BasicNfcCheckNfcNotEnabledFragment(), false)
    }

    override fun showScanScreen() {
        showFragment(VcServiceLastNfcCheckScanningFragment(), false)
    }

    override fun showSuccessScreen() {
        showFragment(BasicNfcCheckSuccessFragment(), false)
    }

    /**
     * Directory validation failures open their own screen through resultLauncher; every other
     * event takes the base handling.
     */
    override fun handleScanEvent(event: NfcScanEvent) {
        when (event) {
            is DirectoryValidationErrorEvent -> resultLauncher.launch(event.toIntent(this))
            else -> super.handleScanEvent(event)
        }
    }

    /**
     * avcAddress is set only after a successful directory validation. If it is null here, the
     * error is reported instead of navigating without an address.
     */
    override fun onContinueClicked() {
        val avcAddress = viewModel2.avcAddress
        if (avcAddress != null) {
            val intent = VcServicePropertyInfoCheckActivity.createIntent(
                this,
                viewModel2.job,
                avcAddress
            )
            startActivity(intent)
        } else {
            val exception = IllegalStateException("avcAddress was null upon continue clicked")
            viewModel2.reportError(exception)
        }
    }

    override fun onAlternateButtonClicked() {
        val intent = VcServiceCallSupportActivity.createIntent(this, viewModel2.job)
        startActivity(intent)
    }

    override val logTag = "VcServiceLastNfcCheckActivity"
    override val toolbarTitle: String
        get() = getString(R.string.vc_service_toolbar_title)

    /**
     * A null URI means the tag held no URI record. That is reported as an invalid tag and no
     * validation request is made.
     */
    override fun onUriResolved(uri: Uri?) {
        LogUtils.logger.debug(logTag, "NDEF Contains URI record: ${uri != null}")

        if (uri != null) {
            viewModel2.validateResidentDirectory(uri.toString())

        } else {
            viewModel2.notifyInvalidTag()
        }
    }

    companion object {
        /**
         * The "job" extra key must match the key read from the intent extras that seed the view
         * model.
         */
        fun createIntent(context: Context, job: Job): Intent {
            val intent = Intent(context, VcServiceLastNfcCheckActivity::class.java)
            intent.putExtra("job", job)

            return intent
        }
    }
}
