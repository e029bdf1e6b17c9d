/*
 * Runs the NFC pre-check for a job: the base scan activity reports results through the overridden
 * hooks, and each hook swaps in the matching pre-check fragment. A resolved tag URI becomes
 * success or an invalid-tag scan on the view model, and Continue opens the tamper check for the
 * same job.
 */
package com.amazon.kfb.install.activityflows.virtualcallbox.nfccheck.precheck

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import com.amazon.kfb.install.activityflows.virtualcallbox.nfccheck.VcPlateInstallAbstractNfcCheckViewModel
import com.amazon.kfb.install.activityflows.virtualcallbox.nfccheck.VcPlateInstallAbstractNfcScanActivity
import com.amazon.kfb.install.activityflows.virtualcallbox.tampercheck.VirtualCallboxTamperCheckActivity
import com.amazon.kfb.install.data.proguardexempt.model.Job
import com.amazon.kfb.install.logging.LogUtils
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.parameter.parametersOf

class NfcPreCheckActivity : VcPlateInstallAbstractNfcScanActivity() {
    override val logTag = "NfcPreCheckActivity"

    /**
     * Koin builds the view model scoped to this activity, passing the launch extras as its
     * parameter.
     */
    override val vcPlateViewModel: NfcPreCheckViewModel by viewModel { createParameters(this) }

    /**
     * This is the same object as vcPlateViewModel, so the base scan flow and this activity share one
     * state.
     */
    override val nfcViewModel: VcPlateInstallAbstractNfcCheckViewModel
        get() = vcPlateViewModel

    override fun onScanSuccess() {
        goToFragment(NfcPreCheckSuccessFragment(), false)
    }

    override fun onScanFailed() {
        goToFragment(NfcPreCheckFailedFragment(), false)
    }

    override fun onNfcDisabled() {
        goToFragment(NfcPreCheckNfcNotEnabledFragment(), false)
    }

    override fun startNfcFlow() {
        goToFragment(NfcPreCheckScanningFragment(), false)
    }

    override fun onContinueClicked() {
        // Uses the job held by the view model rather than reading the intent again.
        startActivity(VirtualCallboxTamperCheckActivity.createIntent(this, vcPlateViewModel.job))
    }

    /**
     * Only the presence of a URI record is checked, not its value; for example, a tag that yields
     * null goes to onInvalidTagScan.
     */
    override fun onUriResolved(uri: Uri?) {
        val containsUri = uri != null
        LogUtils.instance.debugWithTag(
            logTag,
            "NDEF Contains URI record: $containsUri",
        )
        if (containsUri) {
            vcPlateViewModel.onScanSuccess()
        } else {
            vcPlateViewModel.onInvalidTagScan()
        }
    }

    // Hands the launch extras (or an empty bundle) to the view model.
    private fun createParameters(activity: NfcPreCheckActivity): ParametersHolder =
        parametersOf(activity.intent?.extras ?: Bundle())

    companion object {
        // The job travels under the "job" key, in the extras that createParameters later hands to
        // the view model.
        fun createIntent(context: Context, job: Job): Intent {
            return Intent(context, NfcPreCheckActivity::class.java).run {
                putExtra("job", job)
                this
            }
        }
    }
}
