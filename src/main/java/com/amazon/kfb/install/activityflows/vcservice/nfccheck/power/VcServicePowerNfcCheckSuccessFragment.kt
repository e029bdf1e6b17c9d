/*
 * Shows the scan-success screen by filling the root DescriptionAreaTemplate with a check icon,
 * success text and buttons. Button clicks go to the view model it shares with the activity. The
 * activity acts on what those clicks post. A second button appears only when the power state is
 * unknown.
 */
package com.amazon.kfb.install.activityflows.vcservice.nfccheck.power

import android.os.Bundle
import android.view.View
import com.amazon.kfb.install.R
import com.amazon.kfb.install.activityflows.common.nfc.base.AbstractNfcSuccessFragment
import com.quarolor.android.safe.template.DescriptionAreaTemplate
import com.quarolor.android.safe.template.dsl.ButtonModuleConfig
import com.quarolor.android.safe.template.dsl.DescriptionAreaConfig
import com.quarolor.android.safe.template.dsl.DescriptionAreaTemplateConfig
import org.koin.androidx.viewmodel.ext.android.activityViewModel

class VcServicePowerNfcCheckSuccessFragment : AbstractNfcSuccessFragment() {

    /**
     * activityViewModel returns the activity's instance, so isPowerUnknown and the posted events
     * are the same ones the activity sees.
     */
    override val viewModel: VcServicePowerNfcCheckViewModel by activityViewModel()

    override val logTag: String = "VcServicePowerNfcCheckSuccessFragment"

    private fun description(config: DescriptionAreaConfig.Builder) {
        config.icon(R.drawable.check, R.color.safe_primary_base)
        config.text(R.string.nfc_pre_check_success_text)
    }

    private fun buttons(config: ButtonModuleConfig.Builder) {
        config.primaryButton(R.string.continue_)
        config.onPrimaryButtonClickListener { viewModel.onContinueClicked() }
        // When power is unknown, Continue leads to network info, so this button offers a direct
        // path to the device report.
        if (viewModel.isPowerUnknown) {
            config.secondaryButton(R.string.vc_service_check_device_report)
            config.onSecondaryButtonClickListener { viewModel.onGoToDeviceReport() }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // If the root view is not a DescriptionAreaTemplate, the method returns and the screen is
        // left unconfigured.
        val template: DescriptionAreaTemplate = view as? DescriptionAreaTemplate ?: return
        val config = DescriptionAreaTemplateConfig.Builder()
        config.descriptionArea { description(this) }
        config.buttonModule { buttons(this) }
        template.config = config.build()
    }
}
