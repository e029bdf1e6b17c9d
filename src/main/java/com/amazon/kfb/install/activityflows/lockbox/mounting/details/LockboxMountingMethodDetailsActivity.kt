/*
 * Shows one lockbox mounting method as a Compose screen with an image, a title and a subtitle from
 * the view model's state, plus a Done button and an installation-guide button. Koin builds the
 * view model from the launching intent's extras, which createIntent fills with the job, the method
 * and an optional title. Done asks the view model to save the selected method, and the guide
 * button calls openInstallationGuide. Navigation results come back as one-shot events observed
 * from onCreate. handleEvent either opens a web view for a URL or returns to the lockbox
 * checklist.
 */
package com.amazon.kfb.install.activityflows.lockbox.mounting.details

import android.content.Context
import android.content.Intent
import android.os.Bundle

import androidx.activity.compose.setContent
import androidx.annotation.DrawableRes
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.lifecycle.compose.collectAsStateWithLifecycle

import com.amazon.kfb.install.R
import com.amazon.kfb.install.activityflows.base.LeoAbstractComposeBaseActivity
import com.amazon.kfb.install.activityflows.lockbox.checklist.LockboxChecklistActivity
import com.amazon.kfb.install.activityflows.lockbox.mounting.MountingMethod
import com.amazon.kfb.install.activityflows.webview.GenericWebViewActivity
import com.amazon.kfb.install.data.proguardexempt.model.Job
import com.amazon.kfb.install.data.proguardexempt.model.getFriendlyString
import com.quarolor.android.safex.base.area.DescriptionArea
import com.quarolor.android.safex.base.button.module.ButtonModule
import com.quarolor.android.safex.base.button.module.StickyButtonModule
import com.quarolor.android.safex.base.state.Enabled

import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

class LockboxMountingMethodDetailsActivity : LeoAbstractComposeBaseActivity() {
    override val logTag = "LockboxMountingMethodDetailsActivity"

    /**
     * Koin creates the view model lazily on first access, passing the intent extras as its only
     * parameter.
     */
    override val viewModel: LockboxMountingMethodDetailsViewModel by viewModel(
        parameters = { buildParametersHolder() }
    )

    @Composable
    private fun StickyButtons(
        onDone: () -> Unit,
        onUnable: () -> Unit
    ) {
        StickyButtonModule {
            // Done is always shown enabled, so the user can save without any precondition checked
            // here.
            ButtonModule.ButtonBackgroundPrimary(
                testTag = "ProceedButton",
                onClick = { onDone() },
                text = stringResource(R.string.done),
                enabledState = Enabled
            )

            // The second button runs onUnable, which MountingMethodScreen wires to opening the
            // installation guide.
            ButtonModule.ButtonForegroundPrimary(
                testTag = "UnableToCompleteButton",
                onClick = { onUnable() },
                text = stringResource(R.string.lockbox_mounting_installation_guide)
            )
        }
    }

    @Composable
    private fun DetailsContent(
        title: String,
        subtitle: String,
        @DrawableRes imageId: Int
    ) {
        // Vertical scrolling keeps a tall image or long subtitle reachable on small screens.
        Column(
            modifier = Modifier.verticalScroll(rememberScrollState()),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            DescriptionArea(
                testTag = "descriptionArea",
                title = { Text(text = title) },
                subText = { Text(text = subtitle) },
                image = { DescriptionArea.Image(painter = painterResource(id = imageId)) }
            )
        }
    }

    /**
     * Takes only plain values and callbacks and never reads the view model, so state resolution
     * stays in MountingMethodScreen.
     */
    @Composable
    fun MountingMethodDetails(
        title: String,
        subtitle: String,
        imageId: Int,
        onDoneClicked: () -> Unit,
        onGuideClicked: () -> Unit
    ) {
        DefaultScaffoldAndToolbar(
            buttonModule = { StickyButtons(onDone = onDoneClicked, onUnable = onGuideClicked) },
            content = { DetailsContent(title, subtitle, imageId) }
        )
    }

    @Composable
    override fun getToolbarTitleComposable(): String {
        // The toolbar shows the job type's friendly name, not the mounting method's title.
        return viewModel.job.type.getFriendlyString(this)
    }

    @Composable
    private fun MountingMethodScreen() {
        // Collects only while this activity's lifecycle is at least STARTED, and each new state
        // triggers recomposition.
        val state by viewModel.state.collectAsStateWithLifecycle(lifecycleOwner = this)
        // A title passed through the intent wins over the default; for example, createIntent with
        // a null title shows the string from defaultTitleResId.
        val resolvedTitle = state.title ?: stringResource(state.defaultTitleResId)
        MountingMethodDetails(
            title = resolvedTitle,
            subtitle = stringResource(state.subtitleId),
            imageId = state.imageId,
            onDoneClicked = { onDoneClicked() },
            onGuideClicked = { onUnableToCompleteClicked() }
        )
    }

    /**
     * When there are no extras, an empty Bundle is passed so the view model never receives null.
     */
    private fun buildParametersHolder() = parametersOf(
        intent?.extras ?: Bundle()
    )

    private fun onDoneClicked() {
        viewModel.saveSelectedMountingMethod()
    }

    private fun onUnableToCompleteClicked() {
        openInstallationGuide()
    }

    private fun startLifecycleEventsAndObservers() {
        viewModel.events.observe(this) {
            // An event is acted on only when getEventIfNotHandled returns it, and a null result is
            // ignored, so a value delivered again does not trigger navigation again.
            it.getEventIfNotHandled()?.let { event ->
                handleEvent(event)
            }
        }
    }

    fun handleEvent(event: LockboxMountingMethodDetailsEvent) {
        when (event) {
            is LockboxMountingMethodDetailsEvent.NavigateToWebView -> {
                startActivity(GenericWebViewActivity.createIntent(this, event.url, true))
            }
            is LockboxMountingMethodDetailsEvent.NavigateBack -> {
                startActivity(
                    LockboxChecklistActivity.createIntent(this, viewModel.job).apply {
                        // CLEAR_TOP finishes any activities above an existing checklist instance
                        // in the task, including this screen, instead of stacking a new copy.
                        addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP)
                    }
                )
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The observer is bound to this activity's lifecycle and is registered before the content
        // is set.
        startLifecycleEventsAndObservers()
        setContent {
            MountingMethodScreen()
        }
    }

    companion object {
        fun createIntent(
            context: Context,
            job: Job,
            method: MountingMethod,
            title: String?
        ): Intent {
            val intent = Intent(context, LockboxMountingMethodDetailsActivity::class.java)
            // These extras reach the view model through the Bundle that buildParametersHolder
            // passes to it. The title may be null.
            intent.putExtra("job", job)
            intent.putExtra("lockbox_mounting_method", method)
            intent.putExtra("lockbox_mounting_method_title", title)
            return intent
        }
    }
}
