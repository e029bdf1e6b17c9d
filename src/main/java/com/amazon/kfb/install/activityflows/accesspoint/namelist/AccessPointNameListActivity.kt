/*
 * Shows a scrollable Compose list of access point names as radio cells for the job passed in the
 * launching intent, and lets the user submit the selected one. The Koin-built view model owns the
 * list state and selection. The activity forwards clicks to it, renders its state flow, and reacts
 * to one-shot events that it posts on a LiveData. Those events start either the custom-name screen
 * or the checklist screen through result launchers, and their results go back to the view model or
 * close this screen. onCreate attaches the event observer, asks the view model to load names, then
 * sets the content.
 */
package com.amazon.kfb.install.activityflows.accesspoint.namelist

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.amazon.kfb.install.R
import com.amazon.kfb.install.activityflows.accesspoint.customname.AccessPointCustomNameActivity
import com.amazon.kfb.install.activityflows.accesspoint.namelist.AccessPointNameListEvent.NavigateToChecklistScreen
import com.amazon.kfb.install.activityflows.accesspoint.namelist.AccessPointNameListEvent.SetCustomAccessPointName
import com.amazon.kfb.install.activityflows.accesspoint.namelist.AccessPointNameListViewModel.AccessPointItem
import com.amazon.kfb.install.activityflows.base.LeoAbstractComposeBaseActivity
import com.amazon.kfb.install.activityflows.lockbox.checklist.LockboxChecklistActivity
import com.amazon.kfb.install.data.proguardexempt.event.Event
import com.amazon.kfb.install.data.proguardexempt.model.Job
import com.amazon.kfb.install.data.proguardexempt.model.getFriendlyString
import com.amazon.kfb.install.logging.LogUtils
import com.quarolor.android.safex.base.area.DescriptionArea
import com.quarolor.android.safex.base.button.module.ButtonModule
import com.quarolor.android.safex.base.button.module.StickyButtonModule
import com.quarolor.android.safex.base.cell.IconValueCellRadioItem
import com.quarolor.android.safex.base.state.Disabled
import com.quarolor.android.safex.base.state.Enabled
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.parameter.parametersOf
import com.quarolor.android.safex.base.theme.AppTheme

class AccessPointNameListActivity : LeoAbstractComposeBaseActivity() {
    /**
     * The view model receives the intent extras bundle as its Koin parameter; the delegate is
     * lazy, so the parameters are built on first access, after the intent is set.
     */
    override val viewModel: AccessPointNameListViewModel by viewModel { intentParameters() }
    private val tag = "AccessPointNameListActivity"

    /**
     * Registered as a property initializer because the Activity Result API requires launchers to
     * be registered before the activity reaches STARTED.
     */
    private val customNameLauncher =
        registerForActivityResult(
            ActivityResultContracts.StartActivityForResult(),
            ::onCustomNameResult
        )

    private val checklistLauncher =
        registerForActivityResult(
            ActivityResultContracts.StartActivityForResult(),
            ::onChecklistResult
        )

    // Hands the launching intent's extras to the view model.
    private fun intentParameters(): ParametersHolder {
        // Falls back to an empty Bundle when launched without extras, so the view model always
        // gets a non-null parameter.
        val intentExtras = intent?.extras ?: Bundle()
        return parametersOf(intentExtras)
    }

    override val logTag: String get() = tag

    @Composable
    override fun getToolbarTitleComposable(): String {
        // The title is derived from the job's type, so it relies on the view model having a job
        // built from the extras.
        return viewModel.job.type.getFriendlyString(this)
    }

    companion object {
        /**
         * The job goes under the "job" key; intentParameters hands the whole extras bundle,
         * including it, to the view model.
         */
        fun createIntent(context: Context, job: Job): Intent =
            Intent(context, AccessPointNameListActivity::class.java).apply {
                putExtra("job", job)
            }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewModel.event.observe(this, ::onEventReceived)
        viewModel.loadNames()
        setContent { renderScreen() }
    }

    @Composable
    private fun renderScreen() {
        // Collects the view model's state flow only while the lifecycle is at least STARTED, and
        // recomposes on each new state.
        val uiState by viewModel.state.collectAsStateWithLifecycle(lifecycleOwner = this)
        renderLandingView(uiState)
    }

