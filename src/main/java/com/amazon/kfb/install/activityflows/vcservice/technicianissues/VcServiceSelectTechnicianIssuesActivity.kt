/*
 * Shows a job's technician-reported issues as a checklist, collects the chosen issues plus any
 * sub-issues or custom text, and submits them. The activity keeps no selection state of its own.
 * The view model is built from the launching intent's extras and exposes a state flow, which
 * Content renders, and an event stream, which drives the sub-issue sheet, the text entry screen
 * and the feedback screen. The Done button and the cancel or close callbacks of the sub-issue
 * sheet, and the result of the text entry screen, all go back into the view model. After that, the
 * Continue button calls submitIssues, and a JobUpdateComplete event moves on to the feedback
 * screen.
 */
package com.amazon.kfb.install.activityflows.vcservice.technicianissues

import android.content.Context
import android.content.Intent
import android.os.Bundle

import androidx.activity.compose.setContent
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.compose.collectAsStateWithLifecycle

import com.amazon.kfb.install.R
import com.amazon.kfb.install.activityflows.base.LeoAbstractComposeBaseActivity
import com.amazon.kfb.install.activityflows.basictextentry.BasicTextEntryActivity
import com.amazon.kfb.install.activityflows.feedback.pictor.service.PictorServiceFeedbackActivity
import com.amazon.kfb.install.customviews.chooseitemactionsheet.CheckableItem
import com.amazon.kfb.install.customviews.chooseitemactionsheet.ChooseItemRichActionSheet
import com.amazon.kfb.install.customviews.chooseitemactionsheet.ChooseItemRichActionSheetViewModel
import com.amazon.kfb.install.data.proguardexempt.event.Event
import com.amazon.kfb.install.data.proguardexempt.model.Job
import com.amazon.kfb.install.data.proguardexempt.model.passivedata.TechnicianReportedIssue
import com.amazon.kfb.install.logging.LogUtils
import com.quarolor.android.safe.actionsheet.BaseActionSheetFragment
import com.quarolor.android.safe.actionsheet.OnCancelListener
import com.quarolor.android.safe.actionsheet.OnCloseListener
import com.quarolor.android.safe.actionsheet.OnDismissListener
import com.quarolor.android.safe.actionsheet.rich.RichActionSheetConfig
import com.quarolor.android.safe.feedback.dialog.OnPrimaryButtonClickListener
import com.quarolor.android.safex.base.area.DescriptionArea
import com.quarolor.android.safex.base.button.module.ButtonModule
import com.quarolor.android.safex.base.button.module.StickyButtonModule
import com.quarolor.android.safex.base.cell.IconValueCellCheckable
import com.quarolor.android.safex.base.header.SectionHeader
import com.quarolor.android.safex.base.state.Disabled
import com.quarolor.android.safex.base.state.Enabled

import java.io.Serializable

import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.parameter.parametersOf

/**
 * It implements the action sheet listener interfaces so the sub-issue sheet's button, cancel,
 * close and dismiss callbacks arrive here, told apart by their ID.
 */
