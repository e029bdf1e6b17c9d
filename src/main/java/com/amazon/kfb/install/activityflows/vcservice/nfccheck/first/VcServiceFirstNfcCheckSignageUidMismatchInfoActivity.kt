/*
 * Info screen launched for the SignageUidMismatch scan event, built from the description-area
 * template. Try again and the toolbar close action both end it with RESULT_OK, which the first NFC
 * check activity turns into a rescan. The secondary button instead passes the job, read back from
 * the launch intent, to launchUnableToComplete.
 */
package com.amazon.kfb.install.activityflows.vcservice.nfccheck.first

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Build
import com.amazon.kfb.install.R
import com.amazon.kfb.install.activityflows.base.ToolbarBehaviorDelegate
import com.amazon.kfb.install.activityflows.descriptionarea.DescriptionAreaAbstractActivity
import com.amazon.kfb.install.data.proguardexempt.model.Job
import com.quarolor.android.safe.template.dsl.DescriptionAreaTemplateConfig

class VcServiceFirstNfcCheckSignageUidMismatchInfoActivity : DescriptionAreaAbstractActivity() {
    private val tag = "VcServiceFirstNfcCheckSignageUidMismatchInfoActivity"
    override val logTag: String
        get() = tag

    override fun getToolbarTitle(): String? = getString(R.string.vc_service_toolbar_title)

    /**
     * Read lazily, so the extra is only looked up when the secondary button is pressed. API 33 and
     * later use the typed overload, and older versions use the untyped call with a safe cast. A
     * missing or wrongly typed extra throws at the !!.
     */
    private val job: Job by lazy {
        val extra =
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                intent.getSerializableExtra("job", Job::class.java)
            } else {
                intent.getSerializableExtra("job") as? Job
            }
        extra!!
    }

    private val closeDelegate: ToolbarBehaviorDelegate =
        object : CloseToolbarBehaviorDelegate() {
            // Closing from the toolbar reports the same RESULT_OK as try again. The launching
            // activity therefore restarts the scan rather than treating the close as a cancel.
            override val onBack: () -> Unit = {
                setResultAndFinish()
            }
        }

    override fun getToolbarBehaviorDelegate(): ToolbarBehaviorDelegate = closeDelegate

    override fun getTemplateConfig(): DescriptionAreaTemplateConfig =
            DescriptionAreaTemplateConfig.Builder().apply {
                descriptionArea {
                    icon(R.drawable.warning, R.color.safe_negative_base)
                    text(R.string.vc_service_nfc_check_signage_uid_mismatch_info_text)
                    subText(R.string.vc_service_nfc_check_signage_uid_mismatch_info_subtext)
                }
                buttonModule {
                    primaryButton(R.string.try_again)
                    onPrimaryButtonClickListener {
                        setResultAndFinish()
                    }
                    secondaryButton(R.string.unable_to_complete)
                    onSecondaryButtonClickListener {
                        launchUnableToComplete(job)
                    }
                }
            }.build()

    companion object {
        fun createIntent(
            context: Context,
            job: Job,
        ): Intent {
            return Intent(context, VcServiceFirstNfcCheckSignageUidMismatchInfoActivity::class.java)
                .apply {
                    putExtra("job", job)
                }
        }
    }

    private fun setResultAndFinish() {
        setResult(Activity.RESULT_OK)
        finish()
    }
}
