/*
 * Shows the screen that starts the tamper check: a description area with an icon, text and
 * subtext, plus a single primary button that asks the view model to fetch the device state. The
 * view model is the hosting activity's instance, so whatever the fetch posts is handled by the
 * activity's event observer, and a confirmed leave deletes stored progress.
 */
package com.amazon.kfb.install.activityflows.virtualcallbox.tampercheck

import androidx.databinding.ViewDataBinding
import com.amazon.kfb.install.R
import com.amazon.kfb.install.activityflows.virtualcallbox.base.VcPlateInstallAbstractFragment
import com.quarolor.android.safe.template.dsl.ButtonModuleConfig
import com.quarolor.android.safe.template.dsl.DescriptionAreaConfig
import com.quarolor.android.safe.template.dsl.DescriptionAreaTemplateConfig
import org.koin.androidx.viewmodel.ext.android.activityViewModel

class VirtualCallboxRunTamperCheckFragment : VcPlateInstallAbstractFragment<ViewDataBinding>() {

    override val logTag: String = "VirtualCallboxRunTamperCheckFragment"

    /**
     * activityViewModel returns the instance held by the hosting activity, the one the activity
     * creates from its intent extras, rather than a new fragment-scoped one.
     */
    override val viewModel by activityViewModel<VirtualCallboxTamperCheckViewModel>()

    override fun configureDescriptionArea(builder: DescriptionAreaTemplateConfig.Builder) {
        builder.descriptionArea {
            descriptionAreaConfig(this)
        }

        builder.buttonModule {
            // The fragment is passed in explicitly because inside the builder lambda this refers
            // to the builder, not the fragment.
            buttonModuleConfig(this@VirtualCallboxRunTamperCheckFragment, this)
        }
    }

    /**
     * Runs once the user confirms leaving the flow, and clears the progress that the activity
     * loads on each creation.
     */
    override fun onLeaveConfirmed() {
        viewModel.deleteProgress()
    }

    private fun descriptionAreaConfig(builder: DescriptionAreaConfig.Builder) {
        builder.icon(R.drawable.rules_manual, R.color.safe_primary_base)
        builder.text(R.string.vc_tamper_check_description_text)
        builder.subText(R.string.vc_tamper_check_description_subtext)
    }

    private fun buttonModuleConfig(
        fragment: VirtualCallboxRunTamperCheckFragment, builder: ButtonModuleConfig.Builder
    ) {
        builder.apply {
            primaryButton(R.string.vc_tamper_check_primary_button_text)
            onPrimaryButtonClickListener {
                fragment.viewModel.fetchAvcDeviceState()
            }
        }
    }

}
