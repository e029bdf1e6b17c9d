/*
 * Shows a Compose screen asking whether the lockbox has visible damage, listing the view model's
 * options as radio items. Tapping an option reports it to the view model and also stores its index
 * locally, which drives the selected highlight. The activity watches the view model's event stream
 * and starts either the checklist screen or the needs-replacement screen, passing along the view
 * model's job each time. Callers build the launching intent with createIntent, and the whole
 * extras bundle is handed to the view model when it is created.
 */
package com.amazon.kfb.install.activityflows.lockbox.service.damagevisible

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.res.stringResource
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.amazon.kfb.install.R
import com.amazon.kfb.install.activityflows.base.LeoAbstractComposeBaseActivity
import com.amazon.kfb.install.activityflows.lockbox.checklist.LockboxChecklistActivity
import com.amazon.kfb.install.activityflows.lockbox.service.needsreplacement.LockboxServiceNeedsReplacementActivity
import com.amazon.kfb.install.data.proguardexempt.model.Job
import com.quarolor.android.safex.base.area.DescriptionArea
import com.quarolor.android.safex.base.cell.IconValueCellRadioItem
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

/**
 * Asks whether the lockbox shows visible damage and routes the user to the checklist
 * or to the needs-replacement screen.
 */
class LockboxServiceDamageVisibleActivity : LeoAbstractComposeBaseActivity() {

    override val logTag: String = "LockboxServiceDamageVisibleActivity"

    /**
     * Koin creates the view model lazily with the intent extras as its parameter; a missing intent
     * or missing extras falls back to an empty Bundle instead of null.
     */
    override val viewModel by viewModel<LockboxServiceDamageVisibleViewModel> {
        parametersOf(intent?.extras ?: Bundle())
    }

    @Composable
    override fun getToolbarTitleComposable(): String = stringResource(R.string.lockbox_job_type_service)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Observation is bound to this activity's lifecycle, and events for which
        // getEventIfNotHandled returns null are skipped rather than passed to handleEvent.
        viewModel.event.observe(this) { event ->
            event.getEventIfNotHandled()?.let { handleEvent(it) }
        }

        setContent {
            // Collection stops while the activity is below STARTED, and each new state recomposes
            // the option list.
            val uiState by viewModel.state.collectAsStateWithLifecycle(lifecycleOwner = this@LockboxServiceDamageVisibleActivity)

            SelectOptionView(uiState = uiState)
        }
    }

    private fun handleEvent(event: LockboxServiceDamageVisibleEvent) {
        // The subject is a sealed type, so adding an event type requires a new branch here.
        when (event) {
            LockboxServiceDamageVisibleEvent.NavigateToTroubleshootChecklist -> navigateToTroubleshootChecklist()

            LockboxServiceDamageVisibleEvent.NavigateToNeedsReplacement -> navigateToNeedsReplacement()
        }
    }

    /**
     * Neither navigation finishes this activity, so pressing back from the next screen returns
     * here.
     */
    private fun navigateToNeedsReplacement() {
        startActivity(LockboxServiceNeedsReplacementActivity.createIntent(this@LockboxServiceDamageVisibleActivity, viewModel.job))
    }

    private fun navigateToTroubleshootChecklist() {
        startActivity(LockboxChecklistActivity.createIntent(this@LockboxServiceDamageVisibleActivity, viewModel.job))
    }

    @Composable
    fun SelectOptionView(uiState: LockboxServiceDamageVisibleViewModel.State) {
        // -1 means no option has been selected yet
        var selectedIndex by remember { mutableIntStateOf(-1) }

        DefaultScaffoldAndToolbar(
            {},
            content = {
                Column(
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {
                    DescriptionArea(
                        testTag = "descriptionArea",
                        subText = { Text(stringResource(id = R.string.lockbox_service_damage_visible_description_area)) },
                        title = { Text(stringResource(id = R.string.lockbox_service_damage_visible_question)) }
                    )

                    // Selection lives only in the remembered index, not in uiState, so it resets
                    // whenever the activity is recreated. For example, tapping the second option
                    // sets selectedIndex to 1, which marks only item1. The last option gets no
                    // bottom divider: with three options, item2 has none.
                    uiState.options.forEachIndexed { index, option ->
                        IconValueCellRadioItem(
                            testTag = "item$index",
                            onClick = {
                                viewModel.onOptionSelected(option)
                                selectedIndex = index
                            },
                            title = { Text(stringResource(option.titleRes)) },
                            selected = selectedIndex == index,
                            showBottomDivider = index != uiState.options.lastIndex
                        )
                    }
                }
            },
        )
    }

    companion object {
        /**
         * The job is stored under the "job" extra key, and that extra becomes part of the bundle
         * given to the view model.
         */
        fun createIntent(context: Context, job: Job) : Intent {
            return Intent(context, LockboxServiceDamageVisibleActivity::class.java).apply {
                putExtra("job", job)
            }
        }
    }
}
