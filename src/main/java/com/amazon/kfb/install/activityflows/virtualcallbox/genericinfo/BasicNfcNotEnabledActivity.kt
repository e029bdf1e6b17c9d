/*
 * Hosts BasicNfcNotEnabledFragment and chooses the toolbar title from the Job passed in the "job"
 * extra. Install and service lockbox jobs show their type's friendly string, and every other job
 * type shows the virtual callbox title.
 */
package com.amazon.kfb.install.activityflows.virtualcallbox.genericinfo

import android.content.Context
import android.content.Intent
import android.os.Build

import androidx.fragment.app.Fragment

import com.amazon.kfb.install.R
import com.amazon.kfb.install.activityflows.descriptionarea.AbstractBasicFragmentActivity
import com.amazon.kfb.install.data.proguardexempt.model.Job
import com.amazon.kfb.install.data.proguardexempt.model.JobType
import com.amazon.kfb.install.data.proguardexempt.model.getFriendlyString

class BasicNfcNotEnabledActivity : AbstractBasicFragmentActivity() {

    override val logTag = "BasicNfcNotEnabledActivity"

    /**
     * Lazy, so the intent is read on first access, normally from getToolbarTitle, and then cached.
     */
    private val job by lazy { readJobExtra() }

    override fun getToolbarTitle(): String = when (job.type) {
        JobType.INSTALL_LOCKBOX,
        JobType.SERVICE_LOCKBOX -> job.type.getFriendlyString(this)
        else -> getString(R.string.virtual_callbox_common_toolbar_title)
    }

    private fun readJobExtra(): Job {
        // The typed getSerializableExtra overload is only available from API 33 on.
        val serializableExtra = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            intent.getSerializableExtra("job", Job::class.java)
        } else {
            intent.getSerializableExtra("job") as? Job
        }
        // The !! throws NullPointerException when the extra is absent or not a Job, so launch this
        // screen through createIntent.
        return serializableExtra!!
    }

    override fun createFragment(): Fragment = BasicNfcNotEnabledFragment()

    companion object {

        fun createIntent(context: Context, job: Job): Intent = Intent(context, BasicNfcNotEnabledActivity::class.java)
            .putExtra("job", job)
    }
}
