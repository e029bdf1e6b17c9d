/*
 * Shows a Compose checklist for a job, grouped into step sections, with a Proceed button and an
 * Unable to complete button. The activity gets its view model from Koin with the intent extras,
 * draws whatever the view model's uiState flow emits, and asks it to reload progress on every
 * resume. Clicks are passed to the view model, which answers through a one-shot events LiveData.
 * onCreate observes that LiveData, and handleChecklistEvent starts the matching screen.
 * createIntent stores the job under the "job" key in those same extras.
 */
package com.amazon.kfb.install.activityflows.pictormini.checklist

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.amazon.kfb.install.R
import com.amazon.kfb.install.activityflows.base.LeoAbstractComposeBaseActivity
import com.amazon.kfb.install.activityflows.pictormini.completedevicesetup.PictorMiniCompleteDeviceSetupActivity
import com.amazon.kfb.install.data.proguardexempt.model.Job
import com.amazon.kfb.install.data.proguardexempt.model.getFriendlyString
import com.quarolor.android.safex.base.area.DescriptionArea
import com.quarolor.android.safex.base.button.module.ButtonModule
import com.quarolor.android.safex.base.button.module.StickyButtonModule
import com.quarolor.android.safex.base.divider.Divider
import com.quarolor.android.safex.base.shadow.LazyColumnWithShadow
import com.quarolor.android.safex.base.state.Disabled
import com.quarolor.android.safex.base.state.Enabled
import com.quarolor.android.safex.base.cell.IconValueCell
import com.quarolor.android.safex.base.header.SectionHeader
import com.quarolor.android.safex.base.theme.AppTheme
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

class PictorMiniChecklistActivity : LeoAbstractComposeBaseActivity() {
    override val logTag = "PictorMiniChecklistActivity"
    override val viewModel: PictorMiniChecklistViewModel by viewModel {
        // Falls back to an empty Bundle when the intent or its extras are null, so the view model
        // always receives a non-null Bundle parameter.
        parametersOf(intent?.extras ?: Bundle())
    }

    @Composable
    override fun getToolbarTitleComposable() = viewModel.getJob().type.getFriendlyString(this)