    @Composable
    fun renderLandingView(uiState: AccessPointNameListViewModel.State) {
        DefaultScaffoldAndToolbar(
            buttonModule = {
                stickyButtonSection(
                    uiState
                )
            },
            content = { itemListContent(uiState) }
        )
    }

    @Composable
    private fun stickyButtonSection(state: AccessPointNameListViewModel.State) {
        // Submit is enabled as soon as any item is selected; an empty list leaves it disabled.
        val isSubmitEnabled = state.stateItems.any { it.isSelected }

        StickyButtonModule {
            submitButtonContent(isSubmitEnabled)
        }
    }
    @Composable
    private fun ColumnScope.submitButtonContent(isSubmitEnabled: Boolean) =
        ButtonModule.ButtonBackgroundPrimary(
            testTag = "SubmitButton",
            onClick = { onSubmitClicked() },
            text = stringResource(R.string.create_access_point_button),
            enabledState = if (isSubmitEnabled) Enabled else Disabled
        )

    private fun onSubmitClicked() {
        // Only reachable while a selection exists, because the button is disabled otherwise.
        viewModel.saveName()
    }

    @Composable
    private fun itemListContent(uiState: AccessPointNameListViewModel.State) {
        val scrollState = rememberScrollState()

        Column(
            modifier = Modifier.verticalScroll(scrollState),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            DescriptionArea(
                testTag = "descriptionArea",
                title = { Text(text = stringResource(R.string.access_point_name_list_title)) },
                subText = { Text(text = stringResource(R.string.access_point_name_list_description)) }
            )

            uiState.stateItems.forEachIndexed { index, item ->
                val last = index == uiState.stateItems.size - 1
                val contentBase = AppTheme.colors.contentBase
                IconValueCellRadioItem(
                    testTag = "item$index",
                    onClick = { onItemSelected(item) },
                    title = { itemLabel(item, contentBase) },
                    selected = item.isSelected,
                    showBottomDivider = uiState.stateItems.size > 1 && !last
                )
            }
        }
    }

    private fun onItemSelected(item: AccessPointItem) {
        // Selection logic lives in the view model; the state change it emits redraws the radio
        // cells.
        viewModel.onItemClicked(item)
    }

    @Composable
    private fun itemLabel(item: AccessPointItem, color: Color) {
        Text(text = item.itemText, color = color)
    }

    private fun onCustomNameResult(result: ActivityResult) {
        // Any result other than RESULT_OK, including a back-press cancel, clears the selection; an
        // OK result with no data intent changes nothing.
        when (result.resultCode) {
            RESULT_OK -> {
                result.data?.let { intentData: Intent ->
                    val customNameText =
                        intentData.getStringExtra(
                            "location_name"
                        )
                            .orEmpty()
                    // A missing extra becomes an empty string through orEmpty; it is logged but
                    // still passed to the view model.
                    if (customNameText.isBlank()) {
                        LogUtils.logWarning(
                            tag,
                            "Not able to extract custom Access Point name from the text entry activity"
                        )
                    }
                    viewModel.setCustomName(customNameText)
                }
            }

            else -> {
                viewModel.clearSelection()
            }
        }
    }

    private fun handleEvent(event: AccessPointNameListEvent) {
        when (event) {
            is SetCustomAccessPointName -> {
                // Passes the names already in use, along with the job, to the custom-name screen.
                customNameLauncher.launch(
                    AccessPointCustomNameActivity.createIntent(
                        this,
                        job = viewModel.job,
                        accessPointNamesInUse = event.accessPointNames
                    )
                )
            }
            // The checklist gets the same job; its outcome is handled by onChecklistResult.
            NavigateToChecklistScreen -> checklistLauncher.launch(LockboxChecklistActivity.createIntent(this, viewModel.job))
        }
    }

    private fun onChecklistResult(result: ActivityResult) = when (result.resultCode) {
        // A successful checklist also closes this screen through the back action; any other result
        // leaves the user on the list.
        RESULT_OK -> { backPressAction() }
        else -> { }
    }

    private fun onEventReceived(event: Event<AccessPointNameListEvent>) {
        // Acts only on an event that getEventIfNotHandled still returns; a null result is ignored,
        // so an event seen again by the observer does not launch a second screen.
        event.getEventIfNotHandled()?.let { handleEvent(it) }
    }
}
