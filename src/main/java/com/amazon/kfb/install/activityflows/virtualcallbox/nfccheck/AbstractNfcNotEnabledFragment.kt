/*
 * Builds the NFC-not-enabled screen in code instead of from a layout. onCreateView returns a
 * template view, and onViewCreated configures it with a warning description and two buttons. The
 * primary button opens the system NFC settings, and the secondary button calls the subclass's
 * retryScan, which decides how scanning restarts.
 */
package com.amazon.kfb.install.activityflows.virtualcallbox.nfccheck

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

/**
 * The view is built in code, which is why layoutId is 0 and there is no view model to bind.
 */
abstract class AbstractNfcNotEnabledFragment : LeoAbstractBaseFragment<ViewDataBinding>() {

    companion object {

        /**
         * Fixed resources: a warning drawable paired with a colour resource, then the title and
         * subtitle strings.
         */
        private fun configureDescription(builder: DescriptionAreaConfig.Builder) {
            builder.icon(
                R.drawable.warning,
                R.color.safe_primary_base
            )
            builder.text(R.string.nfc_not_enabled_title)
            builder.subText(R.string.nfc_not_enabled_subtitle)
        }

        private fun configureButtons(
            fragment: AbstractNfcNotEnabledFragment,
            builder: ButtonModuleConfig.Builder
        ) {
            builder.primaryButton(R.string.nfc_not_enabled_primary_button_text)
            builder.onPrimaryButtonClickListener {
                // Only opens the settings screen; nothing here re-checks NFC on return, so the
                // user comes back and presses the retry button.
                fragment.startActivity(Intent(Settings.ACTION_NFC_SETTINGS))
            }
            builder.secondaryButton(R.string.try_again)
            builder.onSecondaryButtonClickListener {
                // Routed through the fragment passed in, because the companion object has no
                // instance of its own.
                fragment.retryScan()
            }
        }
    }

    /**
     * Zero because the view comes from onCreateView rather than from an inflated layout.
     */
    override val layoutId: Int = 0

    override fun hasViewModel(): Boolean = false

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        (view as? DescriptionAreaTemplate)?.config = DescriptionAreaTemplateConfig.Builder().apply {
            descriptionArea { configureDescription(this) }
            buttonModule { configureButtons(this@AbstractNfcNotEnabledFragment, this) }
        }.build()
    }

    override val logTag: String = "AbstractNfcNotEnabledFragment"

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): DescriptionAreaTemplate {
        // A new template is created on each call, and requireContext throws if the fragment is not
        // attached.
        return DescriptionAreaTemplate(requireContext())
    }

    protected abstract fun retryScan()
}
