/*
 * Runs the first NFC check of a service job by overriding the shared NFC check base's hooks. Each
 * state hook swaps in one fragment, and onUriResolved forwards the tag URI to the view model.
 * handleScanEvent singles out two events that open info screens through one shared result
 * launcher, and a RESULT_OK from either screen makes the view model try again. Continue and the
 * failed-scan alternate action each start the next screen with the job.
 */
package com.amazon.kfb.install.activityflows.vcservice.nfccheck.first

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import com.amazon.kfb.install.R
import com.amazon.kfb.install.activityflows.common.nfc.base.AbstractNfcCheckActivity
import com.amazon.kfb.install.activityflows.vcservice.addpreservicephoto.VcAddPreServiceJobCategoryImageActivity
import com.amazon.kfb.install.activityflows.vcservice.nfccheck.common.VcServiceNfcCheckFailedFragment
import com.amazon.kfb.install.activityflows.vcservice.nfccheck.common.VcServiceNfcCheckInvalidTagInfoActivity
import com.amazon.kfb.install.activityflows.vcservice.nfccheck.common.VcServiceNfcCheckScanningFragment
import com.amazon.kfb.install.activityflows.vcservice.nfccheck.unabletoscan.VcServiceUnableToTapBarcodeCaptureActivity
import com.amazon.kfb.install.activityflows.virtualcallbox.nfccheck.NfcScanEvent
import com.amazon.kfb.install.activityflows.virtualcallbox.nfccheck.basic.BasicNfcCheckNfcNotEnabledFragment
import com.amazon.kfb.install.activityflows.virtualcallbox.nfccheck.basic.BasicNfcCheckSuccessFragment
import com.amazon.kfb.install.data.proguardexempt.model.Job
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

class VcServiceFirstNfcCheckActivity : AbstractNfcCheckActivity() {
    companion object {
        fun createIntent(
            context: Context,
            job: Job,
        ): Intent {
            return Intent(context, VcServiceFirstNfcCheckActivity::class.java)
                .apply {
                    putExtra("job", job)
                }
        }

        /**
         * An extension on the activity so it can reach nfcViewModel. Any result other than
         * RESULT_OK, such as RESULT_CANCELED from a screen closed without a result, leaves the
         * scan state untouched.
         */
        private fun VcServiceFirstNfcCheckActivity.onInfoResult(result: ActivityResult) {
            if (result.resultCode == Activity.RESULT_OK) {
                nfcViewModel.onTryAgainClicked()
            }
        }
    }

    private val tag = "VcServiceFirstNfcCheckActivity"
    override val logTag: String
        get() = tag

    /**
     * Koin builds the view model from the launch extras, and an intent without extras passes an
     * empty Bundle instead of null.
     */
    override val nfcViewModel: VcServiceFirstNfcCheckViewModel by viewModel {
        parametersOf(intent?.extras ?: Bundle())
    }

    /**
     * Registered in a property initializer because AndroidX requires registration before the
     * activity is started. Both info screens use this launcher, so all their results arrive in
     * onInfoResult.
     */
    private val infoLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            onInfoResult(result)
        }

    override fun getToolbarTitle(): String = getString(R.string.vc_service_toolbar_title)

    override fun onScanFailed() {
        goToFragment(VcServiceNfcCheckFailedFragment(), false)
    }

    override fun onNfcDisabled() {
        goToFragment(BasicNfcCheckNfcNotEnabledFragment(), false)
    }

    override fun startNfcFlow() {
        goToFragment(VcServiceNfcCheckScanningFragment(), false)
    }

    override fun onScanSuccess() {
        goToFragment(BasicNfcCheckSuccessFragment(), false)
    }

    /**
     * Only these two events are handled here, and every other event falls through to the base
     * implementation.
     */
    override fun handleScanEvent(event: NfcScanEvent) {
        when (event) {
            NfcScanEvent.InvalidTagScan -> {
                infoLauncher.launch(
                    VcServiceNfcCheckInvalidTagInfoActivity.createIntent(
                        this,
                        nfcViewModel.job,
                    ),
                )
            }
            VcServiceFirstNfcScanEvent.SignageUidMismatch -> {
                infoLauncher.launch(
                    VcServiceFirstNfcCheckSignageUidMismatchInfoActivity.createIntent(
                        this,
                        nfcViewModel.job,
                    ),
                )
            }
            else -> super.handleScanEvent(event)
        }
    }

    /**
     * Starts the pre-service photo step with the job and false. This call does not finish the
     * current activity itself.
     */
    override fun onContinueClicked() {
        startActivity(
            VcAddPreServiceJobCategoryImageActivity.createIntent(
                this,
                nfcViewModel.job,
                false,
            ),
        )
    }

    override fun onNfcFailedAlternateClicked() {
        startActivity(VcServiceUnableToTapBarcodeCaptureActivity.createIntent(this, nfcViewModel.job))
    }

    /**
     * The URI may be null and is passed on unchanged, with no check here.
     */
    override fun onUriResolved(uriReceived: Uri?) {
        nfcViewModel.onNfcTagScanned(uriReceived)
    }
}
