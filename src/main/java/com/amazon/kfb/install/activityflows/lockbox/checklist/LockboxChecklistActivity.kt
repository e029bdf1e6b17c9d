/*
 * Hosts a Compose checklist screen for a lockbox job, rendering the view model's state and turning
 * its one-shot events into navigation to photo, location, provisioning, unable-to-complete and job
 * detail screens. The launching intent's extras go to the view model through Koin parameters. Item
 * and button clicks are forwarded to the view model, which replies with events that this activity
 * maps to launches. Screens whose results matter are started through registered result launchers,
 * and their results are parsed here and handed back to the view model. The checklist is reloaded
 * on every resume so that returning from any launched screen refreshes the list.
 */
package com.amazon.kfb.install.activityflows.lockbox.checklist

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Divider
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.core.net.toUri
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.amazon.kfb.install.R
import com.amazon.kfb.install.activityflows.accesspoint.location.AccessPointLocationActivity
import com.amazon.kfb.install.activityflows.base.LeoAbstractComposeBaseActivity
import com.amazon.kfb.install.activityflows.jobs.jobdetails.JobDetailActivity
import com.amazon.kfb.install.activityflows.lockbox.checklist.LockboxChecklistSubStep.PhotoDetails
import com.amazon.kfb.install.activityflows.lockbox.checklist.LockboxChecklistViewModel.ChecklistItem
import com.amazon.kfb.install.activityflows.lockbox.checklist.LockboxChecklistViewModel.State
import com.amazon.kfb.install.activityflows.lockbox.completedevicesetup.LockboxCompleteDeviceSetupActivity
import com.amazon.kfb.install.activityflows.lockbox.completedevicesetup.LockboxReplaceCompleteDeviceSetupActivity
import com.amazon.kfb.install.activityflows.lockbox.completedevicesetup.LockboxTroubleshootCompleteDeviceSetupActivity
import com.amazon.kfb.install.activityflows.photo.AddPhotoActivity
import com.amazon.kfb.install.activityflows.photo.compose.AddPhotoComposeActivity
import com.amazon.kfb.install.activityflows.unabletocomplete.UnableToCompleteActivity
import com.amazon.kfb.install.data.proguardexempt.event.Event
import com.amazon.kfb.install.data.proguardexempt.model.Job
import com.amazon.kfb.install.data.proguardexempt.model.accesspoint.AccessPointLocation
import com.amazon.kfb.install.data.proguardexempt.model.getFriendlyString
import com.quarolor.android.safe.feedback.dialog.OnPrimaryButtonClickListener
import com.quarolor.android.safe.feedback.dialog.OnSecondaryButtonClickListener
import com.quarolor.android.safex.base.area.DescriptionArea
import com.quarolor.android.safex.base.button.module.ButtonModule
import com.quarolor.android.safex.base.button.module.StickyButtonModule
import com.quarolor.android.safex.base.cell.IconValueCell
import com.quarolor.android.safex.base.header.SectionHeader
import com.quarolor.android.safex.base.state.Disabled
import com.quarolor.android.safex.base.state.Enabled
import java.io.Serializable
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.parameter.parametersOf
import com.quarolor.android.safex.base.theme.AppTheme

