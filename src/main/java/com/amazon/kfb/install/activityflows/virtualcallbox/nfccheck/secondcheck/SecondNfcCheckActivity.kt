/*
 * Runs the second NFC tag check of a virtual callbox plate install. It shows one fragment per scan
 * state (scanning, success, failure, NFC disabled) and passes a scanned tag's URI to the view
 * model for resident-directory validation. A directory validation error launches that event's own
 * intent through the activity result launcher. On continue, the job and the address held by the
 * view model open the property info check activity. The view model is built from this activity's
 * intent extras, and the fragments reach the same instance through activity scope.
 */
package com.amazon.kfb.install.activityflows.virtualcallbox.nfccheck.secondcheck

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import com.amazon.kfb.install.activityflows.virtualcallbox.nfccheck.NfcScanEvent
import com.amazon.kfb.install.activityflows.virtualcallbox.nfccheck.VcPlateInstallAbstractNfcCheckViewModel
import com.amazon.kfb.install.activityflows.virtualcallbox.nfccheck.VcPlateInstallAbstractNfcScanActivity
import com.amazon.kfb.install.activityflows.virtualcallbox.nfccheck.basic.DirectoryValidationErrorEvent
import com.amazon.kfb.install.activityflows.virtualcallbox.propertyinfocheck.VirtualCallboxPropertyInfoCheckActivity
import com.amazon.kfb.install.data.proguardexempt.model.Job
import com.amazon.kfb.install.logging.LogUtils
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import java.io.Serializable

class SecondNfcCheckActivity : VcPlateInstallAbstractNfcScanActivity() {

    companion object {
        /**
         * The extras set here become the view model's parameter bundle through viewModelLazy.
         */
        fun createIntent(context: Context, job: Job): Intent {
            val intent = Intent(context, SecondNfcCheckActivity::class.java)
            intent.putExtra("job", job)
            return intent
        }
    }

    override val logTag = "SecondNfcCheckActivity"

    // The view model is created with the launching intent's extras as its parameters
    private val viewModelLazy = viewModel<SecondNfcCheckViewModel> {
        // If the intent or its extras are null, an empty Bundle is passed instead.
        parametersOf(intent?.extras ?: Bundle())
    }

    private var scanAllowed = false

    /**
     * Back press is allowed only while scanAllowed is true, and it starts as false.
     */
    override fun isBackPressAllowed(): Boolean {
        return scanAllowed
    }

    /**
     * Each state screen is shown with addToBackStack = false, so state changes add no back stack
     * entries.
     */
    override fun onScanFailed() {
        goToFragment(SecondNfcCheckFailedFragment(), addToBackStack = false)
    }

    override fun onNfcDisabled() {
        goToFragment(SecondNfcCheckNfcNotEnabledFragment(), addToBackStack = false)
    }

    override fun startNfcFlow() {
        goToFragment(SecondNfcCheckScanningFragment(), addToBackStack = false)
    }

    override fun onScanSuccess() {
        goToFragment(SecondNfcCheckSuccessFragment(), addToBackStack = false)
    }

    override fun handleScanEvent(event: NfcScanEvent) {
        when (event) {
            is DirectoryValidationErrorEvent -> {
                // The event builds its own intent, which is launched for a result instead of
                // showing a state screen; every other event goes to the base handling.
                getActivityResultLauncher().launch(event.createIntent(this))
            }
            else -> super.handleScanEvent(event)
        }
    }

    override fun onContinueClicked() {
        // The address is nullable, so navigation only happens once the view model holds one;
        // otherwise the error is logged and the user stays on this screen.
        val avcAddress = nfcViewModel.address
        if (avcAddress != null) {
            startActivity(
                VirtualCallboxPropertyInfoCheckActivity.createIntent(
                    this,
                    nfcViewModel.job,
                    avcAddress
                )
            )
        } else {
            LogUtils.instance.logErrorWithTag(logTag, "avcAddress was null upon continue clicked")
        }
    }

    override fun onUriResolved(uri: Uri?) {
        LogUtils.instance.debugWithTag(logTag, "NDEF Contains URI record: ${uri != null}")
        // A null URI means the NDEF message carried no URI record, which counts as an invalid tag
        // scan.
        if (uri != null) {
            nfcViewModel.validateResidentDirectory(uri.toString())
        } else {
            nfcViewModel.onInvalidTagScan()
        }
    }

    /**
     * vcPlateViewModel and nfcViewModel both return the same lazily created instance.
     */
    override val vcPlateViewModel: VcPlateInstallAbstractNfcCheckViewModel
        get() = nfcViewModel

    override val nfcViewModel: SecondNfcCheckViewModel
        get() = viewModelLazy.value

    override fun onPrimaryButtonClick(dialogID: Int, payload: Serializable?) {
        // The primary button of dialog 90176 closes this activity; every other dialog ID falls
        // through to the base handling.
        if (dialogID == 90176) {
            finish()
        } else {
            super.onPrimaryButtonClick(dialogID, payload)
        }
    }
}
