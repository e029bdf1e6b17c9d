/*
 * Connects an NFC tag scan to a directory check. When a tag yields a URI, the URI is sent to the
 * view model for validation, and a tag without one counts as an invalid scan. Scan outcomes switch
 * the shown fragment. A directory validation error launches the intent that the error event
 * builds, through the activity result launcher. Any other event is passed on to the base class.
 * The view model is created by Koin on first use, from the intent's extras.
 */
package com.amazon.kfb.install.activityflows.common.nfc.directoryvalidation

import android.net.Uri
import android.os.Bundle

import com.amazon.kfb.install.activityflows.callsupport.GenericCallSupportActivity
import com.amazon.kfb.install.activityflows.common.nfc.base.AbstractNfcCheckActivity
import com.amazon.kfb.install.activityflows.virtualcallbox.nfccheck.NfcScanEvent
import com.amazon.kfb.install.activityflows.virtualcallbox.nfccheck.basic.BasicNfcCheckNfcNotEnabledFragment
import com.amazon.kfb.install.activityflows.virtualcallbox.nfccheck.basic.BasicNfcCheckSuccessFragment
import com.amazon.kfb.install.activityflows.virtualcallbox.nfccheck.basic.DirectoryValidationErrorEvent
import com.amazon.kfb.install.data.proguardexempt.model.getFriendlyString
import com.amazon.kfb.install.logging.LogUtils

import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.parameter.parametersOf

abstract class AbstractDirectoryValidationWithNfcActivity : AbstractNfcCheckActivity() {
    /**
     * The factory always gets a Bundle: the intent's extras, or an empty Bundle when the intent or
     * its extras are null.
     */
    override val nfcViewModel: DirectoryValidationWithNfcViewModel by viewModel(parameters = { buildParametersFromIntent(this) })

    override fun onScanFailed() {
        goToFragment(DirectoryValidationNfcCheckFailedFragment(), false)
    }

    override fun onNfcDisabled() {
        goToFragment(BasicNfcCheckNfcNotEnabledFragment(), false)
    }

    override fun onScanSuccess() {
        goToFragment(BasicNfcCheckSuccessFragment(), false)
    }

    override fun handleScanEvent(event: NfcScanEvent) {
        if (event is DirectoryValidationErrorEvent) {
            // The error event builds its own intent from this activity. The launcher is used so
            // the result can come back to this activity.
            with(getActivityResultLauncher()) { launch(event.createIntent(this@AbstractDirectoryValidationWithNfcActivity)) }
        } else {
            super.handleScanEvent(event)
        }
    }

    private fun buildParametersFromIntent(activity: AbstractDirectoryValidationWithNfcActivity): ParametersHolder {
        return parametersOf(activity.intent?.extras ?: Bundle())
    }

    override fun getToolbarTitle(): String {
        // The title comes from the view model's job, so the job must be available once the view
        // model is built from the extras.
        return nfcViewModel.job.type.getFriendlyString(this)
    }

    override fun onNfcFailedAlternateClicked() {
        // The alternate action on the failure screen opens call support for the current job.
        startActivity(GenericCallSupportActivity.createIntent(this, nfcViewModel.job))
    }

    override fun onUriResolved(uri: Uri?) {
        // Only whether a URI was found is logged, not the URI itself.
        LogUtils.instance.debugWithTag(logTag, "NDEF Contains URI record: ${uri != null}")
        if (uri != null) {
            nfcViewModel.validateAddress(uri.toString())
        } else {
            nfcViewModel.onInvalidTagScan()
        }
    }
}
