/*
 * Tells the installer that NFC has to be enabled, using a description-area template. The template
 * has a warning icon tinted with the primary color, a text and subtext, and one button. The button
 * only finishes the screen and returns to whatever started it. No result is set and no NFC state
 * is checked here.
 */
package com.amazon.kfb.install.activityflows.virtualcallbox.verifynfcenabled

import android.content.Context
import android.content.Intent
import com.amazon.kfb.install.R
import com.amazon.kfb.install.activityflows.virtualcallbox.base.CannotAbandonDescriptionAreaAbstractActivity
import com.quarolor.android.safe.template.dsl.ButtonModuleConfig
import com.quarolor.android.safe.template.dsl.DescriptionAreaConfig
import com.quarolor.android.safe.template.dsl.DescriptionAreaTemplateConfig

class VirtualCallboxVerifyNfcEnabledActivity : CannotAbandonDescriptionAreaAbstractActivity() {

    override val logTag = "VirtualCallboxVerifyNfcEnabledActivity"

    override fun getToolbarTitle() = getString(R.string.virtual_callbox_common_toolbar_title)

    /**
     * Both parts are filled by the private extension functions below before build() produces the
     * config.
     */
    override fun getTemplateConfig() = DescriptionAreaTemplateConfig.Builder().apply {
        descriptionArea {
            configureDescriptionArea()
        }

        buttonModule {
            configureButtonModule()
        }
    }.build()

    private fun DescriptionAreaConfig.Builder.configureDescriptionArea() {
        icon(R.drawable.warning, R.color.safe_primary_base)
        text(R.string.virtual_callbox_verify_nfc_enabled_description_text)
        subText(R.string.virtual_callbox_verify_nfc_enabled_description_subtext)
    }

    private fun ButtonModuleConfig.Builder.configureButtonModule() {
        primaryButton(R.string.virtual_callbox_verify_nfc_enabled_button_text)
        onPrimaryButtonClickListener {
            onPrimaryButtonClicked()
        }
    }

    /**
     * Finishes without setResult, so a caller waiting for a result receives RESULT_CANCELED.
     */
    private fun onPrimaryButtonClicked() {
        finish()
    }

    companion object {
        fun createIntent(context: Context): Intent {
            return Intent(context, VirtualCallboxVerifyNfcEnabledActivity::class.java)
        }
    }
}