    @Composable
    override fun getPreviewToolbarTitleComposable() = "[Job Type]"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Subscribe to the UI events
        viewModel.events.observe(this) { event ->
            val evt = event.getEventIfNotHandled() ?: return@observe
            handleChecklistEvent(evt)
        }
        setContent {
            // With the default minimum state, collectAsStateWithLifecycle collects only while this
            // activity is at least STARTED, so the UI stops collecting while the activity is in
            // the background.
            val state = viewModel.uiState
                .collectAsStateWithLifecycle(lifecycleOwner = this@PictorMiniChecklistActivity).value
            PictorMiniChecklistView(state)
        }
    }

    override fun onResume() {
        super.onResume()
        // Runs on every return to the foreground, not only after onCreate, so completion made on a
        // step screen is reloaded when the user comes back to this list.
        viewModel.loadProgress()
    }

    @Composable
    fun PictorMiniChecklistView(uiState: PictorMiniChecklistViewModel.State) {
        // Sticky buttons first, then the screen content
        DefaultScaffoldAndToolbar(
            { buildStickyButtons(uiState) },
            { buildChecklistContent(uiState) }
        )
    }

    @Composable
    private fun buildChecklistContent(state: PictorMiniChecklistViewModel.State) {
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            DescriptionArea(
                testTag = "descriptionArea",
                title = { Text(text = stringResource(R.string.pm_checklist_title)) },
                subText = { Text(text = stringResource(R.string.pm_checklist_description)) }
            )
            Divider()

            val listState = rememberLazyListState()
            LazyColumnWithShadow(state = listState) {
                buildChecklistItems(state)
            }
        }
    }

    private fun LazyListScope.buildChecklistItems(
        state: PictorMiniChecklistViewModel.State
    ) {
        // A section is a run of adjacent items with the same step. For steps [A, A, B], index 0
        // gets header A, index 1 ends section A and gets no bottom divider, and index 2 both opens
        // and closes section B. Items of one step split by another step would get two headers.
        itemsIndexed(state.itemStates) { index, itemState ->
            val isFirstItemInSection = index == 0 ||
                    state.itemStates[index].step != state.itemStates[index - 1].step
            val isLastItemInSection = index == (state.itemStates.size - 1) ||
                    state.itemStates[index].step != state.itemStates[index + 1].step
            if (isFirstItemInSection) {
                SectionHeader(
                    testTag = "stepSectionHeader${itemState.step.ordinal}",
                    text = sectionHeaderTitle(itemState.step),
                    modifier = Modifier.background(AppTheme.colors.backgroundDeep)
                )
            }
            IconValueCell(
                testTag = "item$index",
                title = {
                    Text(
                        text = stringResource(itemState.item.titleResId),
                        color = if (itemState.enabled) AppTheme.colors.contentBase else AppTheme.colors.contentDisabled
                    )
                },
                value = resolveChecklistItemText(itemState),
                enabled = itemState.enabled,
                showBottomDivider = !isLastItemInSection,
                onClick = { viewModel.navigateToStep(itemState.item) }
            )
        }
    }

    @Composable
    private fun resolveChecklistItemText(itemState: PictorMiniChecklistViewModel.ChecklistItemState): String {
        // An incomplete item always shows the incomplete text. A completed item shows one of three
        // things: the generic complete text for None, a format string filled with arguments
        // computed from its progress for StringResource, or a resource picked from progress for
        // DynamicResource, falling back to the incomplete text when that pick is null.
        return if (itemState.completed) {
            /* Complete */
            when (val value = itemState.item.value) {
                /* Nothing */ is ChecklistItemValue.None -> stringResource(R.string.complete)
                /* Resource formatted with progress arguments */ is ChecklistItemValue.StringResource ->
                    stringResource(
                        value.resId,
                        *value.args(itemState.progress)
                    )

                /* Resource with dynamic value*/ is ChecklistItemValue.DynamicResource ->
                    value.resId(itemState.progress)?.let {
                        stringResource(it)
                    } ?: stringResource(R.string.incomplete)
            }
        } else {
            /* Incomplete */
            stringResource(R.string.incomplete)
        }
    }

    @Composable
    private fun sectionHeaderTitle(step: PictorMiniInstallationStep) =
        if (step.showStepNumber) {
            // The shown number is the step's ordinal plus one, so the third enum entry reads as
            // step 3. Steps that hide their number still take up a number, so a later numbered
            // step skips it.
            stringResource(
                R.string.pm_checklist_section_header,
                step.ordinal + 1,
                stringResource(step.titleResId)
            )
        } else {
            stringResource(step.titleResId)
        }

    fun handleChecklistEvent(event: PictorMiniChecklistEvent) {
        when (event) {
            PictorMiniChecklistEvent.GoToProceedScreen -> {
                startActivity(
                    PictorMiniCompleteDeviceSetupActivity.createIntent(
                        this, viewModel.getJob()
                    )
                )
            }

            PictorMiniChecklistEvent.GoToUnableToCompleteScreen -> {
                launchUnableToComplete(viewModel.getJob())
            }

            is PictorMiniChecklistEvent.GoToStepScreen -> {
                // Each checklist item carries its own launcher, called with this activity as
                // context and the current job, so adding a step screen needs no new case here.
                event.item.navigateToStepScreen.invoke(this, viewModel.getJob())
            }
        }
    }

    @Composable
    private fun buildStickyButtons(state: PictorMiniChecklistViewModel.State) {
        StickyButtonModule {
            ButtonModule.ButtonBackgroundPrimary(
                testTag = "ProceedButton",
                text = stringResource(R.string.proceed),
                onClick = { viewModel.onProceedClicked() },
                enabledState = if (state.proceedEnabled) Enabled else Disabled
            )
            ButtonModule.ButtonForegroundPrimary(
                testTag = "UnableToCompleteButton",
                text = stringResource(R.string.unable_to_complete),
                onClick = { viewModel.navigateToUnableToComplete() }
            )
        }
    }

    companion object {
        fun createIntent(context: Context, job: Job) =
            Intent(context, PictorMiniChecklistActivity::class.java)
                .apply {
                    // The key "job" must match what the view model reads from the extras Bundle it
                    // receives in the viewModel block above.
                    putExtra("job", job)
                }
    }
}
