/*
 * Shows the installation checklist for one job as a Compose screen and routes the installer to
 * each step's screen, to completing device setup, or to the unable-to-complete flow. A caller
 * starts it with createIntent, and the launching extras, including the job, go to the view model
 * as parameters. The view model's state flow drives the whole UI, while one-shot navigation events
 * arrive through a separate observable. Button taps only notify the view model, and navigation
 * happens when the matching event comes back. State is refreshed on every resume, so work finished
 * on other screens appears when the user returns.
 */
package com.amazon.kfb.install.activityflows.pictorplus.checklist

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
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
import com.amazon.kfb.install.activityflows.pictorplus.completedevicesetup.PictorPlusCompleteDeviceSetupActivity
import com.amazon.kfb.install.data.proguardexempt.model.Job
import com.amazon.kfb.install.data.proguardexempt.model.getFriendlyString
import com.quarolor.android.safex.base.area.DescriptionArea
import com.quarolor.android.safex.base.button.module.ButtonModule
import com.quarolor.android.safex.base.button.module.StickyButtonModule
import com.quarolor.android.safex.base.cell.IconValueCell
import com.quarolor.android.safex.base.divider.Divider
import com.quarolor.android.safex.base.header.SectionHeader
import com.quarolor.android.safex.base.shadow.LazyColumnWithShadow
import com.quarolor.android.safex.base.state.Disabled
import com.quarolor.android.safex.base.state.Enabled
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import com.quarolor.android.safex.base.theme.AppTheme

class PictorPlusChecklistActivity : LeoAbstractComposeBaseActivity() {

    override val logTag = "PictorPlusChecklistActivity"

    // The view model receives the launching intent's extras (or an empty bundle) as parameters.
    override val viewModel: PictorPlusChecklistViewModel by viewModel(
        parameters = { parametersOf(intent?.extras ?: Bundle()) }
    )

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Each event is unwrapped through getEventIfNotHandled, and a null result is skipped by
        // the safe call, so a value delivered again to a new observer (for example after
        // recreation) does not launch the same screen twice.
        viewModel.events.observe(this) { event ->
            event.getEventIfNotHandled()?.let(this@PictorPlusChecklistActivity::handleChecklistEvent)
        }

