/*
 * Runs the lockbox NFC assignment screen, switching between scanning, success, failure,
 * invalid-tag and NFC-disabled fragments. Each resume shows the scanning fragment. Each NFC intent
 * delivered through onNewIntent goes to LockboxAssignNfcViewModel, which works out the DSN, looks
 * the device up and saves lockbox progress. Invalid-tag events get this flow's own screen, and
 * other scan events go to the base activity. Continue returns RESULT_OK to the caller.
 */
package com.amazon.kfb.install.activityflows.lockbox.assignnfc

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle

import com.amazon.kfb.install.activityflows.common.nfc.base.AbstractNfcCheckActivity
import com.amazon.kfb.install.activityflows.virtualcallbox.nfccheck.NfcScanEvent
import com.amazon.kfb.install.activityflows.virtualcallbox.nfccheck.basic.BasicNfcCheckNfcNotEnabledFragment
import com.amazon.kfb.install.data.proguardexempt.model.Job
import com.amazon.kfb.install.data.proguardexempt.model.getFriendlyString

import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.parameter.parametersOf

class LockboxAssignNfcActivity : AbstractNfcCheckActivity() {
    private val tag = "LockboxAssignNfcActivity"

    companion object {
        /**
         * The job is stored under the "job" key. The whole extras bundle is later handed to the
         * view model as its Koin parameter.
         */
        fun createIntent(context: Context, job: Job) = Intent(context, LockboxAssignNfcActivity::class.java).apply {
            this.putExtra("job", job)
        }

        /**
         * A missing intent or missing extras becomes an empty Bundle, so Koin still receives
         * exactly one parameter.
         */
        private fun createParametersFromIntent(sender: LockboxAssignNfcActivity): ParametersHolder =
            parametersOf(sender.intent?.extras ?: Bundle())
    }

    /**
     * The view model is created lazily by Koin from this activity's extras on first access.
     */
    override val nfcViewModel: LockboxAssignNfcViewModel by viewModel { createParametersFromIntent(this) }

    override val logTag get() = tag
    override fun getToolbarTitle() = nfcViewModel.job.type.getFriendlyString(this)
    override fun onNfcFailedAlternateClicked() {
        launchUnableToComplete(nfcViewModel.job)
    }

    override fun startNfcFlow() {
        goToFragment(LockboxAssignNfcScanningFragment(), false)
    }

    override fun onScanSuccess() {
        goToFragment(LockboxAssignNfcSuccessFragment(), false)
    }

    override fun onScanFailed() {
        goToFragment(LockboxAssignNfcFailedFragment(), false)
    }

    /**
     * Incoming URIs are deliberately ignored here, because the DSN arrives through onNewIntent
     * instead.
     */
    override fun onUriResolved(uriReceived: Uri?) = Unit

    override fun onNfcDisabled() {
        goToFragment(
            BasicNfcCheckNfcNotEnabledFragment(),
            false
        )
    }

    override fun onContinueClicked() {
        // RESULT_OK tells the launching screen that the assignment finished.
        setResult(RESULT_OK)
        finish()
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // Every new NFC intent is handed to the view model, which resolves the DSN asynchronously.
        nfcViewModel.getDsnByIntent(intent)
    }

    override fun onResume() {
        super.onResume()
        // Because this runs on every resume, coming back to the activity replaces any result
        // screen with the scanning fragment.
        startNfcFlow()
    }

    override fun handleScanEvent(event: NfcScanEvent) {
        // Only InvalidTagScan is intercepted here. Other events keep the base activity's routing.
        if (event == NfcScanEvent.InvalidTagScan) {
            goToFragment(LockboxAssignNfcInvalidDataFragment(), false)
        } else {
            super.handleScanEvent(event)
        }
    }
}
