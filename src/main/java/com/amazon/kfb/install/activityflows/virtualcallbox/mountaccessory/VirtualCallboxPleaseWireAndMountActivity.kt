package com.amazon.kfb.install.activityflows.virtualcallbox.mountaccessory

import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import com.amazon.kfb.install.R
import com.amazon.kfb.install.activityflows.jobs.joblist.JobListActivity
import com.amazon.kfb.install.activityflows.virtualcallbox.base.SavePatternDescriptionAreaAbstractActivity
import com.amazon.kfb.install.activityflows.virtualcallbox.base.VcPlateInstallAbstractEvent
import com.amazon.kfb.install.activityflows.virtualcallbox.connectivity.VirtualCallboxConnectivityActivity
import com.amazon.kfb.install.data.proguardexempt.event.Event
import com.amazon.kfb.install.data.proguardexempt.model.Job
import com.quarolor.android.safe.template.dsl.ButtonModuleConfig
import com.quarolor.android.safe.template.dsl.DescriptionAreaConfig
import com.quarolor.android.safe.template.dsl.DescriptionAreaTemplateConfig
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.parameter.parametersOf

/**
 * Informs the installer that before they can progress to the connectivity phase they need to complete physical wiring
 * and mounting actions.
 */
class VirtualCallboxPleaseWireAndMountActivity : SavePatternDescriptionAreaAbstractActivity() {

    override val logTag = VirtualCallboxPleaseWireAndMountActivity::class.java.simpleName

    /**
     * This screen reuses the selection view model, so creating it here also starts the mount
     * accessory list request.
     */
    override val viewModel by viewModel<VirtualCallboxMountAccessorySelectionViewModel>(parameters = { buildViewModelParameters() })

    override fun getToolbarTitle(): String? = getString(R.string.virtual_callbox_common_toolbar_title)

    override fun getTemplateConfig(): DescriptionAreaTemplateConfig = DescriptionAreaTemplateConfig.Builder().apply {
            descriptionArea {
                applyDescriptionArea(this@apply, this)
            }

            buttonModule {
                applyButtonModule(this)
            }
        }.build()

    override fun onDiscardConfirmed() {
        viewModel.deleteProgress()
    }

    override fun initContent() {
        // getEventIfNotHandled lets each event act once, even when the observer re-attaches after a
        // configuration change.
        viewModel.eventLiveData.observe(this) { onEventReceived(it) }
    }

    /**
     * Configures the template image and the description area with static text + the user's selected mount accessory
     * type description string.
     */
    private fun applyDescriptionArea(
        template: DescriptionAreaTemplateConfig.Builder,
        descriptionArea: DescriptionAreaConfig.Builder
    ) {
        template.image(R.drawable.please_wire_and_mount_photo)

        descriptionArea.text(R.string.vc_please_wire_and_mount_description_text)

        descriptionArea.subText(
            R.string.vc_please_wire_and_mount_description_subtext,
            intent.getStringExtra(KEY_SELECTED_TYPE_DESCRIPTION) ?: "[ERR]"
        )
    }

    /**
     * Configures the single button module with static text and a click listener.
     */
    private fun applyButtonModule(buttonModule: ButtonModuleConfig.Builder) {
        buttonModule.primaryButton(R.string.vc_please_wire_and_mount_primary_button_text)

        buttonModule.onPrimaryButtonClickListener {
            loadJobAndFetchAcuId()
        }
    }

    private fun handleEvent(event: VcPlateInstallAbstractEvent) {
        return when (event) {
            is VcPlateInstallAbstractEvent.AbandonFlow -> {
                val intent = JobListActivity.createIntent(this)
                    .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP)

                startActivity(intent)
            }
        }
    }

    /**
     * Builds the view model parameters from our intent's extras, or from an empty bundle if there are none.
     */
    private fun buildViewModelParameters(): ParametersHolder =
        parametersOf(intent?.extras ?: Bundle())

    /**
     * Fetches the updated ACU ID from the viewmodel and launches the next activity in the flow.
     */
    private fun loadJobAndFetchAcuId() {
        // The typed getSerializableExtra overload exists only from API 33; older versions use the
        // untyped call with a safe cast. If "job" is missing or not a Job, the click does nothing.
        val job = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            intent.getSerializableExtra("job", Job::class.java)
        } else {
            intent.getSerializableExtra("job") as? Job
        } ?: return

        viewModel.fetchAcuId { acuId ->
            navigateToConnectivity(job, acuId)
        }
    }

    /**
     * Configure an Intent for the next activity in the flow, connectivity.
     */
    private fun navigateToConnectivity(job: Job, acuId: String) {
        startActivity(VirtualCallboxConnectivityActivity.createIntent(this, job, acuId))
    }

    private fun onEventReceived(event: Event<VcPlateInstallAbstractEvent>) =
        event.getEventIfNotHandled()?.let(::handleEvent)

    companion object {

        private const val KEY_SELECTED_TYPE_DESCRIPTION = "selected_type_description"

        fun createIntent(context: Context, job: Job, selectedTypeDescription: String): Intent {
            return Intent(context, VirtualCallboxPleaseWireAndMountActivity::class.java)
                .putExtra("job", job)
                .putExtra(KEY_SELECTED_TYPE_DESCRIPTION, selectedTypeDescription)
        }
    }
}