        setContent {
            // Collection runs only while this activity's lifecycle is active, and each new State
            // value recomposes the view.
            val uiState = viewModel.state
                .collectAsStateWithLifecycle(lifecycleOwner = this@PictorPlusChecklistActivity).value
            PictorPlusChecklistView(uiState = uiState)
        }
    }

    @Composable
    override fun getToolbarTitleComposable(): String = viewModel.job.type.getFriendlyString(this)

    @Composable
    override fun getPreviewToolbarTitleComposable(): String = "[Job Type]"

    override fun onResume() {
        super.onResume()
        // This runs after onCreate and again each time the user returns from a step screen, so
        // completed flags and progress pick up changes made elsewhere.
        viewModel.refreshState()
    }

    fun handleChecklistEvent(event: PictorPlusChecklistEvent) {
        when (event) {
            // Both branches hand viewModel.job to the next screen, so that screen works on the
            // same job.
            PictorPlusChecklistEvent.GoToProceedScreen -> startActivity(
                PictorPlusCompleteDeviceSetupActivity.createIntent(this, viewModel.job)
            )
            PictorPlusChecklistEvent.GoToUtc -> launchUnableToComplete(viewModel.job)
        }
    }

    @Composable
    fun PictorPlusChecklistView(
        uiState: PictorPlusChecklistViewModel.State
    ) {
        DefaultScaffoldAndToolbar(
            buttonModule = {
                StickyButtonModule {
                    // Proceed stays disabled until the view model reports that all required items
                    // are complete. The click is only forwarded, and navigation follows through
                    // the GoToProceedScreen event.
                    ButtonModule.ButtonBackgroundPrimary(
                        testTag = "ProceedButton",
                        onClick = { viewModel.onProceedClicked() },
                        text = stringResource(R.string.proceed),
                        enabledState = if (uiState.areRequiredItemsComplete) Enabled else Disabled
                    )
                    ButtonModule.ButtonForegroundPrimary(
                        testTag = "UnableToCompleteButton",
                        onClick = { viewModel.onUtcClicked() },
                        text = stringResource(R.string.unable_to_complete)
                    )
                }
            },
            content = {
                Column(
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {
                    DescriptionArea(
                        testTag = "descriptionArea",
                        title = { Text(stringResource(R.string.pm_checklist_title)) },
                        subText = { Text(stringResource(R.string.pm_checklist_description)) }
                    )
                    Divider()
                    val listState = rememberLazyListState()
                    LazyColumnWithShadow(state = listState) {
                        val checklistItems = uiState.itemStates
                        itemsIndexed(checklistItems) { index, itemState ->
                            // Items of the same step are grouped; a step's first item gets the section header.
                            val isFirst = index == 0 ||
                                uiState.itemStates[index].step != uiState.itemStates[index - 1].step
                            // Checking index == size - 1 first short-circuits the comparison, so
                            // index + 1 never goes out of range. For steps [A, A, B], index 0 is
                            // first but not last, index 1 is last, and index 2 is both first and
                            // last.
                            val isLast = index == uiState.itemStates.size - 1 ||
                                uiState.itemStates[index].step != uiState.itemStates[index + 1].step
                            // The last cell of a step group has no bottom divider, because the
                            // next row starts with a new section header.
                            val showDivider = !isLast
                            if (isFirst) {
                                // The header test tag uses the step's ordinal, so each step's
                                // header gets its own tag.
                                SectionHeader(
                                    testTag = "stepSectionHeader${itemState.step.ordinal}",
                                    text = getSectionHeaderTitle(itemState.step),
                                    modifier = Modifier.background(color = AppTheme.colors.backgroundDeep)
                                )
                            }
                            // Cell test tags are positional, so they shift if items are added or
                            // reordered.
                            val itemId = "item$index"
                            // A tap opens the item's own step screen with the job and the item's
                            // current progress. The enabled flag is passed to the cell, and the
                            // title colour follows the same flag.
                            IconValueCell(
                                testTag = itemId,
                                title = {
                                    Text(
                                        stringResource(itemState.item.titleResId),
                                        color = when (itemState.enabled) {
                                            true -> AppTheme.colors.contentBase
                                            false -> AppTheme.colors.contentDisabled
                                        }
                                    )
                                },
                                showBottomDivider = showDivider,
                                value = getCheckListItemText(itemState),
                                enabled = itemState.enabled,
                                onClick = {
                                    itemState.item.navigateToStepScreen(
                                        this@PictorPlusChecklistActivity,
                                        viewModel.job,
                                        itemState.progress
                                    )
                                }
                            )
                        }
                    }
                }
            }
        )
    }

    @Composable
    private fun getCheckListItemText(state: PictorPlusChecklistViewModel.ChecklistItemState): String {
        // An incomplete item always reads "incomplete", whatever kind of value it carries.
        if (!state.completed) {
            return stringResource(R.string.incomplete)
        } else {
            return when (val value = state.item.value) {
                is ChecklistItemValue.None -> {
                    stringResource(R.string.complete)
                }

                is ChecklistItemValue.StringResource -> {
                    // The format arguments are built from the item's progress and spread into the
                    // vararg, so the resource's placeholders must match what args returns.
                    stringResource(value.resId, *value.args(state.progress))
                }
            }
        }
    }

    @Composable
    private fun getSectionHeaderTitle(step: PictorPlusInstallationStep): String {
        // Numbering is one-based from the enum ordinal, so the third constant with showStepNumber
        // gets 3 formatted together with its title. Steps without numbering show only the title.
        return if (step.showStepNumber) {
            stringResource(
                R.string.pm_checklist_section_header,
                step.ordinal + 1,
                stringResource(step.titleResId)
            )
        } else {
            stringResource(step.titleResId)
        }
    }

    companion object {
        fun createIntent(context: Context, job: Job): Intent {
            val intent = Intent(context, PictorPlusChecklistActivity::class.java)
            // The job is stored under the "job" key in the intent extras, and those extras are
            // what the view model receives as parameters.
            intent.putExtra("job", job)
            return intent
        }
    }
}
