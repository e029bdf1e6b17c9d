/*
 * Builds an NFC success screen in code instead of from a layout. onCreateView returns an empty
 * DescriptionAreaTemplate, and onViewCreated configures it through the builder DSL. The
 * description area shows one of two icons, chosen by shouldShowCheckIcon, plus text that
 * subclasses may override. The single primary button forwards to the subclass's
 * viewModel.onContinueClicked, which posts ContinueClicked on its events. hasViewModel returns
 * false, yet viewModel is still declared abstract and used for that click.
 */
package com.amazon.kfb.install.activityflows.common.nfc.base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.amazon.kfb.install.R
import com.amazon.kfb.install.activityflows.base.LeoAbstractBaseFragment
import com.amazon.kfb.install.databinding.FragmentNfcPreCheckScanningBinding
import com.quarolor.android.safe.template.DescriptionAreaTemplate
import com.quarolor.android.safe.template.dsl.ButtonModuleConfig
import com.quarolor.android.safe.template.dsl.DescriptionAreaConfig
import com.quarolor.android.safe.template.dsl.DescriptionAreaTemplateConfig

/**
 * Abstract class to be used as the NFC Check success fragment.
 */
abstract class AbstractNfcSuccessFragment :
    LeoAbstractBaseFragment<FragmentNfcPreCheckScanningBinding>() {
    override val logTag: String = "NfcPreCheckSuccessFragment"
    /**
     * Zero pairs with onCreateView below, which constructs the view itself.
     */
    override val layoutId = 0
    override fun hasViewModel() = false

    /**
     * Only onContinueClicked of this model is used here.
     */
    abstract override val viewModel: AbstractNfcCheckViewModel

    open val text: String
        get() = getString(R.string.nfc_pre_check_success_text)

    /**
     * False selects ic_circle_check in the positive color; true selects check in the primary
     * color.
     */
    open val shouldShowCheckIcon = false

    private fun configureDescription(
        parent: AbstractNfcSuccessFragment,
        configuration: DescriptionAreaConfig.Builder
    ) {
        // For example, a subclass that overrides this to true gets R.drawable.check tinted
        // safe_primary_base.
        if (parent.shouldShowCheckIcon) {
            configuration.icon(
                R.drawable.check,
                R.color.safe_primary_base
            )
        } else {
            configuration.icon(
                R.drawable.ic_circle_check,
                R.color.safe_positive_base
            )
        }

        // Reads parent.text, so an override of text changes the message; otherwise
        // nfc_pre_check_success_text is shown.
        configuration.text(parent.text)
    }

    private fun onContinueClicked(parent: AbstractNfcSuccessFragment) {
        // Posts ContinueClicked on the view model's events; the observer of that stream decides
        // what happens next.
        parent.viewModel.onContinueClicked()
    }

    private fun configureButton(
        parent: AbstractNfcSuccessFragment,
        configuration: ButtonModuleConfig.Builder
    ) {
        configuration.primaryButton(R.string.continue_)
        configuration.onPrimaryButtonClickListener { onContinueClicked(parent) }
    }

    /**
     * The safe cast skips configuration for any other view type; onCreateView always returns a
     * DescriptionAreaTemplate.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        (view as? DescriptionAreaTemplate)?.config = (
            DescriptionAreaTemplateConfig.Builder()
                .apply {
                    descriptionArea {
                        configureDescription(this@AbstractNfcSuccessFragment, this)
                    }
                    buttonModule {
                        configureButton(this@AbstractNfcSuccessFragment, this)
                    }
                }
                .build()
        )
    }

    /**
     * A new template per view creation, configured afresh by onViewCreated.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): DescriptionAreaTemplate {
        return DescriptionAreaTemplate(requireContext())
    }
}
