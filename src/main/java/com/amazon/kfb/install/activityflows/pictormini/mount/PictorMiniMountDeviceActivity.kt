/*
 * Shows the PictorMini mount selection screen, where the installer can open an installation guide
 * or pick a callbox or junction box mount for the job passed in the intent. Clicks are forwarded
 * to PictorMiniMountDeviceViewModel, which reports results back through liveEvents. The activity
 * observes those events in onCreate and either finishes or opens the guide. The view model is
 * built from the intent extras, so the activity should be started with the intent from
 * createIntent.
 */
package com.amazon.kfb.install.activityflows.pictormini.mount

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import com.amazon.kfb.install.R
import com.amazon.kfb.install.activityflows.base.LeoAbstractComposeBaseActivity
import com.amazon.kfb.install.data.proguardexempt.event.Event
import com.amazon.kfb.install.data.proguardexempt.model.Job
import com.amazon.kfb.install.data.proguardexempt.model.getToolbarTitle
import com.quarolor.android.safex.base.area.DescriptionArea
import com.quarolor.android.safex.base.card.ImageCard
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.parameter.parametersOf

class PictorMiniMountDeviceActivity : LeoAbstractComposeBaseActivity() {

    /**
     * Created lazily on first access, with the intent extras as its parameters; it is first
     * touched in onCreate.
     */
    override val viewModel: PictorMiniMountDeviceViewModel by viewModel { createParametersHolder() }

    override val logTag: String get() {
        return SCREEN_NAME
    }

    @Composable
    override fun getToolbarTitleComposable() = viewModel.job.type.getToolbarTitle(this@PictorMiniMountDeviceActivity)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Observed with the activity as lifecycle owner, so events arrive only while it is
        // started. onEvent acts only on a non-null result of getEventIfNotHandled, because
        // LiveData replays its latest value to a newly attached observer, for example after
        // recreation.
        viewModel.liveEvents.observe(this, ::onEvent)
        setContent { PictorMiniMountDeviceView() }
    }

    private fun onEvent(event: Event<PictorMiniMountEvent>) {
        event.getEventIfNotHandled()?.let(::handleEvent)
    }

    private fun handleEvent(event: PictorMiniMountEvent) {
        // The when is exhaustive over the sealed event type, so adding an event subclass forces a
        // new branch here. A completed mount selection closes this screen.
        when (event) {
            PictorMiniMountEvent.MountTypeCompleted -> finish()
            PictorMiniMountEvent.GoToInstallationGuide -> openInstallationGuide()
        }
    }

    @Composable
    fun PictorMiniMountDeviceView() {
        DefaultScaffoldAndToolbar(
            { Text(stringResource(id = R.string.pm_mount_header)) }
        ) {
            Column(
                modifier = Modifier,
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // The description's link text raises the guide event, and each card below starts
                // saving its own mount type.
                DescriptionArea(
                    "descriptionArea",
                    title = { Text(stringResource(id = R.string.pm_mount_title)) },
                    subText = { Text(stringResource(id = R.string.pm_mount_description)) },
                    actionText = stringResource(id = R.string.pm_mount_button_link_text),
                    onActionTextClick = ::onInstallationGuideClick
                )
                ImageCard(
                    "callbox", {},
                    { Text(stringResource(id = R.string.pm_mount_callbox_title)) },
                    subText = { Text(stringResource(id = R.string.pm_mount_callbox_description)) },
                    onClick = ::onCallboxClick
                )
                ImageCard(
                    "junctionBox", {},
                    { Text(stringResource(id = R.string.pm_mount_junction_box_title)) },
                    subText = { Text(stringResource(id = R.string.pm_mount_junction_box_description)) },
                    onClick = ::onJunctionBoxClick
                )
            }
        }
    }

    private fun createParametersHolder(): ParametersHolder {
        // Falls back to an empty Bundle when the activity was started without extras, so
        // parametersOf always receives a Bundle.
        return parametersOf(this.intent?.extras ?: Bundle())
    }

    private fun onInstallationGuideClick() {
        viewModel.showInstallationGuide()
    }

    private fun onCallboxClick() {
        viewModel.startCallboxMount()
    }

    private fun onJunctionBoxClick() {
        viewModel.startJunctionBoxMount()
    }

    companion object {
        private const val SCREEN_NAME = "PictorMiniMountDeviceActivity"

        fun createIntent(context: Context, job: Job): Intent {
            val intent = Intent(context, PictorMiniMountDeviceActivity::class.java)
            // This key must match the "job" key that the view model reads from its
            // SavedStateHandle.
            intent.putExtra("job", job)
            return intent
        }
    }

}
