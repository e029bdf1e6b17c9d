/*
 * Picks an error screen for a failed onboard AVC step from the error message carried in the
 * launching Intent. createIntent stores the message under a private key, and getTemplateConfig
 * reads it back when the base class asks for the template, then maps it to an icon, a title and a
 * subtitle. Only PoweredBySupercap, TamperDetected and FrontTamperDetected produce a screen. Any
 * other value, or a missing one, finishes the activity.
 */
package com.amazon.kfb.install.activityflows.virtualcallbox.completedevicesetup

import android.content.Context
import android.content.Intent
import android.os.Build

import com.amazon.kfb.install.R
import com.amazon.kfb.install.activityflows.descriptionarea.DescriptionAreaAbstractActivity
import com.amazon.kfb.install.business.proguardexempt.lams.apimodels.responses.OnboardAvcV2ErrorMessage
import com.quarolor.android.safe.template.dsl.DescriptionAreaTemplateConfig

/**
 * VC Complete Device Setup: shows an error screen for onboard AVC failures caused by power
 * or tamper error messages; any other message closes the screen.
 */
class VcCdsOnboardAvcFailureActivity : DescriptionAreaAbstractActivity() {
    override val logTag = "VcCdsOnboardAvcFailureActivity"

    private var isPowerOn: Boolean = false

    override fun isBackAllowed(): Boolean = isPowerOn

    override fun getTemplateConfig(): DescriptionAreaTemplateConfig {
        // On API 33 and later the typed overload returns null when the extra is absent or of
        // another class. On older versions the safe cast gives the same null result.
        val errorMessage =
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                intent.getSerializableExtra(ARG_ERROR_MESSAGE, OnboardAvcV2ErrorMessage::class.java)
            } else {
                intent.getSerializableExtra(ARG_ERROR_MESSAGE) as? OnboardAvcV2ErrorMessage
            }

        return if (
            errorMessage == OnboardAvcV2ErrorMessage.PoweredBySupercap ||
            errorMessage == OnboardAvcV2ErrorMessage.TamperDetected ||
            errorMessage == OnboardAvcV2ErrorMessage.FrontTamperDetected
        ) {
            val builder = DescriptionAreaTemplateConfig.Builder()
            // PoweredBySupercap gets the power icon, while both tamper messages share the warning
            // icon; all of them are tinted with the negative colour below.
            val iconRes =
                when (errorMessage) {
                    OnboardAvcV2ErrorMessage.PoweredBySupercap -> R.drawable.power
                    else -> R.drawable.warning
                }
            // The else branches here and below are there for when exhaustiveness, since the outer
            // check lets only the three messages reach this block.
            val titleRes =
                when (errorMessage) {
                    OnboardAvcV2ErrorMessage.PoweredBySupercap ->
                        R.string.vc_cds_onboard_avc_failure_power_title
                    OnboardAvcV2ErrorMessage.TamperDetected ->
                        R.string.vc_cds_onboard_avc_failure_tamper_title
                    OnboardAvcV2ErrorMessage.FrontTamperDetected ->
                        R.string.vc_cds_onboard_avc_failure_front_tamper_title
                    else -> R.string.vc_cds_onboard_avc_failure_tamper_title
                }
            val subtitleRes =
                when (errorMessage) {
                    OnboardAvcV2ErrorMessage.PoweredBySupercap ->
                        R.string.vc_cds_onboard_avc_failure_power_subtitle
                    OnboardAvcV2ErrorMessage.TamperDetected ->
                        R.string.vc_cds_onboard_avc_failure_tamper_subtitle
                    OnboardAvcV2ErrorMessage.FrontTamperDetected ->
                        R.string.vc_cds_onboard_avc_failure_front_tamper_subtitle
                    else -> R.string.vc_cds_onboard_avc_failure_tamper_subtitle
                }
            builder.descriptionArea {
                icon(iconRes, R.color.safe_negative_base)

                text(titleRes)

                subText(subtitleRes)
            }
            builder.build()
        } else {
            // finish() only schedules the close, so an empty config is still returned to meet the
            // non-null return type the base class expects.
            finish()
            DescriptionAreaTemplateConfig.Builder().build()
        }
    }

    override fun getMenuResId(): Int? = R.menu.menu_close

    companion object {
        private const val ARG_ERROR_MESSAGE = "ERROR_MESSAGE"

        fun createIntent(
            context: Context,
            onboardAvcV2ErrorMessage: OnboardAvcV2ErrorMessage,
        ): Intent =
            Intent(context, VcCdsOnboardAvcFailureActivity::class.java).apply {
                // The message is stored as a Serializable extra under ARG_ERROR_MESSAGE, the same
                // key getTemplateConfig reads.
                putExtra(ARG_ERROR_MESSAGE, onboardAvcV2ErrorMessage)
            }
    }
}
