/*
 * Runs the lockbox service NFC check inside one activity by swapping fragments. The scanning
 * screen appears on each resume, and a success, failure, invalid-data or incorrect-device screen
 * replaces it as outcomes come in. The job travels in the intent extras into the view model and is
 * read back for the toolbar title and the next step. Each new intent the activity receives is
 * handed to the view model.
 */
package com.amazon.kfb.install.activityflows.lockbox.service.nfccheck

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import com.amazon.kfb.install.activityflows.common.nfc.base.AbstractNfcCheckActivity
import com.amazon.kfb.install.activityflows.lockbox.service.damagevisible.LockboxServiceDamageVisibleActivity
import com.amazon.kfb.install.activityflows.virtualcallbox.nfccheck.NfcScanEvent
import com.amazon.kfb.install.activityflows.virtualcallbox.nfccheck.basic.BasicNfcCheckNfcNotEnabledFragment
import com.amazon.kfb.install.data.proguardexempt.model.Job
import com.amazon.kfb.install.data.proguardexempt.model.getFriendlyString
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

class LockboxServiceNfcCheckActivity: AbstractNfcCheckActivity() {
    companion object {
        /**
         * The whole extras bundle, this "job" entry included, is what the view model is built
         * with.
         */
        fun createIntent(context: Context, job: Job) : Intent = Intent(context, LockboxServiceNfcCheckActivity::class.java).apply {
            putExtra("job", job)
        }
    }

    override val logTag: String = "LockboxServiceNfcCheckActivity"

    // The view model receives the launching intent's extras (or an empty bundle)
    override val nfcViewModel: LockboxServiceNfcCheckViewModel by viewModel {
        // The empty Bundle fallback lets construction proceed when the intent has no extras.
        parametersOf(intent?.extras ?: Bundle())
    }


    override fun startNfcFlow() {
        goToFragment(LockboxServiceNfcCheckScanningFragment(), false)
    }

    override fun onScanFailed() {
        goToFragment(LockboxServiceNfcCheckFailedFragment(), false)
    }

    override fun onScanSuccess() {
        goToFragment(LockboxServiceNfcCheckSuccessFragment(), false)
    }

    /**
     * Lockbox outcomes are matched first, and any other event falls to the base handler.
     */
    override fun handleScanEvent(event: NfcScanEvent) {
        when (event) {
            NfcScanEvent.InvalidTagScan -> {
                goToFragment(LockboxServiceNfcCheckInvalidDataFragment(), false)
            }
            LockboxServiceNfcCheckEvent.IncorrectDevice -> {
                goToFragment(LockboxServiceNfcCheckIncorrectDeviceFragment(), false)
            }
            else -> super.handleScanEvent(event)
        }
    }


    override fun onNfcDisabled() {
        goToFragment(BasicNfcCheckNfcNotEnabledFragment(), false)
    }

    override fun getToolbarTitle(): String {
        return nfcViewModel.job.type.getFriendlyString(this)
    }

    override fun onNfcFailedAlternateClicked() {
        launchUnableToComplete(nfcViewModel.job)
    }

    override fun onContinueClicked() {
        startActivity(LockboxServiceDamageVisibleActivity.createIntent(this, nfcViewModel.job))
    }

    override fun onUriResolved(uriReceived: Uri?) {
        // Tag URIs are not used in this flow
    }

    /**
     * Because startNfcFlow runs on every resume, coming back here shows the scanning screen, not
     * the last result.
     */
    override fun onResume() {
        super.onResume()
        startNfcFlow()
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        nfcViewModel.getDsnByIntent(intent)
    }
}
