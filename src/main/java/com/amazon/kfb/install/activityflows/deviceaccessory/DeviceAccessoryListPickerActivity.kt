/*
 * Hosts the generic multi-select picker for device accessories: it supplies the toolbar, header,
 * subtitle and action texts, and hands submission to the view model. The extras from createIntent
 * are passed whole to the Koin-built view model as its only parameter. View model events drive the
 * rest of the flow. RequestAddPhoto opens the add-photo screen for one accessory, tagging the
 * request with a payload that holds its type and image category codes. The result callback reads
 * that payload back to store, clear or refresh the photo state. ExitSuccessfully returns RESULT_OK
 * and closes the screen.
 */
package com.amazon.kfb.install.activityflows.deviceaccessory

import android.content.Context
import android.content.Intent
import android.os.Bundle

import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource

import com.amazon.kfb.install.R
import com.amazon.kfb.install.activityflows.multiselectpicker.AbstractMultiSelectPickerActivity
import com.amazon.kfb.install.activityflows.photo.compose.AddPhotoComposeActivity
import com.amazon.kfb.install.data.proguardexempt.model.Job
import com.amazon.kfb.install.data.proguardexempt.model.getFriendlyString

import java.io.Serializable

import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

/**
 * Multi-select picker for device accessories, with a photo per accessory
 */
internal class DeviceAccessoryListPickerActivity :
    AbstractMultiSelectPickerActivity<DeviceAccessoryListPickerViewModel.DeviceAccessoryListItem>() {
    companion object {
        fun createIntent(
            context: Context,
            job: Job,
            acuId: String,
        ): Intent =
            Intent(
                context,
                DeviceAccessoryListPickerActivity::class.java,
            ).apply {
                putExtra("job", job)
                putExtra("acu_id", acuId)
            }
    }

    /**
     * Resolved lazily; an activity started without extras still gets a non-null, empty Bundle.
     */
    override val viewModel by viewModel<DeviceAccessoryListPickerViewModel>(
        parameters = { parametersOf(intent?.extras ?: Bundle()) },
    )

    @Composable
    override fun getToolbarTitleComposable() = viewModel.job.type.getFriendlyString(this)

    @Composable
    override fun getHeaderText() = stringResource(R.string.leo_pictor_device_accessory_picker_description_title)

    @Composable
    override fun getSubtitleText() = stringResource(R.string.leo_pictor_device_accessory_picker_description_subtitle)

    @Composable
    override fun getActionText() = stringResource(R.string.proceed)

    override fun submitSelection() {
        viewModel.saveSelection()
    }

    /**
     * Registered as a property initializer, so the launcher exists before the activity is started,
     * as the Activity Result API requires.
     */
    private val photoLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            val addPhotoOutput =
                result.data?.let { AddPhotoComposeActivity.parseOutput(it) }
            val photoUri = addPhotoOutput?.uri
            // The safe cast yields null for a missing payload or one of another type, which sends
            // the result to the no-op or refresh branches.
            val payload = addPhotoOutput?.payload as? AddPhotoPayload

            // Branch order matters: a result with RESULT_OK or code 3 but no payload is caught by
            // the Unit branch and never reaches refresh.
            when {
                // The photo is stored under the accessory and image category carried in the
                // payload, because the callback has no other link to the accessory that was
                // photographed.
                result.resultCode == RESULT_OK && photoUri != null && payload != null -> {
                    viewModel.onPhotoSelected(payload.accessoryTypeCode, payload.deviceImageCategoryCode, photoUri)
                }

                // The photo screen returned OK without a URI, so this accessory's photo is
                // cleared.
                result.resultCode == RESULT_OK && photoUri == null && payload != null -> {
                    viewModel.clearPhoto(payload.accessoryTypeCode)
                }

                // Result code 3 with a payload also clears the photo for that accessory.
                result.resultCode == 3 && payload != null -> {
                    viewModel.clearPhoto(payload.accessoryTypeCode)
                }

                // Without a payload there is nothing to update
                result.resultCode == RESULT_OK || result.resultCode == 3 -> Unit

                else -> {
                    // Any other result, for example RESULT_CANCELED when the user backs out,
                    // reloads the view model state.
                    viewModel.refresh()
                }
            }
        }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // handleEvent runs only when getEventIfNotHandled returns non-null.
        viewModel.events.observe(this) { it.getEventIfNotHandled()?.handleEvent() }
    }

    private fun DeviceAccessoryListPickerEvent.handleEvent() {
        when (this) {
            DeviceAccessoryListPickerEvent.ExitSuccessfully -> {
                // The result is set before finish so that the caller receives RESULT_OK.
                setResult(RESULT_OK)
                finish()
            }

            is DeviceAccessoryListPickerEvent.RequestAddPhoto -> {
                val accessoryTypeName = accessoryInfo.name
                val accessoryTypeCode = accessoryInfo.type

                photoLauncher.launch(
                    AddPhotoComposeActivity.createIntent(
                        context = this@DeviceAccessoryListPickerActivity,
                        toolbarTitle = viewModel.job.type.getFriendlyString(this@DeviceAccessoryListPickerActivity),
                        photoFileName = viewModel.getProgressKey(accessoryTypeCode),
                        titleText = getString(R.string.add_photo_of, accessoryTypeName),
                        subtitleText = getString(R.string.device_accessory_add_photo_subtitle, accessoryTypeName),
                        addPhotoPromptText = getString(R.string.add_photo),
                        addPhotoPromptSubtext = getString(R.string.take_x_photo, accessoryTypeName),
                        guidelineText = viewModel.getGuideline(accessoryTypeCode, imageCategoryCode),
                        allowDeleteImageOption = true,
                        allowResetButton = true,
                        existingImageUri = existingImageUri,
                        payload = AddPhotoPayload(accessoryTypeCode, imageCategoryCode),
                    ),
                )
            }
        }
    }

    private data class AddPhotoPayload(
        val accessoryTypeCode: String,
        val deviceImageCategoryCode: String,
    ) : Serializable
}
