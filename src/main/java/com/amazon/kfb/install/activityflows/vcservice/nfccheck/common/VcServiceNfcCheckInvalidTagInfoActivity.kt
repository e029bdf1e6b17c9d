/*
 * Fills the description-area base activity with a toolbar title and a template config, from which
 * the screen is built. The only outcome this screen reports itself is the result set by its single
 * button.
 */
package com.amazon.kfb.install.activityflows.vcservice.nfccheck.common

import android.app.Activity
import android.content.Context
import android.content.Intent
import com.amazon.kfb.install.R
import com.amazon.kfb.install.activityflows.descriptionarea.DescriptionAreaAbstractActivity
import com.amazon.kfb.install.data.proguardexempt.model.Job
import com.quarolor.android.safe.template.dsl.DescriptionAreaTemplateConfig

/**
 * Shown when the scanned tag carries no device URI. Trying again ends the screen with RESULT_OK,
 * which the NFC check screens that launch it take as a restart of the scan.
 */
class VcServiceNfcCheckInvalidTagInfoActivity : DescriptionAreaAbstractActivity() {

    override val logTag: String = "VcServiceNfcCheckInvalidTagInfoActivity"

    override fun getToolbarTitle(): String = getString(R.string.vc_service_toolbar_title)

    override fun getTemplateConfig(): DescriptionAreaTemplateConfig =
        DescriptionAreaTemplateConfig.Builder().apply {
            descriptionArea {
                icon(R.drawable.warning, R.color.safe_negative_base)
                text(R.string.vc_service_nfc_check_invalid_tag_info_text)
                subText(R.string.vc_service_nfc_check_invalid_tag_info_subtext)
            }
            buttonModule {
                primaryButton(R.string.try_again)
                onPrimaryButtonClickListener {
                    // The result has to be set before finish() so that the launcher receives it.
                    // Without it, the launcher would get RESULT_CANCELED and take no try-again
                    // action.
                    setResult(Activity.RESULT_OK)
                    finish()
                }
            }
        }.build()

    companion object {
        fun createIntent(
            context: Context,
            job: Job,
        ): Intent {
            return Intent(context, VcServiceNfcCheckInvalidTagInfoActivity::class.java)
                .apply {
                    // The job travels as a Serializable extra under the "job" key, but this screen
                    // never reads it back itself.
                    putExtra("job", job)
                }
        }
    }
}
