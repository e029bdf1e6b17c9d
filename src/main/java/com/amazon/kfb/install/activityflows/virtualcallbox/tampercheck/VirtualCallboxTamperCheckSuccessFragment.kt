/*
 * Shows the tamper-check success screen: a check icon, description text and one primary button.
 * The button opens the installation details activity as a new installation, using the job, dsn and
 * acuId held by a view model shared with the host activity. Confirming a leave deletes the saved
 * install progress through the same view model.
 */
package com.amazon.kfb.install.activityflows.virtualcallbox.tampercheck

import androidx.databinding.ViewDataBinding
import com.amazon.kfb.install.R
import com.amazon.kfb.install.activityflows.virtualcallbox.base.VcPlateInstallAbstractFragment
import com.amazon.kfb.install.activityflows.virtualcallbox.installationdetails.VirtualCallboxInstallationDetailsActivity
import com.amazon.kfb.install.persistence.proguardexempt.JobAction
import com.quarolor.android.safe.template.dsl.ButtonModuleConfig
import com.quarolor.android.safe.template.dsl.DescriptionAreaConfig
import com.quarolor.android.safe.template.dsl.DescriptionAreaTemplateConfig
import org.koin.androidx.viewmodel.ext.android.activityViewModel

class VirtualCallboxTamperCheckSuccessFragment : VcPlateInstallAbstractFragment<ViewDataBinding>() {

    /**
     * Activity-scoped, so this is the same instance, with the same job, acuId and dsn, that other
     * fragments in the host activity use.
     */
    private val tamperCheckViewModel: VirtualCallboxTamperCheckViewModel by activityViewModel()

    override val logTag = LOG_TAG

    override fun configureDescriptionArea(builder: DescriptionAreaTemplateConfig.Builder) {
        // These method references resolve to the private overloads below, which take the inner
        // builders, not to this override.
        builder.descriptionArea(::configureDescriptionArea)
        builder.buttonModule(::configureButtonModule)
    }

    /**
     * The view model posts GoToJobList only after the removal succeeds, and a failed removal goes
     * to postError.
     */
    override fun onLeaveConfirmed() {
        return tamperCheckViewModel.deleteProgress()
    }

    /**
     * Hands the shared activity-scoped instance to the base class.
     */
    override val viewModel: VirtualCallboxTamperCheckViewModel
        get() = tamperCheckViewModel

    private fun configureDescriptionArea(builder: DescriptionAreaConfig.Builder) = with(builder) {
        icon(R.drawable.check, R.color.safe_primary_base)
        text(R.string.vc_tamper_check_success_description_text)
        subText(R.string.vc_tamper_check_success_description_subtext)
    }

    private fun configureButtonModule(buttonModule: ButtonModuleConfig.Builder) = with(buttonModule) {
        primaryButton(R.string.vc_tamper_check_success_primary_button_text)
        onPrimaryButtonClickListener { onPrimaryButtonClicked() }
    }

    private fun onPrimaryButtonClicked() {
        openInstallationDetails()
    }

    private fun openInstallationDetails() {
        // If either acuId or dsn is null, the click returns silently with no message and no
        // navigation.
        val jobAcuId = tamperCheckViewModel.acuId ?: return
        val jobDsn = tamperCheckViewModel.dsn ?: return
        // The job action is always NEW_INSTALLATION here, whatever the job's own state.
        startActivity(
            VirtualCallboxInstallationDetailsActivity.createIntent(
                context = requireContext(),
                job = tamperCheckViewModel.job,
                deviceSerialNumber = jobDsn,
                jobAction = JobAction.NEW_INSTALLATION,
                acuId = jobAcuId
            )
        )
    }

    companion object {
        private const val LOG_TAG = "VirtualCallboxTamperCheckSuccessFragment"
    }
}
