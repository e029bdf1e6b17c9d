/*
 * Shows a screen with description text, a guide link, a callout card and two sticky buttons, and
 * forwards each tap straight to the view model. The view model answers through its events stream.
 * onCreate observes that stream, and handleEvent turns each event into finishing the activity,
 * opening the guide, or starting call support for a job. The job arrives in the intent extras set
 * by createIntent and reaches the view model through the Koin parameters built from those extras.
 */
package com.amazon.kfb.install.activityflows.pictorplus.mount

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import com.amazon.kfb.install.R
import com.amazon.kfb.install.activityflows.base.LeoAbstractComposeBaseActivity
import com.amazon.kfb.install.activityflows.callsupport.GenericCallSupportActivity
import com.amazon.kfb.install.data.proguardexempt.event.Event
import com.amazon.kfb.install.data.proguardexempt.model.Job
import com.amazon.kfb.install.data.proguardexempt.model.getToolbarTitle
import com.quarolor.android.safex.base.area.DescriptionArea
import com.quarolor.android.safex.base.button.module.ButtonModule
import com.quarolor.android.safex.base.button.module.StickyButtonModule
import com.quarolor.android.safex.base.card.CalloutCard
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.parameter.parametersOf

class PictorPlusMountActivity : LeoAbstractComposeBaseActivity() {
    /**
     * Koin builds the view model lazily on first access, so the extras are read only then, once
     * the activity has its intent.
     */
    override val viewModel: PictorPlusMountViewModel by viewModel { buildParametersHolder() }
    override val logTag = "PictorPlusMountActivity"

    fun getScreenName(): String = logTag

    @SuppressLint("ComposableNaming")
    @Composable
    override fun getToolbarTitleComposable(): String {
        // The title depends on the job's type, so the view model must already hold the job when
        // the toolbar is composed.
        return viewModel.job.type.getToolbarTitle(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Observing with the activity as lifecycle owner ties delivery to its lifecycle, and each
        // event is acted on only if getEventIfNotHandled returns something.
        viewModel.events.observe(this) {
            handleEventIfNotHandled(it)
        }

        setContent { buildOnCreateContent() }
    }

    @Composable
    private fun buildOnCreateContent() {
        PictorPlusMountView()
    }

    @Composable
    fun PictorPlusMountView() {
        // The first lambda supplies the sticky buttons and the second supplies the body.
        DefaultScaffoldAndToolbar(
            { buildStickyButtonModule() },
            { buildContent() }
        )
    }

    @Composable
    private fun buildStickyButtonModule() {
        StickyButtonModule(
            content = { buildStickyButtons(this) }
        )
    }

    @Composable
    private fun buildStickyButtons(columnScope: ColumnScope) {
        // Draws the primary done button and then the secondary not-responding button, in that
        // order.
        val aemMountDoneButtonText = stringResource(R.string.pp_mount_done_button)
        ButtonModule.ButtonBackgroundPrimary(
            testTag = "MountAndSetupDoneButton",
            onClick = { onMountDoneClick() },
            text = aemMountDoneButtonText
        )

        val aemDeviceNotRespondingButtonText = stringResource(R.string.pp_mount_not_responding_button)
        ButtonModule.ButtonForegroundPrimary(
            testTag = "DeviceNotRespondingButton",
            onClick = { onDeviceNotRespondingClick() },
            text = aemDeviceNotRespondingButtonText
        )
    }

    @Composable
    private fun buildContent() {
        Column(verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
            val pictorPlusInstallationGuideLinkText = stringResource(R.string.pp_mount_guide_link)
            DescriptionArea(
                testTag = "descriptionArea",
                actionText = pictorPlusInstallationGuideLinkText,
                onActionTextClick = { onInstallationGuideClick() }
            )
            CalloutCard(
                testTag = "guideline",
                modifier = Modifier.padding(
                    start = dimensionResource(id = R.dimen.spacing_1_5x),
                    end = dimensionResource(id = R.dimen.spacing_1_5x)
                )
            )
        }
    }

    /**
     * This does not close the screen itself; the activity finishes only when the view model emits
     * MountDone.
     */
    private fun onMountDoneClick() {
        viewModel.loadProgress()
    }

    /**
     * Call support is reached only through the resulting DeviceNotResponding event, which carries
     * the job to hand on.
     */
    private fun onDeviceNotRespondingClick() {
        viewModel.showDeviceNotResponding()
    }

    private fun onInstallationGuideClick() {
        viewModel.goToInstallationGuide()
    }

    private fun handleEvent(event: PictorPlusMountEvent) {
        // The when is exhaustive over the sealed class, so a new event type needs a branch here.
        // MountDone removes this screen, while call support opens on top and keeps it in the back
        // stack.
        when (event) {
            PictorPlusMountEvent.MountDone -> finish()
            PictorPlusMountEvent.GoToInstallationGuide -> openInstallationGuide()
            is PictorPlusMountEvent.DeviceNotResponding -> startActivity(
                GenericCallSupportActivity.createIntent(this, event.job)
            )
        }
    }

    private fun handleEventIfNotHandled(event: Event<*>) {
        (event.getEventIfNotHandled() as PictorPlusMountEvent?)?.let { handleEvent(it) }
    }

    // The view model receives the intent extras, or an empty bundle when there are none.
    private fun buildParametersHolder(): ParametersHolder {
        val bundle = this.intent?.extras ?: Bundle()
        return parametersOf(bundle)
    }

    companion object {
        /**
         * Stores the job under "job"; buildParametersHolder passes all extras as one bundle, so
         * the view model finds it under that key.
         */
        fun createIntent(context: Context, job: Job) =
            Intent(context, PictorPlusMountActivity::class.java).apply {
                putExtra("job", job)
            }
    }
}
