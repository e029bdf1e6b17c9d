/*
 * Reuses the virtual callbox property info check for Pictor Mini and changes only where its two
 * exit hooks lead: the feedback hook opens the Pictor Mini installation feedback screen, and the
 * incorrect-address hook opens generic call support.
 */
package com.amazon.kfb.install.activityflows.pictormini.nfccheck

import android.content.Context
import android.content.Intent
import com.amazon.kfb.install.activityflows.callsupport.GenericCallSupportActivity
import com.amazon.kfb.install.activityflows.feedback.pictormini.install.PictorMiniInstallationFeedbackActivity
import com.amazon.kfb.install.activityflows.virtualcallbox.propertyinfocheck.VirtualCallboxPropertyInfoCheckActivity
import com.amazon.kfb.install.business.proguardexempt.lams.apimodels.responses.AvcAddress
import com.amazon.kfb.install.data.proguardexempt.model.Job
import com.amazon.kfb.install.data.proguardexempt.model.getFriendlyString

class PictorMiniPropertyInfoCheckActivity : VirtualCallboxPropertyInfoCheckActivity() {
    companion object {
        /**
         * The directory validation activity builds this intent with the address it reads from its
         * nfcViewModel. The job and the address travel as the "job" and "avc_address" extras.
         */
        fun createIntent(context: Context, job: Job, avcAddress: AvcAddress): Intent =
            Intent(context, PictorMiniPropertyInfoCheckActivity::class.java).apply {
                putExtra("job", job)
                putExtra("avc_address", avcAddress)
            }
    }

    override val logTag: String
        get() = "PictorMiniPropertyInfoCheckActivity"

    /**
     * Recomputed on every read from the job type, with this activity as the context for the
     * friendly string.
     */
    val jobTypeLabel: String
        get() = job.type.getFriendlyString(this)

    override fun openInstallationFeedback() {
        startActivity(PictorMiniInstallationFeedbackActivity.createIntent(this, job, true))
    }

    /**
     * Only the job is passed on; the AVC address is not put in the support intent.
     */
    override fun openAddressIncorrectCallSupport() {
        startActivity(GenericCallSupportActivity.createIntent(this, job))
    }
}
