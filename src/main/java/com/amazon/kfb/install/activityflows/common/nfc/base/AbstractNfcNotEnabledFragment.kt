/*
 * Builds a warning screen in code, with no layout and no view model, telling the user NFC is off.
 * onCreateView returns a bare DescriptionAreaTemplate, and onViewCreated fills it through the
 * template's builder DSL. The description area gets the warning icon, title and subtitle. The
 * button module gets a primary button that opens the system NFC settings and a secondary try-again
 * button that calls the subclass's onTryAgain.
 */
package com.amazon.kfb.install.activityflows.common.nfc.base

import android.content.Intent
import android.os.Bundle
import android.provider.Settings
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.databinding.ViewDataBinding

import com.amazon.kfb.install.R
import com.amazon.kfb.install.activityflows.base.LeoAbstractBaseFragment
import com.quarolor.android.safe.template.DescriptionAreaTemplate
import com.quarolor.android.safe.template.dsl.ButtonModuleConfig
import com.quarolor.android.safe.template.dsl.DescriptionAreaConfig
import com.quarolor.android.safe.template.dsl.DescriptionAreaTemplateConfig

abstract class AbstractNfcNotEnabledFragment : LeoAbstractBaseFragment<ViewDataBinding>() {
    override val logTag = "AbstractNfcNotEnabledFragment"
    /**
     * Zero pairs with onCreateView below, which constructs the view itself instead of using a
     * layout resource.
     */
    override val layoutId = 0
    override fun hasViewModel() = false

    /**
     * Called when the secondary button is tapped; each subclass decides how a retry proceeds.
     */
    protected abstract fun onTryAgain()

    private fun configureDescriptionArea(configuration: DescriptionAreaConfig.Builder) {
        configuration.icon(
            R.drawable.warning,
            R.color.safe_primary_base
        )
        configuration.text(R.string.nfc_not_enabled_title)
        configuration.subText(R.string.nfc_not_enabled_subtitle)
    }

    private fun openNfcSettings(parent: AbstractNfcNotEnabledFragment) {
        parent.startActivity(Intent(Settings.ACTION_NFC_SETTINGS))
    }

    private fun tryAgain(parent: AbstractNfcNotEnabledFragment) {
        parent.onTryAgain()
    }

    /**
     * Both listeners capture parent, which onViewCreated passes as this fragment, so later clicks
     * act on it.
     */
    private fun configureButtons(
        parent: AbstractNfcNotEnabledFragment,
        configuration: ButtonModuleConfig.Builder
    ) {
        configuration.primaryButton(R.string.nfc_not_enabled_primary_button_text)
        configuration.onPrimaryButtonClickListener { openNfcSettings(parent) }

        configuration.secondaryButton(R.string.try_again)
        configuration.onSecondaryButtonClickListener { tryAgain(parent) }
    }

    /**
     * The safe cast skips configuration for any other view type; onCreateView always returns a
     * DescriptionAreaTemplate, so the config is set.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        (view as? DescriptionAreaTemplate)?.config = (
            DescriptionAreaTemplateConfig.Builder()
                .apply {
                    descriptionArea {
                        configureDescriptionArea(this)
                    }
                    buttonModule {
                        configureButtons(this@AbstractNfcNotEnabledFragment, this)
                    }
                }
                .build()
        )
    }

    /**
     * A new template is returned each time the view is created, so onViewCreated configures a
     * fresh instance after every recreation.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): DescriptionAreaTemplate {
        return DescriptionAreaTemplate(requireContext())
    }
}
