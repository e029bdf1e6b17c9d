/*
 * Shows the intro screen before the directory validation NFC test of a service job: an icon, a
 * title, a subtitle and two buttons. "Begin test" opens
 * VcServiceDirectoryValidationWithNfcActivity, and "Unable to tap" opens generic call support.
 * Both pass on the same job, which is read from the "job" extra that createIntent puts into the
 * intent.
 */
package com.amazon.kfb.install.activityflows.vcservice.nfccheck.last

import android.content.Context
import android.content.Intent
import android.os.Build
import com.amazon.kfb.install.R
import com.amazon.kfb.install.activityflows.callsupport.GenericCallSupportActivity
import com.amazon.kfb.install.activityflows.descriptionarea.DescriptionAreaAbstractActivity
import com.amazon.kfb.install.data.proguardexempt.model.Job
import com.amazon.kfb.install.data.proguardexempt.model.getFriendlyString
import com.quarolor.android.safe.template.dsl.DescriptionAreaTemplateConfig
import java.io.Serializable

class VcServiceDirectoryValidationIntroActivity : DescriptionAreaAbstractActivity() {
    /**
     * The job is lazy, so the intent is read on first use rather than at construction. On API 33
     * and higher the typed getSerializableExtra is used, and older versions cast instead. If the
     * extra is missing or not a Job, the !! throws a NullPointerException on first access, for
     * example when the toolbar title is built.
     */
    private val job: Job by lazy {
        val serializableExtra: Serializable? = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            intent.getSerializableExtra("job", Job::class.java)
        } else {
            intent.getSerializableExtra("job") as? Job
        }
        serializableExtra!! as Job
    }

    override val logTag: String = VcServiceDirectoryValidationIntroActivity::class.java.simpleName

    override fun getToolbarTitle(): String = job.type.getFriendlyString(this)

    override fun isBackAllowed(): Boolean = true

    override fun getTemplateConfig(): DescriptionAreaTemplateConfig {
        return DescriptionAreaTemplateConfig.Builder().apply {
            descriptionArea {
                icon(
                    R.drawable.test_device,
                    R.color.safe_primary_base
                )
                text(R.string.vc_service_last_nfc_check_intro_title)
                subText(R.string.vc_service_last_nfc_check_intro_subtitle)
            }
            buttonModule {
                primaryButton(R.string.begin_test)
                onPrimaryButtonClickListener { onBeginTestClicked() }
                secondaryButton(R.string.unable_to_tap)
                onSecondaryButtonClickListener { onUnableToTapClicked() }
            }
        }.build()
    }
    private fun onBeginTestClicked() {
        startActivity(VcServiceDirectoryValidationWithNfcActivity.createIntent(this, job))
    }

    private fun onUnableToTapClicked() {
        startActivity(GenericCallSupportActivity.createIntent(this, job))
    }

    companion object {

        /**
         * The "job" key must match the key read by the lazy job property above.
         */
        fun createIntent(context: Context, job: Job): Intent {
            val intent = Intent(context, VcServiceDirectoryValidationIntroActivity::class.java)
            intent.putExtra("job", job)
            return intent
        }
    }
}
