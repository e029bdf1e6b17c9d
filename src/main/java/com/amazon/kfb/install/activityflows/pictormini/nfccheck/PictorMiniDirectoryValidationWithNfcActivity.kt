/*
 * Runs the Pictor Mini step of the shared NFC directory validation flow. startNfcFlow shows the
 * Pictor Mini scanning fragment, and the continue handler passes the job and the AVC address held
 * in nfcViewModel to the property info check activity.
 */
package com.amazon.kfb.install.activityflows.pictormini.nfccheck

import android.content.Context
import android.content.Intent
import com.amazon.kfb.install.activityflows.common.nfc.directoryvalidation.AbstractDirectoryValidationWithNfcActivity
import com.amazon.kfb.install.data.proguardexempt.model.Job

/**
 * The directory validation activity for Pictor Mini. It starts with the [PictorMiniDirectoryValidationNfcScanningFragment]
 * and continues to [PictorMiniPropertyInfoCheckActivity] once an AVC address is known.
 */
class PictorMiniDirectoryValidationWithNfcActivity : AbstractDirectoryValidationWithNfcActivity() {
    companion object {
        fun createIntent(context: Context, job: Job): Intent = Intent(context, PictorMiniDirectoryValidationWithNfcActivity::class.java).apply {
            putExtra("job", job)
        }
    }

    override val logTag: String = "PictorMiniLastNfcCheckActivity"

    override fun startNfcFlow() {
        goToFragment(PictorMiniDirectoryValidationNfcScanningFragment(), false)
    }

    /**
     * The elvis branch runs only when getAddress returns null, because the let block returns the
     * Unit from startActivity. In that case no activity is started and the error is posted to
     * nfcViewModel.
     */
    override fun onContinueClicked() {
        nfcViewModel.getAddress()?.let { avcAddress ->
            startActivity(PictorMiniPropertyInfoCheckActivity.createIntent(this, nfcViewModel.job, avcAddress))
        }
            ?: nfcViewModel.postError(
                IllegalStateException("avcAddress was null upon continue clicked")
            )
    }
}
