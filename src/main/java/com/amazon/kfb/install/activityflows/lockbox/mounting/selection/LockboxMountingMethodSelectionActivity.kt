/*
 * Shows a scrollable list of lockbox mounting methods for a job and opens a details screen for the
 * one the user taps. The view model gets the launching intent's extras bundle, which createIntent
 * fills with the job. The screen draws the mounting methods from the view model's state and
 * reports each tap back to it. The view model answers with navigation events on an observable
 * stream, which onCreate hands to handleNavigationEvent to start the details activity with the
 * same job.
 */
package com.amazon.kfb.install.activityflows.lockbox.mounting.selection

import android.content.Context
import android.content.Intent
import android.os.Bundle

import androidx.activity.compose.setContent
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Divider
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.lifecycle.compose.collectAsStateWithLifecycle

import com.amazon.kfb.install.R
import com.amazon.kfb.install.activityflows.base.LeoAbstractComposeBaseActivity
import com.amazon.kfb.install.activityflows.lockbox.mounting.MountingMethodItem
import com.amazon.kfb.install.activityflows.lockbox.mounting.details.LockboxMountingMethodDetailsActivity
import com.amazon.kfb.install.data.proguardexempt.model.Job
import com.amazon.kfb.install.data.proguardexempt.model.getFriendlyString
import com.quarolor.android.safex.base.area.DescriptionArea
import com.quarolor.android.safex.base.card.ImageCard

import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.parameter.parametersOf

import com.quarolor.android.safex.base.theme.AppTheme

class LockboxMountingMethodSelectionActivity : LeoAbstractComposeBaseActivity() {
    override val logTag: String = "LockboxMountingMethodSelectionActivity"

    /**
     * Built lazily on first access, with the intent's extras bundle as its only parameter.
     */
    override val viewModel: LockboxMountingMethodSelectionViewModel by viewModel<LockboxMountingMethodSelectionViewModel> {
        buildParametersFromIntent()
    }

    @Composable
    override fun getToolbarTitleComposable(): String = viewModel.job.type.getFriendlyString(this)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Only events that getEventIfNotHandled still returns are passed on; a null result is
        // skipped and nothing navigates.
        viewModel.events.observe(this) { event ->
            event.getEventIfNotHandled()?.let {
                handleNavigationEvent(it)
            }
        }
        setContent {
            // By default collectAsStateWithLifecycle collects only while the activity is at least
            // started, and the list recomposes whenever the emitted state carries new
            // mountingMethods.
            MountingMethodOptionsList(viewModel.state.collectAsStateWithLifecycle(lifecycleOwner = this).value.mountingMethods)
        }
    }

    fun handleNavigationEvent(event: LockboxMountingMethodSelectionEvent) {
        when (event) {
            is LockboxMountingMethodSelectionEvent.NavigateToMountingMethodDetails -> {
                // The job comes from the view model, while the method and title come from the
                // event rather than being read from the tapped item here.
                startActivity(
                    LockboxMountingMethodDetailsActivity.createIntent(this, viewModel.job, event.method, event.title)
                )
            }
        }
    }

    private fun buildParametersFromIntent(): ParametersHolder {
        // An activity started without extras still hands the view model one parameter, an empty
        // bundle.
        val bundle = intent?.extras ?: Bundle()
        return parametersOf(bundle)
    }

    @Composable
    fun MountingMethodOptionsList(mountingMethods: List<MountingMethodItem>) {
        DefaultScaffoldAndToolbar({}) {
            Box(modifier = Modifier.fillMaxSize().background(AppTheme.colors.backgroundDeep), contentAlignment = Alignment.TopStart) {
                Column(
                    modifier = Modifier.verticalScroll(rememberScrollState()),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {
                    DescriptionArea(
                        "descriptionArea",
                        title = { Text(stringResource(R.string.lockbox_mounting_options_description)) }
                    )
                    Divider()
                    // Each card is followed by a 1x spacer, and every card after the first also
                    // has its own 1x spacer above it. With three cards the spacing runs 0.75x,
                    // card, 1x, 1x, card, 1x, 1x, card, 1x, so the gap between neighbouring cards
                    // is 2x.
                    mountingMethods.forEachIndexed { index, mountingMethodItem ->
                        // The first card sits closer to the divider than the following ones
                        Spacer(
                            Modifier.height(
                                if (index == 0) {
                                    dimensionResource(R.dimen.spacing_0_75x)
                                } else {
                                    dimensionResource(R.dimen.spacing_1x)
                                }
                            )
                        )
                        // The method's name is passed as the card's first argument, in the same
                        // position as the "descriptionArea" string above.
                        ImageCard(
                            mountingMethodItem.method.name,
                            { ImageCard.Image(painterResource(mountingMethodItem.imageId), null) },
                            {
                                // A title set on the item wins, and the default string resource is
                                // used only when it is null.
                                val title =
                                    mountingMethodItem.title ?: stringResource(mountingMethodItem.defaultTitleResId)
                                Text(title)
                            },
                            Modifier.padding(horizontal = dimensionResource(R.dimen.spacing_0_75x)),
                            onClick = { viewModel.onMountingMethodSelected(mountingMethodItem) }
                        )
                        Spacer(Modifier.height(dimensionResource(R.dimen.spacing_1x)))
                    }
                }
            }
        }
    }

    companion object {
        fun createIntent(
            context: Context,
            job: Job,
        ): Intent {
            return Intent(context, LockboxMountingMethodSelectionActivity::class.java).apply {
                // The job travels under the "job" key and reaches the view model only inside the
                // extras bundle passed by buildParametersFromIntent.
                putExtra("job", job)
            }
        }
    }
}
