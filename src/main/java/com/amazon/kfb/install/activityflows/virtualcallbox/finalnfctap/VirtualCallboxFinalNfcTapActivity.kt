/*
 * Shows a screen with an icon, text and subtext, plus two buttons whose labels are uppercased. The
 * primary button reads the Job stored under the "job" extra and starts the property info check
 * screen with it. The secondary button starts the NFC-enabled check screen. createIntent is the
 * entry point that stores the Job under that same key, and back navigation is reported as not
 * allowed.
 */
package com.amazon.kfb.install.activityflows.virtualcallbox.finalnfctap

import android.content.Context
import android.content.Intent
import android.os.Build

import com.amazon.kfb.install.R
import com.amazon.kfb.install.activityflows.virtualcallbox.base.CannotAbandonDescriptionAreaAbstractActivity
import com.amazon.kfb.install.activityflows.virtualcallbox.propertyinfocheck.VirtualCallboxPropertyInfoCheckActivityOld
import com.amazon.kfb.install.activityflows.virtualcallbox.verifynfcenabled.VirtualCallboxVerifyNfcEnabledActivity
import com.amazon.kfb.install.data.proguardexempt.model.Job
import com.quarolor.android.safe.template.dsl.ButtonModuleConfig
import com.quarolor.android.safe.template.dsl.DescriptionAreaConfig
import com.quarolor.android.safe.template.dsl.DescriptionAreaTemplateConfig

class VirtualCallboxFinalNfcTapActivity : CannotAbandonDescriptionAreaAbstractActivity() {

    override val logTag = "VirtualCallboxFinalNfcTapActivity"

    /**
     * This is a fixed false value, and isBackAllowed returns it, so this screen always reports
     * back as disallowed.
     */
    private val abandonEnabled = false

    override fun isBackAllowed() = abandonEnabled

    override fun getToolbarTitle(): String? = getString(R.string.virtual_callbox_common_toolbar_title)

    /**
     * Each builder block runs with its config builder as the receiver, so the description area and
     * button module are filled in before build() returns the combined config.
     */
    override fun getTemplateConfig(): DescriptionAreaTemplateConfig {
        val builder = DescriptionAreaTemplateConfig.Builder()
        builder.descriptionArea {
            configureDescriptionArea(this)
        }
        builder.buttonModule {
            // The activity is passed explicitly because inside this lambda plain `this` refers to
            // the ButtonModuleConfig.Builder receiver.
            configureButtons(this@VirtualCallboxFinalNfcTapActivity, this)
        }
        return builder.build()
    }

    private fun configureDescriptionArea(builder: DescriptionAreaConfig.Builder) {
        builder.icon(
            R.drawable.safari,
            R.color.safe_primary_base
        )
        builder.text(R.string.virtual_callbox_final_nfc_tap_description_text)
        builder.subText(R.string.virtual_callbox_final_nfc_tap_description_subtext)
    }

    private fun configureButtons(activity: VirtualCallboxFinalNfcTapActivity, builder: ButtonModuleConfig.Builder) = with(builder) {
        // Kotlin's String.uppercase() is locale-invariant, so the label's casing does not change
        // with the device language.
        primaryButton(activity.getString(R.string.virtual_callbox_final_nfc_tap_primary_button_text).uppercase())
        onPrimaryButtonClickListener {
            activity.openPropertyInfoCheck()
        }
        secondaryButton(activity.getString(R.string.virtual_callbox_final_nfc_tap_secondary_button_text).uppercase())
        onSecondaryButtonClickListener {
            activity.openNfcEnabledCheck()
        }
    }

    /**
     * If the "job" extra is missing or is not a Job, the elvis return exits here, so tapping the
     * primary button does nothing.
     */
    private fun openPropertyInfoCheck() {
        // The typed getSerializableExtra overload is only available from API 33 on.
        val job = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            intent.getSerializableExtra("job", Job::class.java)
        } else {
            intent.getSerializableExtra("job") as? Job
        } ?: return
        startActivity(VirtualCallboxPropertyInfoCheckActivityOld.createIntent(this, job))
    }

    private fun openNfcEnabledCheck() {
        startActivity(VirtualCallboxVerifyNfcEnabledActivity.createIntent(this))
    }

    companion object {
        /**
         * The "job" key must match the key that openPropertyInfoCheck reads back, or the primary
         * button silently does nothing.
         */
        fun createIntent(context: Context, job: Job): Intent = Intent(context, VirtualCallboxFinalNfcTapActivity::class.java)
            .putExtra("job", job)
    }
}
