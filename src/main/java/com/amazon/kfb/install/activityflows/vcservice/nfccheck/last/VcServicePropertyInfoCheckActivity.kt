/*
 * Reuses the virtual callbox property info check screen for a service job and overrides only the
 * toolbar title and where two actions lead. Installation feedback opens the technician issues
 * selection, and an incorrect address opens generic call support. Both targets receive the current
 * job.
 */
package com.amazon.kfb.install.activityflows.vcservice.nfccheck.last

import android.content.Context
import android.content.Intent
import com.amazon.kfb.install.activityflows.callsupport.GenericCallSupportActivity
import com.amazon.kfb.install.activityflows.vcservice.technicianissues.VcServiceSelectTechnicianIssuesActivity
import com.amazon.kfb.install.activityflows.virtualcallbox.propertyinfocheck.VirtualCallboxPropertyInfoCheckActivity
import com.amazon.kfb.install.business.proguardexempt.lams.apimodels.responses.AvcAddress
import com.amazon.kfb.install.data.proguardexempt.model.Job
import com.amazon.kfb.install.data.proguardexempt.model.getFriendlyString

class VcServicePropertyInfoCheckActivity : VirtualCallboxPropertyInfoCheckActivity() {
    override val logTag: String = VcServicePropertyInfoCheckActivity::class.java.simpleName
    override fun getToolbarTitle(): String = job.type.getFriendlyString(this)

    override fun openInstallationFeedback() {
        startActivity(VcServiceSelectTechnicianIssuesActivity.createIntent(this, job))
    }

    override fun openAddressIncorrectCallSupport() {
        startActivity(GenericCallSupportActivity.createIntent(this, job))
    }

    companion object {
        /**
         * Carries the job under "job" and the address taken from the directory validation view
         * model under "avc_address".
         */
        fun createIntent(context: Context, job: Job, avcAddress: AvcAddress): Intent {
            val intent = Intent(context, VcServicePropertyInfoCheckActivity::class.java)
            intent.putExtra("job", job)
            intent.putExtra("avc_address", avcAddress)
            return intent
        }
    }
}
