/*
 * Shows a confirmation screen for the clear-loci step of a job. The caller builds the launch
 * intent with createIntent, and the lazy properties read the same three extras back. Confirming
 * records a reset-device-requested metric and returns RESULT_OK. Closing returns result code 400
 * and records no metric.
 */
package com.amazon.kfb.install.activityflows.deviceconnectivity

import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.View

import com.amazon.kfb.install.R
import com.amazon.kfb.install.activityflows.base.LeoAbstractXmlBaseActivity
import com.amazon.kfb.install.data.proguardexempt.model.JobType
import com.amazon.kfb.install.databinding.ActivityConfirmClearLociBinding
import com.amazon.kfb.install.logging.LogUtils
import com.amazon.kfb.install.metrics.proguardexempt.BusinessMetricsEvent
import com.amazon.kfb.install.metrics.proguardexempt.Operation

internal class ConfirmClearLociActivity : LeoAbstractXmlBaseActivity<ActivityConfirmClearLociBinding>() {

    /**
     * Resolved from the launch intent on first access. On API 33 and later the typed lookup is
     * used; earlier versions use the untyped call with a safe cast, so a missing or differently
     * typed extra gives null instead of throwing. jobType and acuId follow the same pattern.
     */
    val jobId: String? by lazy {
        intent?.let {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                it.getSerializableExtra("job_id", String::class.java)
            } else {
                @Suppress("DEPRECATION") it.getSerializableExtra("job_id") as? String
            }
        }
    }

    val jobType: JobType? by lazy {
        intent?.let {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                it.getSerializableExtra("job_type", JobType::class.java)
            } else {
                @Suppress("DEPRECATION") it.getSerializableExtra("job_type") as? JobType
            }
        }
    }

    val acuId: String? by lazy {
        intent?.let {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                it.getSerializableExtra("acu_id", String::class.java)
            } else {
                @Suppress("DEPRECATION") it.getSerializableExtra("acu_id") as? String
            }
        }
    }

    companion object {

        /**
         * Creates the [Intent] to create instance of [ConfirmClearLociActivity].
         *
         * @param context context
         * @param jobId Job ID
         * @param jobType Job type
         * @param deviceId Device ID of the ACU
         * @return Intent
         */
        fun createIntent(context: Context, jobId: String, jobType: JobType, deviceId: String): Intent {
            return Intent(context, ConfirmClearLociActivity::class.java).apply {
                // These keys must match the ones read by jobId, jobType and acuId; note that the
                // deviceId argument is stored under acu_id.
                putExtra("job_id", jobId)
                putExtra("job_type", jobType)
                putExtra("acu_id", deviceId)
            }
        }
    }

    override val layoutId: Int
        get() = R.layout.activity_confirm_clear_loci

    override fun getMenuResId(): Int = R.menu.menu_icon_close

    override val logTag: String
        get() = "ConfirmClearLociActivity"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val toolbar = binding.toolbar
        setUpToolbar(toolbar, getString(R.string.final_steps), true)
        binding.stickyButton.setOnClickListener { onConfirmClicked(it) }
    }

    override fun onCloseRequested() {
        // Result code 400 differs from RESULT_OK, which lets the caller tell a close apart from a
        // confirmation.
        setResult(400)
        finish()
    }

    private fun onConfirmClicked(@Suppress("UNUSED_PARAMETER") v: View) {
        // The metric is recorded before setResult and finish, while the activity is still running.
        recordResetDeviceRequestedMetrics()

        setResult(RESULT_OK)
        finish()
    }

    private fun recordResetDeviceRequestedMetrics() {
        if (jobId != null && jobType != null && acuId != null) {
            // The !! operators are needed because Kotlin cannot smart-cast lazy delegated
            // properties after a null check. Each lazy value is computed once, so the check above
            // keeps these from throwing.
            val event = BusinessMetricsEvent(Operation.RESET_DEVICE_REQUESTED, jobId!!, jobType!!)
                .withDeviceIdAttribute(acuId!!)
            leoPinpointManager.recordEvent(event)
        } else {
            LogUtils.log(logTag, "job id, type or deviceId is null. Abandoning recordResetDeviceRequestedMetrics")
        }
    }
}
