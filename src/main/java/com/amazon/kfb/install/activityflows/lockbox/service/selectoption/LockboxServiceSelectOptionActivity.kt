/*
 * Shows a screen where the installer either confirms an NFC tap on the lockbox or reports the
 * lockbox missing, and turns the view model's events into navigation. Each tapped cell calls the
 * view model and does nothing else. The view model publishes an event on its events LiveData,
 * which onCreate observes. handleEvent then starts the NFC check screen, the checklist screen or a
 * photo capture. A photo result returns through photoLauncher to handleAddPhotoResult, which
 * passes the category code and image URI back to the view model.
 */
package com.amazon.kfb.install.activityflows.lockbox.service.selectoption

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import com.amazon.kfb.install.R
import com.amazon.kfb.install.activityflows.base.LeoAbstractComposeBaseActivity
import com.amazon.kfb.install.activityflows.lockbox.checklist.LockboxChecklistActivity
import com.amazon.kfb.install.activityflows.lockbox.service.nfccheck.LockboxServiceNfcCheckActivity
import com.amazon.kfb.install.activityflows.photo.compose.AddPhotoComposeActivity
import com.amazon.kfb.install.data.proguardexempt.model.Job
import com.amazon.kfb.install.data.proguardexempt.model.getFriendlyString
import com.amazon.kfb.install.data.proguardexempt.model.passivedata.imagecategory.jobimagecategory.JobImageCategory
import com.quarolor.android.safex.base.area.DescriptionArea
import com.quarolor.android.safex.base.cell.IconValueCell
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

class LockboxServiceSelectOptionActivity : LeoAbstractComposeBaseActivity() {
    /**
     * The intent extras, including the job that createIntent stores under "job", reach the view
     * model only as this Koin parameter; an activity started without extras passes an empty Bundle
     * instead.
     */
    override val viewModel: LockboxServiceSelectOptionViewModel by viewModel {
        parametersOf(intent?.extras ?: Bundle())
    }
    override val logTag = "LockboxServiceSelectOptionActivity"

    @Composable
    override fun getToolbarTitleComposable(): String = stringResource(id = R.string.lockbox_job_type_service)

    /**
     * The Activity Result API requires registration before the activity reaches STARTED, which is
     * why this is a property initializer rather than code inside navigateToAddPhoto.
     */
    private val photoLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            handleAddPhotoResult(it)
        }

    companion object {
        fun createIntent(
            context: Context,
            job: Job,
        ) = Intent(context, LockboxServiceSelectOptionActivity::class.java).apply {
            putExtra("job", job)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // An event is dispatched only when getEventIfNotHandled returns non-null; a null result is
        // skipped, so a value that LiveData delivers again to this observer does not trigger a
        // second navigation once it has been consumed.
        viewModel.events.observe(this) { event ->
            event.getEventIfNotHandled()?.also { handleEvent(it) }
        }
        setContent {
            SelectOptionView()
        }
    }

    @Composable
    internal fun SelectOptionView() {
        DefaultScaffoldAndToolbar({}) {
            Column(
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
                modifier = Modifier,
            ) {
                DescriptionArea(
                    testTag = "descriptionArea",
                    title = { Text(text = stringResource(R.string.lockbox_service_select_option_title)) },
                    subText = {
                        Text(text = stringResource(R.string.lockbox_service_select_option_description))
                    },
                )
                IconValueCell(
                    testTag = "nfcTapCell",
                    title = { Text(text = stringResource(R.string.lockbox_service_nfc_tap_title)) },
                    icon = { Icon(painter = painterResource(R.drawable.ic_nfc), contentDescription = null) },
                    subText = { Text(text = stringResource(R.string.lockbox_service_nfc_tap_description)) },
                    showBottomDivider = true,
                ) {
                    // The cell does not navigate by itself; the view model decides which event
                    // follows from this report.
                    viewModel.reportLockboxNotMissing()
                }
                IconValueCell(
                    testTag = "missingLockboxCell",
                    title = { Text(text = stringResource(R.string.lockbox_service_missing_lockbox_title)) },
                    icon = { Icon(painter = painterResource(R.drawable.ic_lockbox), contentDescription = null) },
                    subText = { Text(text = stringResource(R.string.lockbox_service_missing_lockbox_description)) },
                    showBottomDivider = false,
                ) {
                    // As with the NFC cell, the view model chooses the follow-up event, which may
                    // be the checklist or a photo request.
                    viewModel.reportLockboxMissing()
                }
            }
        }
    }

    private fun handleEvent(event: LockboxServiceSelectOptionEvent) {
        when (event) {
            LockboxServiceSelectOptionEvent.NavigateToNfcCheck -> navigateToNfcCheck()
            LockboxServiceSelectOptionEvent.NavigateToReplaceChecklist -> navigateToReplaceChecklist()
            is LockboxServiceSelectOptionEvent.NavigateToAddPhoto -> navigateToAddPhoto(event.imageCategory)
        }
    }

    /**
     * The category code goes out as the payload and comes back in the result, which is how
     * handleAddPhotoResult knows which category the photo belongs to. The view model's logTagFor
     * derives the file name from the same code.
     */
    private fun navigateToAddPhoto(imageCategory: JobImageCategory) {
        photoLauncher.launch(
            @Suppress("detekt:LongParameterList")
            AddPhotoComposeActivity.createIntent(
                context = this,
                toolbarTitle = viewModel.job.type.getFriendlyString(this),
                photoFileName =
                    viewModel.logTagFor(
                        imageCategory.categoryCode,
                    ),
                titleText = imageCategory.instructionsTitle,
                subtitleText = imageCategory.instructions,
                addPhotoPromptText = getString(R.string.add_photo),
                addPhotoPromptSubtext =
                    getString(
                        R.string.take_x_photo,
                        imageCategory.categoryName,
                    ),
                guidelineText = imageCategory.getFormattedGuideline(),
                allowDeleteImageOption = true,
                allowResetButton = true,
                existingImageUri = null,
                payload = imageCategory.categoryCode,
            ),
        )
    }

    /**
     * This and navigateToReplaceChecklist start without expecting a result and do not finish this
     * activity, so back navigation returns here.
     */
    private fun navigateToNfcCheck() {
        startActivity(
            LockboxServiceNfcCheckActivity.createIntent(
                context = this,
                job = viewModel.job,
            ),
        )
    }

    private fun navigateToReplaceChecklist() {
        startActivity(
            LockboxChecklistActivity.createIntent(
                context = this,
                job = viewModel.job,
            ),
        )
    }

    /**
     * A result with no data, or one whose payload is not a String, saves nothing. Only result
     * codes RESULT_OK and 3 save anything; RESULT_CANCELED (0) or any other code leaves the view
     * model untouched.
     */
    private fun handleAddPhotoResult(result: ActivityResult) {
        val output = result.data?.let { AddPhotoComposeActivity.parseOutput(it) }
        val photoCategoryCode = output?.payload as? String
        // RESULT_OK saves the returned photo; result code 3 saves the category without a photo
        if (photoCategoryCode != null && output != null) {
            when (result.resultCode) {
                RESULT_OK -> viewModel.savePhotoUri(photoCategoryCode, output.uri)
                3 -> viewModel.savePhotoUri(photoCategoryCode, null)
            }
        }
    }
}
