/*
 * Shows a back-tamper failure screen built from the description-area template, with a title and
 * subtitle that depend on whether the device is already provisioned. createIntent stores the job
 * and the provisioned flag as extras. getTemplateConfig reads the flag when it builds the
 * description area. The single primary button reads the job back only when clicked and hands it to
 * launchUnableToComplete.
 */
package com.amazon.kfb.install.activityflows.virtualcallbox.completedevicesetup

import android.content.Context
import android.content.Intent
import android.os.Build
import com.amazon.kfb.install.R
import com.amazon.kfb.install.activityflows.descriptionarea.DescriptionAreaAbstractActivity
import com.amazon.kfb.install.data.proguardexempt.model.Job
import com.quarolor.android.safe.template.dsl.ButtonModuleConfig
import com.quarolor.android.safe.template.dsl.DescriptionAreaConfig
import com.quarolor.android.safe.template.dsl.DescriptionAreaTemplateConfig

class VcCdsBackTamperFailureActivity : DescriptionAreaAbstractActivity() {
    override val logTag: String = "VcCdsBackTamperFailureActivity"

    override fun getTemplateConfig(): DescriptionAreaTemplateConfig {
        // A missing extra reads as false, so the not-provisioned texts are the default.
        val isProvisioned = intent.getBooleanExtra("DEVICE_ALREADY_PROVISIONED", false)
        return DescriptionAreaTemplateConfig.Builder().apply {
            descriptionArea {
                configureDescriptionArea(isProvisioned)
            }
            buttonModule {
                configureButtonModule(this@VcCdsBackTamperFailureActivity)
            }
        }.build()
    }

    private fun DescriptionAreaConfig.Builder.configureDescriptionArea(isProvisioned: Boolean) {
        icon(R.drawable.alerts_filled, R.color.safe_negative_base)
        text(if (isProvisioned) R.string.vc_cds_back_tamper_failure_provisioned_title else R.string.vc_cds_back_tamper_failure_not_provisioned_title)
        subText(if (isProvisioned) R.string.vc_cds_back_tamper_failure_provisioned_subtitle else R.string.vc_cds_back_tamper_failure_not_provisioned_subtitle)
    }

    private fun ButtonModuleConfig.Builder.configureButtonModule(activity: VcCdsBackTamperFailureActivity) {
        primaryButton(R.string.unable_to_complete)
        onPrimaryButtonClickListener {
            // Android 13 (TIRAMISU) and later use the typed lookup; older versions use the untyped
            // lookup with a safe cast, so a value of another type becomes null instead of
            // throwing.
            val job = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                activity.intent.getSerializableExtra("job", Job::class.java)
            } else {
                activity.intent.getSerializableExtra("job") as? Job
            }
            // If the intent holds no job, the click does nothing.
            job?.let {
                activity.launchUnableToComplete(it)
            }
        }
    }

    companion object {
        /**
         * creates the [VcCdsBackTamperFailureActivity] activity intent
         */
        fun createIntent(
            context: Context,
            job: Job,
            deviceAlreadyProvisioned: Boolean,
        ): Intent {
            return Intent(context, VcCdsBackTamperFailureActivity::class.java).apply {
                putExtra("job", job)
                putExtra("DEVICE_ALREADY_PROVISIONED", deviceAlreadyProvisioned)
            }
        }
    }
}