@Suppress("ForbiddenImport")
class VcServiceSelectTechnicianIssuesActivity : LeoAbstractComposeBaseActivity(),
    OnPrimaryButtonClickListener,
    OnDismissListener,
    OnCancelListener,
    OnCloseListener {

    override val logTag: String = "VcServiceSelectTechnicianIssuesActivity"

    @Suppress("ForbiddenMethodCall")
    override val viewModel: VcServiceSelectTechnicianIssuesViewModel by viewModel {
        createParametersHolder()
    }

    /**
     * As a property initializer this registers during construction, before the activity is
     * started, as the Activity Result API requires. Results are handled in onTextEntryResult.
     */
    private val resultLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        onTextEntryResult(result)
    }

    @Composable
    override fun getToolbarTitleComposable(): String {
        return stringResource(R.string.vc_service_toolbar_title)
    }

    override fun onCancel(actionSheet: BaseActionSheetFragment, id: Int, payload: Serializable?) {
        LogUtils.instance.debugWithTag(logTag, "OnCancel: $id")
        // Cancel and close share the handling in handleActionSheetId, while onDismiss only logs.
        handleActionSheetId(id)
    }

    override fun onClose(actionSheet: BaseActionSheetFragment, id: Int, payload: Serializable?) {
        LogUtils.instance.debugWithTag(logTag, "OnClose: $id")
        handleActionSheetId(id)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The issue list is loaded on every onCreate before the UI is set up. State emitted by the
        // load reaches the screen through the collected flow.
        viewModel.loadTechnicianIssues()
        // Events are observed with this activity's lifecycle, so they are delivered only while it
        // is active.
        viewModel.events.observe(this) { event ->
            onEventReceived(event)
        }

        setContent {
            Content()
        }
    }

    override fun onDismiss(actionSheet: BaseActionSheetFragment, id: Int, payload: Serializable?) {
        LogUtils.instance.debugWithTag(logTag, "OnDismiss: $id")
    }

    override fun onPrimaryButtonClick(dialogId: Int, payload: Serializable?) {
        when (dialogId) {
            CHOOSE_ITEM_ACTION_SHEET_ID -> {
                // The payload for this ID is read as CheckableItemsPayload, and its items become
                // the secondary issues. The sheet allows an empty selection, so the list can be
                // empty. Any other ID goes to the base class.
                val payloadObject = payload as ChooseItemRichActionSheetViewModel.CheckableItemsPayload
                viewModel.selectSecondaryIssues(payloadObject.items)
            }
            else -> super.onPrimaryButtonClick(dialogId, payload)
        }
    }

    @Suppress("LongMethod")
    @Composable
    fun Content() {
        val collectedState = viewModel.state
            .collectAsStateWithLifecycle(lifecycleOwner = this)
        val state = collectedState.value
        LogUtils.instance.debugWithTag(logTag, "Content: state = $state")
        renderIssuesView(state)
    }

    @Suppress("LongMethod")
    @Composable
    fun renderIssuesView(
        uiState: VcServiceSelectTechnicianIssuesViewModel.Model
    ) {
        DefaultScaffoldAndToolbar(
            buttonModule = {
                val continueButtonIsEnabled = uiState.technicianIssues.any(
                    VcServiceSelectTechnicianIssuesViewModel.TechnicianReportedIssueUiModel::isSelected
                )
                StickyButtonModule(
                    content = {
                        ButtonModule.ButtonBackgroundPrimary(
                            testTag = "ContinueButton",
                            onClick = { submitIssues() },
                            text = stringResource(R.string.continue_),
                            enabledState = if (continueButtonIsEnabled) Enabled else Disabled
                        )
                    }
                )
            },
            content = {
                Column(
                    modifier = Modifier
                        .verticalScroll(rememberScrollState())
                ) {
                    DescriptionArea(
                        testTag = "descriptionArea",
                        subText = {
                            Text(text = stringResource(id = R.string.vc_select_technician_issues_placeholder_text))
                        }
                    )

                    SectionHeader(
                        testTag = "sectionHeader",
                        text = stringResource(R.string.primary_issue)
                    )

                    uiState.technicianIssues.forEachIndexed { index, technicianIssueModel ->
                        val issue = technicianIssueModel.technicianReportedIssue
                        val selected = technicianIssueModel.isSelected

                        val isLast = index == uiState.technicianIssues.size - 1
                        // With three items, separators follow items 0 and 1 but not the last. A
                        // single item is the last and gets none.
                        val showSeparator = uiState.technicianIssues.size > 1 && !isLast
                        IconValueCellCheckable(
                            testTag = "item$index",
                            onCheckedChange = { isChecked ->
                                onIssueCheckedChanged(issue, isChecked)
                            },
                            title = { Text(text = issue.label) },
                            showBottomDivider = showSeparator,
                            checked = selected
                        )
                    }
                }
            }
        )
    }

    private fun onIssueCheckedChanged(issue: TechnicianReportedIssue, isChecked: Boolean) {
        // The view model receives the same issue and flag twice, first to update the selection and
        // then to react to the change.
        viewModel.updateSelection(issue, isChecked)
        viewModel.onIssueSelected(issue, isChecked)
    }

    private fun onEventReceived(event: Event<VcServiceSelectTechnicianIssuesEvent>) {
        // Events for which getEventIfNotHandled returns null are ignored.
        event.getEventIfNotHandled()?.let { handleEvent(it) }
    }

    private fun handleEvent(event: VcServiceSelectTechnicianIssuesEvent) {
        when (event) {
            is VcServiceSelectTechnicianIssuesEvent.NoActionNeeded -> return
            is VcServiceSelectTechnicianIssuesEvent.SelectSecondaryIssues -> {
                // The primary issue is passed along so its label can appear in the sheet's title.
                showSubIssuesSheet(
                    primaryIssue = event.primaryIssue,
                    checkableItems = event.checkableItems
                )
            }
            is VcServiceSelectTechnicianIssuesEvent.InputCustomText -> {
                // The text the view model already holds is prefilled, so reopening the entry
                // screen lets the user edit it rather than retype it.
                val intent = BasicTextEntryActivity.createIntent(
                    context = this,
                    toolbarTitle = getString(R.string.vc_service_toolbar_title),
                    descriptionText = getString(R.string.vc_service_issue_custom_text_title),
                    descriptionSubText = getString(R.string.vc_service_issue_custom_text_subtitle),
                    textEntryHint = getString(R.string.vc_service_enter_custom_issue),
                    buttonText = getString(R.string.text),
                    iconResId = R.drawable.edit,
                    iconColorResId = R.color.safe_primary_base,
                    initialText = event.currentText,
                )
                // The result comes back through resultLauncher to onTextEntryResult.
                resultLauncher.launch(intent)
            }
            is VcServiceSelectTechnicianIssuesEvent.JobUpdateComplete -> {
                // The feedback screen receives the view model's job, and clearBackstackOnFinish is
                // set to true.
                startActivity(
                    PictorServiceFeedbackActivity.newIntent(
                        context = this,
                        job = viewModel.job,
                        clearBackstackOnFinish = true
                    )
                )
            }
        }
    }

    // Closing or cancelling the sub-issue sheet clears the secondary issues.
    private fun handleActionSheetId(id: Int) {
        // Only the sub-issue sheet's ID is acted on. Callbacks from any other sheet are ignored
        // here.
        when (id) {
            CHOOSE_ITEM_ACTION_SHEET_ID -> {
                onSubIssuesCanceled()
            }
        }
    }

    private fun submitIssues() {
        viewModel.submitIssues()
    }

    private fun onSubIssuesCanceled() {
        LogUtils.instance.debugWithTag(logTag, "onSelectSubIssuesCanceled")
        // Passing an empty list clears the secondary issues in the same way as pressing Done with
        // nothing checked.
        viewModel.selectSecondaryIssues(emptyList())
    }

    private fun showSubIssuesSheet(
        primaryIssue: TechnicianReportedIssue,
        checkableItems: List<CheckableItem>
    ) {
        // With no sub-issues, the method logs at severe level and returns, so no sheet appears and
        // no secondary issues are set along this path.
        if (checkableItems.isEmpty()) {
            LogUtils.instance.logSevere(logTag, "Selected issue did not have sub issues, but we are trying to show them anyways")
            return
        }

        // Multiple sub-issues can be checked. The Done button stays enabled with nothing checked,
        // so onPrimaryButtonClick can receive an empty list.
        ChooseItemRichActionSheet.newInstance(
            items = checkableItems,
            actionSheetTitle = getString(R.string.select_sub_issues_title, primaryIssue.label),
            primaryButtonText = getString(R.string.done),
            config = RichActionSheetConfig(CHOOSE_ITEM_ACTION_SHEET_ID, null, null, null, true),
            allowMultiSelect = true,
            disablePrimaryButtonOnEmptySelection = false
        ).show(supportFragmentManager)
    }

    private fun onTextEntryResult(result: ActivityResult) {
        // On RESULT_OK a missing data intent is replaced by an empty Intent, and a null text
        // becomes an empty string, so updateCustomText always receives a non-null value.
        if (result.resultCode == RESULT_OK) {
            val customText = BasicTextEntryActivity.getTextOutput(result.data ?: Intent()).orEmpty()
            viewModel.updateCustomText(customText)
            return
        }
        // Any other result code, such as the cancel result from leaving with back, clears the
        // current issue instead.
        viewModel.clearCurrentIssue()
    }

    companion object {

        /**
         * This ID separates this sheet's callbacks from the dialogs that onPrimaryButtonClick
         * passes on to the base class.
         */
        private const val CHOOSE_ITEM_ACTION_SHEET_ID = 1025

        fun createIntent(context: Context, job: Job): Intent {
            return Intent(context, VcServiceSelectTechnicianIssuesActivity::class.java).apply {
                // The job is stored under the key job. createParametersHolder copies every extra,
                // so the job reaches the SavedStateHandle under that same key.
                putExtra("job", job)
            }
        }
    }

    // Hands the launching intent's extras to the view model.
    private fun createParametersHolder(): ParametersHolder {
        // Without an intent or extras, an empty Bundle is used, which gives an empty
        // SavedStateHandle.
        val bundle = intent?.extras ?: Bundle()
        // Each extra key is mapped to its value, and the resulting map seeds the SavedStateHandle
        // given to the view model.
        return parametersOf(SavedStateHandle(bundle.keySet().associateWith { bundle.get(it) }))
    }
}
