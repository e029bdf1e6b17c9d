/*
 * Asks whether the lockbox needs replacement and routes the technician based on the answer. The
 * two buttons call viewModel.updateNeedsReplacement, and the view model replies through its event
 * LiveData, which onCreate observes. NavigateToAddPhoto launches the add-photo screen through
 * photoLauncher, and the returned category code and uri are handed back to viewModel.addPhoto.
 * NavigateToChecklist opens the lockbox checklist for the same job. The view model is built from
 * the launching intent's extras, which is why createIntent stores the job under "job".
 */
package com.amazon.kfb.install.activityflows.lockbox.service.needsreplacement

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.amazon.kfb.install.R
import com.amazon.kfb.install.activityflows.base.LeoAbstractComposeBaseActivity
import com.amazon.kfb.install.activityflows.lockbox.checklist.LockboxChecklistActivity
import com.amazon.kfb.install.activityflows.photo.compose.AddPhotoComposeActivity
import com.amazon.kfb.install.data.proguardexempt.event.Event
import com.amazon.kfb.install.data.proguardexempt.model.Job
import com.amazon.kfb.install.data.proguardexempt.model.getFriendlyString
import com.amazon.kfb.install.data.proguardexempt.model.passivedata.imagecategory.jobimagecategory.JobImageCategory
import com.quarolor.android.safex.base.button.module.ButtonModule
import com.quarolor.android.safex.base.button.module.StickyButtonModule
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.parameter.parametersOf

class LockboxServiceNeedsReplacementActivity : LeoAbstractComposeBaseActivity() {
    override val logTag = "LockboxServiceNeedsReplacementActivity"

    /**
     * Resolved lazily on first access, with the intent extras Bundle as its only creation
     * parameter.
     */
    override val viewModel: LockboxServiceNeedsReplacementViewModel by viewModel {
        createParametersHolder()
    }

    // Launches the add photo screen and handles its result
    private val photoLauncher: ActivityResultLauncher<Intent> = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result -> onPhotoResult(result) }

    @Composable
    override fun getToolbarTitleComposable(): String {
        return stringResource(R.string.lockbox_job_type_service)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The observer is bound to this activity's lifecycle, so events are delivered only while
        // it is active.
        viewModel.event.observe(this) { onEvent(it) }

        setContent {
            renderNeedsReplacementView()
        }
    }

    private fun onPhotoResult(result: ActivityResult) {
        // With no result data, parsedResult is null and nothing is done. The payload must come
        // back as a String, which it does when it is the category code sent by navigateToAddPhoto.
        val parsedResult = result.data?.let { AddPhotoComposeActivity.parseOutput(it) }
        val payload = parsedResult?.payload as? String

        // Only handle the case where we take the photo or it was already taken, any result code other than
        // the corresponding values will be ignored
        if (parsedResult != null && payload != null) {
            // RESULT_OK passes the new uri, and code 3 passes a null uri. Any other code,
            // including RESULT_CANCELED, is ignored.
            when (result.resultCode) {
                Activity.RESULT_OK -> viewModel.addPhoto(
                    payload, parsedResult.uri
                )
                // Photo was already taken
                3 -> viewModel.addPhoto(
                    payload, null
                )
            }
        }
    }

    private fun handleEvent(event: LockboxServiceNeedsReplacementEvent) {
        when (event) {
            is LockboxServiceNeedsReplacementEvent.NavigateToAddPhoto -> {
                navigateToAddPhoto(imageCategory = event.imageCategory)
            }

            LockboxServiceNeedsReplacementEvent.NavigateToChecklist -> {
                navigateToChecklist()
            }
        }
    }

    private fun navigateToAddPhoto(imageCategory: JobImageCategory) {
        val friendlyJobName = viewModel.job.type.getFriendlyString(this)
        // The photo file name is built by the view model from the category code.
        val logTagForPhoto = viewModel.buildLogTag(imageCategory.categoryCode)
        val title = imageCategory.instructionsTitle
        val instructions = imageCategory.instructions
        val addPhotoTitle = this.getString(R.string.add_photo)
        val takePhotoText = this.getString(
            R.string.take_x_photo, imageCategory.categoryName
        )
        // No existing image is passed, so the screen always starts empty. The category code sent
        // as payload comes back through onPhotoResult to identify which photo was taken.
        photoLauncher.launch(
            AddPhotoComposeActivity.createIntent(
                context = this,
                toolbarTitle = friendlyJobName,
                photoFileName = logTagForPhoto,
                titleText = title,
                subtitleText = instructions,
                addPhotoPromptText = addPhotoTitle,
                addPhotoPromptSubtext = takePhotoText,
                guidelineText = imageCategory.getFormattedGuideline(),
                allowDeleteImageOption = true,
                allowResetButton = true,
                existingImageUri = null,
                payload = imageCategory.categoryCode
            )
        )
    }

    private fun navigateToChecklist() {
        startActivity(LockboxChecklistActivity.createIntent(this, viewModel.job))
    }

    private fun onEvent(maybeEvent: Event<LockboxServiceNeedsReplacementEvent>) {
        // Events for which getEventIfNotHandled returns null are skipped.
        maybeEvent.getEventIfNotHandled()?.let {
            handleEvent(it)
        }
    }

    /**
     * Creates a ParametersHolder to pass arguments for the ViewModel creation
     */
    private fun createParametersHolder(): ParametersHolder {
        // Missing extras are replaced with an empty Bundle, so the view model always receives a
        // parameter.
        val bundle = intent?.extras ?: Bundle()
        return parametersOf(bundle)
    }

    @Composable
    fun renderNeedsReplacementView() = DefaultScaffoldAndToolbar({
        composeNeedsReplacementView()
    }, {})

    @Composable
    private fun composeNeedsReplacementView() {
        StickyButtonModule {
            composeButtons()
        }
    }

    /**
     * Buttons to answer whether the lockbox needs replacement
     */
    @Composable
    private fun ColumnScope.composeButtons() {
        val yesText = stringResource(id = R.string.lockbox_service_lockbox_needs_replacement)
        // The first argument is a fixed string identifier for the button. Tapping it reports true,
        // meaning the lockbox needs replacement.
        ButtonModule.ButtonBackgroundPrimary("NeedsReplacementButton", {
            viewModel.updateNeedsReplacement(true)
        }, yesText)

        val noText = stringResource(id = R.string.lockbox_service_lockbox_doesnt_need_replacement)
        // Reports false, meaning the lockbox does not need replacement.
        ButtonModule.ButtonForegroundPrimary("DoesntNeedReplacementButton", {
            viewModel.updateNeedsReplacement(false)
        }, noText)
    }

    companion object {
        fun createIntent(context: Context, job: Job): Intent {
            val intent = Intent(context, LockboxServiceNeedsReplacementActivity::class.java)
            // The "job" key must match the one the view model reads from its extras.
            intent.putExtra("job", job)
            return intent
        }
    }
}
