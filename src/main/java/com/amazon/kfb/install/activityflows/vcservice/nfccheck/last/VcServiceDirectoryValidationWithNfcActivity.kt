/*
 * Hosts the directory validation NFC flow for a service job. startNfcFlow puts the scanning
 * fragment on screen. When continue is clicked, the address held by the shared view model is
 * passed, together with the job, to the property info check screen.
 */
package com.amazon.kfb.install.activityflows.vcservice.nfccheck.last

import android.content.Context
import android.content.Intent
import com.amazon.kfb.install.activityflows.common.nfc.directoryvalidation.AbstractDirectoryValidationWithNfcActivity
import com.amazon.kfb.install.data.proguardexempt.model.Job

class VcServiceDirectoryValidationWithNfcActivity : AbstractDirectoryValidationWithNfcActivity() {
    override val logTag: String = VcServiceDirectoryValidationWithNfcActivity::class.java.simpleName

    override fun startNfcFlow() {
        goToFragment(VcServiceDirectoryValidationNfcScanningFragment(), false)
    }

    override fun onContinueClicked() {
        // A null address posts an error instead of navigating, because the next screen's intent
        // needs an address.
        val avcAddress = nfcViewModel.getAddress()
        if (avcAddress != null) {
            startActivity(VcServicePropertyInfoCheckActivity.createIntent(this, nfcViewModel.job, avcAddress))
        } else {
            nfcViewModel.postError(IllegalStateException("avcAddress was null upon continue clicked"))
        }
    }

    companion object {
        /**
         * The intent carries only the job under "job"; the address is filled in later by the
         * scanning flow.
         */
        fun createIntent(context: Context, job: Job): Intent {
            val intent = Intent(context, VcServiceDirectoryValidationWithNfcActivity::class.java)
            intent.putExtra("job", job)
            return intent
        }
    }
}
