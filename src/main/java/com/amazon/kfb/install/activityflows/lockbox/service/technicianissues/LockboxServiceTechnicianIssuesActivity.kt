/*
 * Shows a Compose list of checkable issues read from the view model's state flow, with a Continue
 * button whose enabled flag also comes from that state. Taps go to the view model, which answers
 * through one-shot events. One event opens the job feedback, the other opens a text entry screen.
 * The text entry result goes back to the view model as custom text or, if the screen is left
 * without saving, as a reset of the selected issue.
 */
package com.amazon.kfb.install.activityflows.lockbox.service.technicianissues

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.amazon.kfb.install.R
import com.amazon.kfb.install.activityflows.base.LeoAbstractComposeBaseActivity
import com.amazon.kfb.install.activityflows.basictextentry.BasicTextEntryActivity
import com.amazon.kfb.install.activityflows.feedback.lockbox.install.LockboxInstallationFeedbackActivity
import com.amazon.kfb.install.data.proguardexempt.model.Job
import com.quarolor.android.safex.base.button.module.ButtonModule
import com.quarolor.android.safex.base.button.module.StickyButtonModule
import com.quarolor.android.safex.base.cell.IconValueCellCheckable
import com.quarolor.android.safex.base.state.Disabled
import com.quarolor.android.safex.base.state.Enabled
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

/**
 * Lets the technician pick the issues found on a serviced lockbox, then opens the job feedback.
 */
class LockboxServiceTechnicianIssuesActivity : LeoAbstractComposeBaseActivity() {
    /**
     * Used by the base activity as the log tag.
     */
    override val logTag = "LockboxServiceTechnicianIssuesActivity"

    /**
     * The view model receives the intent extras, including the job put there by createIntent. When
     * there are no extras, it receives an empty Bundle instead of null.
     */
    override val viewModel: LockboxServiceTechnicianIssuesViewModel by viewModel {
        parametersOf(intent?.extras ?: Bundle())
    }

    // Text entry for an issue that needs a description; leaving it without text unchecks the issue.
    private val textEntryLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        if (result.resultCode == RESULT_OK) {
            // A missing result intent is replaced by an empty one, and a null text becomes "", so
            // the view model always gets a non-null string.
            viewModel.updateCustomText(BasicTextEntryActivity.getTextOutput(result.data ?: Intent()).orEmpty())
        } else {
            // Any result code other than RESULT_OK, such as back navigation, lands here.
            viewModel.resetSelectedIssue()
        }
    }

    /**
     * Every toolbar on this screen shows the lockbox service title.
     */
    @Composable
    override fun getToolbarTitleComposable(): String = stringResource(R.string.lockbox_job_type_service)

    /**
     * The launcher above is a property, so it is registered before the activity starts, as the
     * Activity Result API requires.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // getEventIfNotHandled returns each event only once. When the observer fires again after a
        // configuration change, an old navigation is therefore not repeated.
        viewModel.events.observe(this) { event ->
            event.getEventIfNotHandled()?.let { handleEvent(it) }
        }
        setContent {
            // Collection stops while the activity is below STARTED and resumes with the latest
            // state.
            IssuesView(viewModel.state.collectAsStateWithLifecycle(lifecycleOwner = this).value)
        }
    }

    @Composable
    private fun IssuesView(state: LockboxServiceTechnicianIssuesViewModel.State) {
        // The Continue button stays fixed at the bottom while the list scrolls.
        DefaultScaffoldAndToolbar(
            buttonModule = {
                StickyButtonModule {
                    ButtonModule.ButtonBackgroundPrimary(
                        testTag = "ContinueButton",
                        onClick = { viewModel.onContinueClicked() },
                        text = stringResource(R.string.continue_),
                        enabledState = if (state.isContinueButtonEnabled) Enabled else Disabled
                    )
                }
            }
        ) {
            LazyColumn {
                item(content = ComposableSingletons.LockboxServiceTechnicianIssuesActivityKt.descriptionAreaLambda)
                item(content = ComposableSingletons.LockboxServiceTechnicianIssuesActivityKt.sectionHeaderLambda)
                // Test tags follow the position in the list: item0, item1 and so on. A divider is
                // drawn under every row but the last. With three issues, rows 0 and 1 get one and
                // row 2 does not.
                itemsIndexed(state.checkboxItems) { index, item ->
                    IconValueCellCheckable(
                        testTag = "item$index",
                        onCheckedChange = { viewModel.toggleItem(item) },
                        title = { Text(text = item.issue.label) },
                        checked = item.isChecked,
                        showBottomDivider = index < state.checkboxItems.lastIndex
                    )
                }
            }
        }
    }

    /**
     * Neither branch finishes this activity, so it stays under the feedback and text entry
     * screens.
     */
    private fun handleEvent(event: LockboxServiceTechnicianIssuesEvent) {
        when (event) {
            LockboxServiceTechnicianIssuesEvent.NavigateToTechnicalFeedback -> startActivity(
                LockboxInstallationFeedbackActivity.createIntent(this, viewModel.job, true)
            )

            is LockboxServiceTechnicianIssuesEvent.InputCustomText -> textEntryLauncher.launch(
                BasicTextEntryActivity.createIntent(
                    context = this,
                    toolbarTitle = getString(R.string.lockbox_service_technician_issues_title),
                    initialText = event.currentText
                )
            )
        }
    }

    companion object {
        /**
         * The job is stored under the "job" key, and the view model receives it as part of the
         * extras bundle.
         */
        fun createIntent(context: Context, job: Job): Intent =
            Intent(context, LockboxServiceTechnicianIssuesActivity::class.java).putExtra("job", job)
    }
}
