/*
 * Shows the intro screen for the second NFC check of a virtual callbox job: an icon, a
 * description, a subtext and two buttons, all built with the description-area template builder.
 * The primary button reads the Job that createIntent stored in the intent extras and starts
 * SecondNfcCheckActivity with it. The secondary button calls support. Back is not allowed and
 * navigation is hidden, so the buttons are the screen's only actions.
 */
package com.amazon.kfb.install.activityflows.virtualcallbox.nfccheck.secondcheck

import android.content.Context
import android.content.Intent
import android.os.Build
import com.amazon.kfb.install.R
import com.amazon.kfb.install.activityflows.descriptionarea.DescriptionAreaAbstractActivity
import com.amazon.kfb.install.data.proguardexempt.model.Job
import com.quarolor.android.safe.template.dsl.ButtonModuleConfig
import com.quarolor.android.safe.template.dsl.DescriptionAreaConfig
import com.quarolor.android.safe.template.dsl.DescriptionAreaTemplateConfig

/**
 * Intro activity for 2nd NFC check in VC flows
 */
class VcNfcSecondCheckIntroActivity : DescriptionAreaAbstractActivity() {

    override val logTag: String = "VcNfcSecondCheckIntroActivity"

    override fun isBackAllowed(): Boolean = false

    override fun isNavigationVisible(): Boolean = false
    override fun getToolbarTitle(): String? = getString(R.string.virtual_callbox_common_toolbar_title)

    override fun getTemplateConfig(): DescriptionAreaTemplateConfig {
            val builder = DescriptionAreaTemplateConfig.Builder()
            builder.descriptionArea { configureDescriptionArea() }
            builder.buttonModule {
                // The activity is passed explicitly because inside this lambda `this` is the
                // ButtonModuleConfig.Builder, and the listeners must reach the activity's private
                // handlers.
                configureButtonModule(this@VcNfcSecondCheckIntroActivity)
            }
            return builder.build()
        }

    private fun DescriptionAreaConfig.Builder.configureDescriptionArea() {
        icon(R.drawable.test_device, R.color.safe_primary_base)
        text(R.string.vc_nfc_second_check_intro_description_text)
        subText(R.string.vc_nfc_second_check_intro_description_subtext)
    }

    private fun ButtonModuleConfig.Builder.configureButtonModule(
        activity: VcNfcSecondCheckIntroActivity
    ) {
        primaryButton(R.string.vc_nfc_second_check_intro_button_text)
        onPrimaryButtonClickListener { activity.onPrimaryButtonClick() }

        secondaryButton(R.string.call_support)
        onSecondaryButtonClickListener { activity.onSecondaryButtonClick() }
    }

    companion object {
        /**
         * Creates the intent that starts this activity for the given job
         */
        fun createIntent(context: Context, job: Job): Intent {
            val intent = Intent(context, VcNfcSecondCheckIntroActivity::class.java)
            // Stored under the key "job", which startSecondNfcCheck reads back as a Serializable.
            intent.putExtra("job", job)
            return intent
        }
    }

    private fun onPrimaryButtonClick() {
        startSecondNfcCheck()
    }

    private fun onSecondaryButtonClick() {
        callSupport()
    }

    private fun startSecondNfcCheck() {
        // From API 33 onward the type-checked getSerializableExtra overload is used, and older
        // versions use the untyped one with a safe cast. If the extra is missing or is not a Job,
        // the method returns early, so the primary button press starts nothing.
        val job = (if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            intent.getSerializableExtra("job", Job::class.java)
        } else {
            intent.getSerializableExtra("job") as? Job
        }) ?: return
        startActivity(SecondNfcCheckActivity.createIntent(this, job))
    }
}