class LockboxChecklistActivity : LeoAbstractComposeBaseActivity(), OnPrimaryButtonClickListener,
    OnSecondaryButtonClickListener {
    private val tag = "LockboxChecklistActivity"
    /**
     * Koin builds the view model with a single parameter: the intent extras, or an empty Bundle
     * when there are none.
     */
    override val viewModel: LockboxChecklistViewModel by viewModel { createParametersHolder(this) }

    override val logTag: String get() = tag

    /**
     * Result launchers are created as property initializers so they are registered before the
     * activity starts, which the Activity Result API requires; each routes its result to one
     * handler below.
     */
    private val addPhotoLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result -> onPhotoResult(result) }

    private val accessPointPhotoLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result -> onImagePicked(result) }

    private val locationLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result -> onLocationResult(result) }

    private val unableToCompleteLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result -> onUnableToCompleteResult(result) }

    /**
     * The toolbar title is the job type's friendly string, so it matches the title passed to the
     * add-photo screen in launchAddPhoto.
     */
    @Composable
    override fun getToolbarTitleComposable(): String = viewModel.job.type.getFriendlyString(this)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Events are tied to this activity's lifecycle and go through onChecklistEvent, which acts
        // only on events that getEventIfNotHandled still returns.
        viewModel.events.observe(this) { event -> onChecklistEvent(event) }
        // On first start this load also runs again in onResume, so the view model is asked to load
        // twice.
        viewModel.loadChecklist()
        setContent {
            checklistScreen()
        }
    }

    override fun onResume() {
        super.onResume()
        // Reloading on each resume lets results from sub-step screens started with plain
        // startActivity show up without a result callback.
        viewModel.loadChecklist()
        viewModel.startUnlockPreparation()
    }

    /**
     * Back presses go to the view model instead of finishing directly; the screen only goes back
     * when the view model emits NavigateBack.
     */
    override fun onBackPressed() {
        viewModel.onBackPressed()
    }

    @Composable
    private fun checklistScreen() {
        // Collection follows the activity lifecycle, so state updates are not collected while the
        // activity is stopped.
        val uiState by viewModel.state.collectAsStateWithLifecycle(lifecycleOwner = this)
        LockboxChecklistView(uiState)
    }

    @Composable
    fun LockboxChecklistView(uiState: State) {
        DefaultScaffoldAndToolbar(
            buttonModule = { stickyButtons(uiState) },
            content = { checklistContent(uiState) },
        )
    }

    @Composable
    private fun stickyButtons(uiState: State) {
        StickyButtonModule {
            proceedAndUnableButtons(uiState)
        }
    }

    @Composable
    private fun ColumnScope.proceedAndUnableButtons(uiState: State) {
        // Proceed is enabled only when the state reports the checklist complete; Unable to
        // complete is always available.
        ButtonModule.ButtonBackgroundPrimary(
            testTag = "ProceedButton",
            onClick = ::onProceedClick,
            text = stringResource(id = R.string.proceed),
            enabledState = if (uiState.isComplete()) Enabled else Disabled
        )
        ButtonModule.ButtonForegroundPrimary(
            testTag = "UnableToCompleteButton",
            onClick = ::onUnableToCompleteClick,
            text = stringResource(id = R.string.unable_to_complete)
        )
    }

    private fun onProceedClick() {
        viewModel.onProvisioningRequested()
    }

    private fun onUnableToCompleteClick() {
        viewModel.onUnableToComplete()
    }

    @Composable
    private fun checklistContent(uiState: State) {
        // Each run of adjacent items sharing a step gets a 1-based number. For example, steps [A,
        // A, B, C, C] keep the run starts [A, B, C] and map to {A=1, B=2, C=3}. If a step appears
        // in two separate runs, toMap keeps the later number, so [A, B, A] gives A=3. The map is
        // recomputed only when the item list changes.
        val subStepNumbers = remember(uiState.checklistItems) {
            uiState.checklistItems
                .filterIndexed { index, item ->
                    index == 0 || item.step != uiState.checklistItems[index - 1].step
                }
                .mapIndexed { stepNumber, item -> item.step to (stepNumber + 1) }
                .toMap()
        }
        Column(
            modifier = Modifier.verticalScroll(rememberScrollState()),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // Replace and troubleshoot both show a reset action that opens the same confirmation
            // dialog; install shows no action.
            when (uiState.checklistType) {
                LockboxChecklistType.REPLACE -> DescriptionArea(
                    testTag = "descriptionArea",
                    subText = { Text(text = stringResource(id = R.string.lockbox_checklist_replace_description)) },
                    title = { Text(text = stringResource(id = R.string.lockbox_checklist_replace_heading)) },
                    actionText = stringResource(id = R.string.lockbox_checklist_reset_action),
                    badge = { Text(text = stringResource(id = R.string.lockbox_checklist_replace_caption)) },
                    onActionTextClick = ::onResetServiceClick,
                )

                LockboxChecklistType.TROUBLESHOOT -> DescriptionArea(
                    testTag = "descriptionArea",
                    subText = { Text(text = stringResource(id = R.string.lockbox_checklist_troubleshoot_description)) },
                    title = { Text(text = stringResource(id = R.string.lockbox_checklist_troubleshoot_heading)) },
                    actionText = stringResource(id = R.string.lockbox_checklist_reset_action),
                    badge = { Text(text = stringResource(id = R.string.lockbox_checklist_troubleshoot_caption)) },
                    onActionTextClick = ::onTroubleshootResetClick,
                )

                LockboxChecklistType.INSTALL -> DescriptionArea(
                    testTag = "descriptionArea",
                    subText = { Text(text = stringResource(id = R.string.lockbox_checklist_install_description)) },
                    title = { Text(text = stringResource(id = R.string.lockbox_checklist_install_heading)) },
                    badge = { Text(text = stringResource(id = R.string.lockbox_checklist_install_caption)) }
                )
            }
            Divider()
            // Items are assumed grouped by step. For steps [A, A, B], item 0 gets the header for
            // A, item 1 is the last of its run, and item 2 is both first and last.
            uiState.checklistItems.forEachIndexed { index, item ->
                val isFirstStepItem =
                    index == 0 || item.step != uiState.checklistItems[index - 1].step
                val isLastStepItem =
                    index == uiState.checklistItems.size - 1 || item.step != uiState.checklistItems[index + 1].step
                if (isFirstStepItem) {
                    // A step missing from the map would be numbered 0.
                    val stepNumber = subStepNumbers[item.step] ?: 0
                    SectionHeader(
                        text = getSectionHeaderTitle(item.step, stepNumber),
                        modifier = Modifier.background(AppTheme.colors.backgroundDeep),
                        testTag = "stepSectionHeader$stepNumber"
                    )
                }
                val stepTitleTextColor = if (item.isEnabled) {
                    AppTheme.colors.contentBase
                } else {
                    AppTheme.colors.contentDisabled
                }
                // Negative status colour takes priority over the enabled or disabled colour; the
                // title colour depends only on isEnabled.
                val subStepStatusTextColor = if (item.isStatusTextNegative) {
                    AppTheme.colors.negativeBase
                } else if (item.isEnabled) {
                    AppTheme.colors.contentBase
                } else {
                    AppTheme.colors.contentDisabled
                }
                // The test tag uses the item's position in the whole list rather than within its
                // step, and the bottom divider is hidden on the last item of each step.
                IconValueCell(
                    testTag = "item$index",
                    showBottomDivider = !isLastStepItem,
                    enabled = item.isEnabled,
                    title = { stepTitleText(item, stepTitleTextColor) },
                    subText = { subContentText(item, subStepStatusTextColor) },
                    onClick = { onChecklistItemClick(item) })
            }
        }
    }

    @Composable
    private fun stepTitleText(step: ChecklistItem, textColor: Color) {
        // Title and status text are resolved against the activity context at composition time.
        Text(text = step.titleText.resolveText(this@LockboxChecklistActivity), color = textColor)
    }

    @Composable
    private fun subContentText(subStep: ChecklistItem, textColor: Color) {
        Text(text = subStep.completionStatusText.resolveText(this@LockboxChecklistActivity), color = textColor)
    }

    private fun onResetServiceClick() {
        showResetDialog()
    }

    private fun onTroubleshootResetClick() = showResetDialog()

    private fun onChecklistItemClick(step: ChecklistItem) {
        viewModel.onSubStepClicked(step)
    }

    private fun onPhotoResult(result: ActivityResult) {
        // Returns without notifying the view model when there is no result data, the output cannot
        // be parsed, or the payload is not a String. The payload is the category code sent in
        // launchAddPhoto, which ties the result back to its checklist item.
        val output = AddPhotoComposeActivity.parseOutput(result.data ?: return) ?: return
        val categoryCode = output.payload as? String ?: return
        // A skipped photo is reported as a capture with a null URI. Any other result code, such as
        // a cancel, leaves the state unchanged.
        when (result.resultCode) {
            RESULT_OK -> viewModel.onPhotoCaptured(photoCategoryCode = categoryCode, photoUri = output.uri)

            RESULT_SKIPPED -> {
                viewModel.onPhotoCaptured(photoCategoryCode = categoryCode, photoUri = null)
            }

            else -> Unit
        }
    }

    private fun onImagePicked(result: ActivityResult) {
        // On API 33 and above, the typed getParcelableExtra overload is used; older versions fall
        // back to the deprecated untyped call.
        val imageUri = result.data?.let { data ->
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                data.getParcelableExtra("image_uri", Uri::class.java)
            } else {
                @Suppress("DEPRECATION")
                data.getParcelableExtra<Uri>("image_uri")
            }
        }

        // Any failure, whether a non-OK result or a missing URI, clears the access point image.
        if (result.resultCode == RESULT_OK && imageUri != null) {
            viewModel.onAccessPointImageCaptured(imageUri)
        } else {
            viewModel.clearAccessPointImage()
        }
    }

    private fun onLocationResult(result: ActivityResult) {
        // Reads the "geo_location" extra with the same API-level split, using a safe cast on older
        // versions so a wrong type yields null.
        val accessPointLocation = result.data?.let { data ->
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                data.getSerializableExtra("geo_location", AccessPointLocation::class.java)
            } else {
                @Suppress("DEPRECATION")
                data.getSerializableExtra("geo_location") as? AccessPointLocation
            }
        }
        // A location is passed on only with an OK result and a non-null value; otherwise the
        // access point image is cleared.
        if (result.resultCode == RESULT_OK && accessPointLocation != null) {
            viewModel.onAccessPointLocationSelected(accessPointLocation)
        } else {
            viewModel.clearAccessPointImage()
        }
    }

    @Composable
    private fun getSectionHeaderTitle(step: LockboxChecklistStep, stepNumber: Int) =
        stringResource(
            id = R.string.lockbox_checklist_step_header,
            stepNumber,
            stringResource(id = step.titleResId)
        )

    /**
     * Maps each event to a screen. The sub-step event carries its own navigation function, which
     * is invoked with this activity and the job.
     */
    fun LockboxChecklistEvent.handleEvent() {
        when (this) {
            is LockboxChecklistEvent.NavigateToSubStepScreen -> navigateToSubStepScreen.invoke(
                this@LockboxChecklistActivity,
                viewModel.job
            )

            is LockboxChecklistEvent.NavigateToAddPhotoScreen -> {
                launchAddPhoto(photoDetails)
            }

            is LockboxChecklistEvent.NavigateToAddAccessPointPhotoScreen -> {
                launchAddAccessPointPhoto(photoFileName)
            }

            is LockboxChecklistEvent.NavigateToCaptureAccessPointGeoLocation -> {
                launchLocationCapture(imageUri)
            }

            LockboxChecklistEvent.NavigateToReplaceProvisioningScreen -> startActivity(
                LockboxReplaceCompleteDeviceSetupActivity.newIntent(this@LockboxChecklistActivity, viewModel.job)
            )

            LockboxChecklistEvent.NavigateToTroubleshootProvisioningScreen -> startActivity(
                LockboxTroubleshootCompleteDeviceSetupActivity.createIntent(this@LockboxChecklistActivity, viewModel.job)
            )

            LockboxChecklistEvent.NavigateToInstallationProvisioningScreen -> startActivity(
                LockboxCompleteDeviceSetupActivity.newIntent(this@LockboxChecklistActivity, viewModel.job)
            )

            // Only the unable-to-complete screen is started for a result; the provisioning screens
            // are started without a result callback.
            LockboxChecklistEvent.NavigateToUnableToComplete -> unableToCompleteLauncher.launch(
                UnableToCompleteActivity.createIntent(this@LockboxChecklistActivity, viewModel.job)
            )

            LockboxChecklistEvent.NavigateToJobDetailsScreen -> {
                // With CLEAR_TOP, an existing job detail activity in the task is brought forward
                // and the activities above it are removed.
                JobDetailActivity.createIntent(this@LockboxChecklistActivity, viewModel.job).apply {
                    addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP)
                }.also { startActivity(it) }
            }

            LockboxChecklistEvent.NavigateBack -> {
                // Goes through the dispatcher rather than this activity's onBackPressed override,
                // which would only forward to the view model again.
                onBackPressedDispatcher.onBackPressed()
            }
        }
    }

    /**
     * The access point photo screen returns its image through the "image_uri" extra read in
     * onImagePicked.
     */
    private fun launchAddAccessPointPhoto(photoFileName: String) {
        accessPointPhotoLauncher.launch(
            AddPhotoActivity.createIntent(
                context = this,
                photoFileName = photoFileName,
                subtitleText = getString(R.string.lockbox_access_point_photo_subtitle),
                titleResId = R.string.lockbox_access_point_photo_title
            )
        )
    }

    private fun launchAddPhoto(photoDetails: PhotoDetails) {
        val categoryName = photoDetails.categoryName
        // When the photo details carry no instructions title or text, both fall back to strings
        // formatted with the category name.
        val title = photoDetails.instructionsTitle ?: getString(R.string.add_photo_of, categoryName)
        val description = photoDetails.instructions
            ?: getString(R.string.device_accessory_add_photo_subtitle, categoryName)
        addPhotoLauncher.launch(
            AddPhotoComposeActivity.createIntent(
            context = this,
                toolbarTitle = viewModel.job.type.getFriendlyString(this),
                photoFileName = viewModel.getPhotoLogTag(photoDetails.categoryCode),
                titleText = title,
                subtitleText = description,
                addPhotoPromptText = getString(R.string.add_photo),
                addPhotoPromptSubtext = getString(R.string.take_x_photo, categoryName),
                guidelineText = photoDetails.guidelineInfo,
                allowDeleteImageOption = true,
                allowResetButton = true,
                existingImageUri = photoDetails.photoUriString?.toUri(),
                payload = photoDetails.categoryCode
            )
        )
    }

    /**
     * The location screen is given the access point image URI, and its result comes back through
     * onLocationResult.
     */
    private fun launchLocationCapture(imageUri: Uri) {
        locationLauncher.launch(
            AccessPointLocationActivity.createIntent(
                this,
                imageUri,
                R.string.lockbox_access_point_location_title,
                R.string.lockbox_access_point_location_subtitle,
            )
        )
    }

    /**
     * A missing intent or extras becomes an empty Bundle, so the view model always receives a
     * parameter.
     */
    private fun createParametersHolder(activity: LockboxChecklistActivity): ParametersHolder =
        parametersOf(
            activity.intent?.extras ?: Bundle()
        )

    private fun onChecklistEvent(event: Event<LockboxChecklistEvent>) {
        event.getEventIfNotHandled()?.handleEvent()
    }

    /**
     * Only an OK result leaves for the job list; any other result keeps this checklist open.
     */
    private fun onUnableToCompleteResult(result: ActivityResult) {
        if (result.resultCode == RESULT_OK) {
            launchJobList()
        }
    }

    /**
     * The dialog id is matched in onPrimaryButtonClick, so the severe primary Reset button deletes
     * progress only for this dialog.
     */
    private fun showResetDialog() {
        showBasicDialog(
            title = getString(R.string.lockbox_service_reset_dialog_title),
            message = getString(R.string.lockbox_service_reset_dialog_subtitle),
            primaryButtonText = getString(R.string.reset),
            secondaryButtonText = getString(R.string.cancel),
            cancelable = true,
            iconRes = R.drawable.ic_warning,
            id = DIALOG_RESET,
            isPrimaryButtonSevere = true
        )
    }

    /**
     * Dialog ids other than DIALOG_RESET are ignored here.
     */
    override fun onPrimaryButtonClick(dialogId: Int, payload: Serializable?) {
        if (dialogId == DIALOG_RESET) {
            viewModel.deleteProgress()
        }
    }

    /**
     * Cancel takes no action in this activity.
     */
    override fun onSecondaryButtonClick(dialogId: Int, payload: Serializable?) {}

    companion object {
        /**
         * The job is stored under the "job" extra, and the whole extras bundle is later handed to
         * the view model in createParametersHolder.
         */
        fun createIntent(context: Context, job: Job) =
            Intent(context, LockboxChecklistActivity::class.java).apply {
                putExtra("job", job)
            }
    }
}

/**
 * Identifies the reset confirmation dialog in primary button callbacks.
 */
private const val DIALOG_RESET = 3033

/**
 * A result code from the add-photo screen that onPhotoResult treats as a skipped photo.
 */
private const val RESULT_SKIPPED = 3
