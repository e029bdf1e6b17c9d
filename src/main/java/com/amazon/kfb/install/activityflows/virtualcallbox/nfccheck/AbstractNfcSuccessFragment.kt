/*
 * Base success screen for an NFC check. Instead of inflating a layout, it builds a
 * DescriptionAreaTemplate in code and sets a success icon, a success text and a Continue button on
 * it. A tap on Continue goes to the view model's notifyContinueClicked. Subclasses supply the view
 * model and may override isCheckIconEnabled to change the icon style.
 */
package com.amazon.kfb.install.activityflows.virtualcallbox.nfccheck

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

abstract class AbstractNfcSuccessFragment : LeoAbstractBaseFragment<FragmentNfcPreCheckScanningBinding>() {

    /**
     * Stays 0 and is only read through layoutId; the view comes from onCreateView instead.
     */
    private var layoutResId: Int = 0
    /**
     * Never set in the code here, so isCheckIconEnabled is false unless a subclass overrides it.
     */
    private var checkIconEnabled = false
    override val layoutId: Int
        get() = layoutResId

    override val logTag: String = "NfcPreCheckSuccessFragment"

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): DescriptionAreaTemplate {
        return DescriptionAreaTemplate(requireContext())
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Any other view type leaves the screen unconfigured.
        val template = view as? DescriptionAreaTemplate ?: return
        // The companion helpers get the fragment passed in explicitly, because inside the builder
        // lambdas this refers to the builder.
        template.config = DescriptionAreaTemplateConfig.Builder().apply {
            descriptionArea {
                buildDescriptionArea(this@AbstractNfcSuccessFragment, this)
            }
            buttonModule {
                buildButtonModule(this@AbstractNfcSuccessFragment, this)
            }
        }.build()
    }

    open val isCheckIconEnabled: Boolean
        get() = checkIconEnabled

    abstract override val viewModel: AbstractNfcCheckViewModel

    companion object {
        private fun buildDescriptionArea(
            fragment: AbstractNfcSuccessFragment,
            descriptionArea: DescriptionAreaConfig.Builder
        ) {
            with(descriptionArea) {
                // When enabled, the check drawable gets the primary tint; otherwise the circled
                // check gets the positive tint.
                if (fragment.isCheckIconEnabled) {
                    icon(
                        R.drawable.check,
                        R.color.safe_primary_base
                    )
                } else {
                    icon(
                        R.drawable.ic_circle_check,
                        R.color.safe_positive_base
                    )
                }
                text(R.string.nfc_pre_check_success_text)
            }
        }
        private fun buildButtonModule(
            fragment: AbstractNfcSuccessFragment,
            buttonModule: ButtonModuleConfig.Builder
        ) {
            with(buttonModule) {
                primaryButton(R.string.continue_)
                // The listener reads fragment.viewModel when the button is tapped, not when the
                // config is built.
                onPrimaryButtonClickListener {
                    onContinueClicked(fragment)
                }
            }
        }

        private fun onContinueClicked(fragment: AbstractNfcSuccessFragment) {
            fragment.viewModel.notifyContinueClicked()
        }
    }
}
