/*
 * Shows the screen where a photo is added or replaced for one image category of a job, and returns
 * the saved category code and image Uri to the caller. The view model is built on first use from
 * the "install_type" extra: a new-install or an edit-install variant, each given the intent's
 * extras through Koin. View-model events arriving as LiveData drive the sample dialog, the action
 * sheets, the consent dialog and the final result. Serial number scans go out through the activity
 * result launcher and come back through onActivityResultReceived, where only the edit variant
 * checks the scanned serial number.
 */
package com.amazon.kfb.install.activityflows.installationdetails.categoryimage

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.widget.Toolbar
import com.amazon.kfb.install.R
import com.amazon.kfb.install.abstractbarcodereader.AbstractBarcodeCaptureActivity
import com.amazon.kfb.install.activityflows.base.LeoAbstractObservableAndroidViewModel
import com.amazon.kfb.install.activityflows.photo.base.BaseAddPhotoActivity
import com.amazon.kfb.install.data.proguardexempt.event.Event
import com.amazon.kfb.install.data.proguardexempt.model.HardwareType
import com.amazon.kfb.install.data.proguardexempt.model.ImageDTO
import com.amazon.kfb.install.data.proguardexempt.model.Job
import com.amazon.kfb.install.data.proguardexempt.model.passivedata.imagecategory.deviceimagecategory.DeviceImageCategory
import com.amazon.kfb.install.databinding.ActivityInstallationDetailsCategoryImageBinding
import com.amazon.kfb.install.logging.LogUtils
import com.amazon.kfb.install.persistence.proguardexempt.JobAction
import com.amazon.kfb.install.util.CustomActionSheetUtils
import com.amazon.kfb.install.util.DialogUtils
import com.quarolor.android.safe.actionsheet.BaseActionSheetFragment
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.parameter.parametersOf
import java.io.Serializable

/**
 * Displays the screen to add a new image for a category related to a given Install job
 */
class CategoryImageActivity : BaseAddPhotoActivity<ActivityInstallationDetailsCategoryImageBinding>() {
    /**
     * Used as the tag when an upload error is logged in handleViewEvent.
     */
    override val logTag = "InstallationDetailsCategoryImageActivity"
    override val layoutId = R.layout.activity_installation_details_category_image

    /**
     * Created as a property initializer, so the launcher is registered while the activity is being
     * constructed, before it starts, as the AndroidX result API requires.
     */
    private val resultLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult(), ::handleActivityResult)

    private fun handleActivityResult(result: ActivityResult) {
        // The launcher carries no request code, so this fixed value stands in for one; it must
        // equal the 2109 that onActivityResultReceived checks, or every scan result is ignored.
        val dsnUpdatedResultCode = 2109
        onActivityResultReceived(dsnUpdatedResultCode, result.resultCode, result.data)
    }

    /**
     * Lazy because createViewModel reads the activity's intent; the first access throws if
     * "install_type" is missing.
     */
    override val viewModel: CategoryImageAbstractViewModel by lazy { createViewModel() }

    /**
     * Called from the upload entry of the action sheet in onItemSelected.
     */
    private fun requestAddPhoto() {
        showPhotoActionSheet(false)
    }

    override fun getToolbar(): Toolbar = binding.toolbar

    /**
     * Hands out the same view model instance, typed as its observable base.
     */
    fun getObservableViewModel(): LeoAbstractObservableAndroidViewModel = viewModel

    override fun onBackPressed() {
        // A null LiveData value counts as no image, so the screen closes without asking.
        if (viewModel.hasImage.value == true) {
            DialogUtils.showLeaveWithoutSavingDialog(this)
        } else {
            finish()
        }
    }

    override fun onPrimaryButtonClick(
        dialogId: Int,
        payload: Serializable?
    ) {
        // Each id matches a dialog opened with that id; any other id is ignored.
        when (dialogId) {
            REQUEST_CONSENT_ID -> {
                // Consent is recorded before the state is reset, matching the order used after a
                // matching scan.
                viewModel.onUserConsented()
                viewModel.resetState()
            }
            // Both scan prompts open the same scanner; its result comes back through
            // handleActivityResult.
            REQUEST_SCAN_DSN_ID, REQUEST_SCAN_NEW_DSN_ID -> {
                val intent = DialogUtils.createSerialNumberScanIntent(this, viewModel.getJob())
                resultLauncher.launch(intent)
            }
            LEAVE_WITHOUT_SAVING_ID -> {
                finish()
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The instruction and subtext come from the view model, so this step creates it if nothing
        // has yet.
        with(binding.descriptionArea) {
            setText(viewModel.getInstruction())
            setSubText(viewModel.getSubtext())
        }
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, including after the scanner or the photo picker returns.
        viewModel.downloadImage()
    }

    override fun onItemSelected(
        actionSheet: BaseActionSheetFragment,
        id: Int,
        position: Int,
        payload: Serializable?
    ) {
        // The base class and onActionSheetItemSelected see the selection before the upload or
        // delete action runs; delete leads to onRetakePhoto.
        super.onItemSelected(actionSheet, id, position, payload)
        onActionSheetItemSelected(id, position)
        CustomActionSheetUtils.handleActionSheetClick(id, position,
            onUploadClicked = { requestAddPhoto() },
            onDeleteClicked = { viewModel.onRetakePhoto() }
        )
    }

    /**
     * The resultCode is passed to the base class but not checked here; only the presence of a
     * barcode in the data matters.
     */
    override fun onActivityResultReceived(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResultReceived(requestCode, resultCode, data)
        // 2109 is the request code used for serial number scans
        if (requestCode == 2109) {
            // Null data or no barcode leaves scannedDsn null, and the result is dropped.
            val scannedDsn = data?.let { AbstractBarcodeCaptureActivity.barcodeFrom(it) }
            if (scannedDsn != null) {
                // For the new-install view model the cast gives null, so a scan has no effect
                // there.
                val editViewModel = viewModel as? CategoryImageEditInstallViewModel
                if (editViewModel != null) {
                    // Example: on a match, consent is saved, the state reset and the method
                    // returns; on a mismatch, the mismatch dialog is shown instead.
                    if (editViewModel.isDsnMatching(scannedDsn)) {
                        editViewModel.persistConsent()
                        editViewModel.resetState()
                        return
                    }
                    DialogUtils.showDsnMismatchDialog(this)
                }
            }
        }
    }

    companion object {
        /**
         * These ids let onPrimaryButtonClick tell which dialog's primary button was pressed.
         */
        private const val REQUEST_CONSENT_ID = 4444
        private const val REQUEST_SCAN_DSN_ID = 1140
        private const val REQUEST_SCAN_NEW_DSN_ID = 1982
        private const val LEAVE_WITHOUT_SAVING_ID = 97816

        /**
         * Get an intent for this Activity.
         *
         * @param job [Job] the complete job.
         * @param acuId [String] the selected ACU for this installation.
         * @param deviceImageCategory [DeviceImageCategory] image category.
         * @param localImageUri [Uri] the local image [Uri].
         * @param image [ImageDTO] the image as [ImageDTO]
         * @param jobAction [JobAction] installation type for the job
         * @param dsn [String] the device serial number.
         * @param photoFilename [String] image file name.
         * @param hardwareType [HardwareType] value.
         * @param toolbarTitle [String]? Optional toolbar title.
         * @param addPhotoTitle [String]? Optional add photo title.
         * @param addPhotoSubTitle [String]? Optional add photo sub title.
         * @param descriptionAreaText [String]? DescriptionArea text.
         * @param descriptionAreaSubtext [String]? DescriptionArea subtext.
         */
        fun createIntent(
            context: Context,
            job: Job,
            acuId: String,
            deviceImageCategory: DeviceImageCategory,
            localImageUri: Uri?,
            image: ImageDTO?,
            jobAction: JobAction,
            dsn: String,
            hardwareType: HardwareType,
            photoFilename: String,
            toolbarTitle: String? = null,
            addPhotoTitle: String? = null,
            addPhotoSubTitle: String? = null,
            descriptionAreaText: String? = null,
            descriptionAreaSubtext: String? = null
        ): Intent = Intent(context, CategoryImageActivity::class.java).apply {
            // The keys must match what the view models read from the extras bundle; "install_type"
            // is also read by getInstallType.
            putExtra("device_image_category", deviceImageCategory)
            putExtra("job", job)
            putExtra("acu_id", acuId)
            putExtra("image_uri", localImageUri)
            putExtra("image_dto", image)
            putExtra("install_type", jobAction)
            putExtra("device_serial_number", dsn)
            putExtra("photo_file_name", photoFilename)
            putExtra("hardware_type", hardwareType)
            // Optional titles that were not given are still stored, with a null value.
            putExtra("toolbar_title", toolbarTitle)
            putExtra("add_photo_title", addPhotoTitle)
            putExtra("add_photo_subtitle", addPhotoSubTitle)
            putExtra("description_area_text", descriptionAreaText)
            putExtra("description_area_subtext", descriptionAreaSubtext)
        }
    }

    override fun initPhotoView() {
        // Observed with this activity as lifecycle owner, so events are only handled while it is
        // active.
        viewModel.getEvents().observe(this) {
            handleViewEvent(it)
        }
    }

    private fun handleViewEvent(event: Event<CategoryImageEvent>) {
        // A null result skips the event, so an event is acted on at most once even when LiveData
        // delivers it again.
        event.getEventIfNotHandled()?.let { categoryImageEvent ->
            when(categoryImageEvent) {
                is CategoryImageEvent.OnSamplePhotoButtonClicked ->
                    showBasicDialog(
                        null,
                        viewModel.getFormattedGuideline(),
                        getString(R.string.got_it_all_caps),
                        imageResId = categoryImageEvent.samplePhoto
                    )
                is CategoryImageEvent.OnAddPhotoButtonClicked ->
                    showPhotoActionSheet(false)
                is CategoryImageEvent.RequestDsnScan ->
                    DialogUtils.showDsnScanRequiredButterBar(this)
                is CategoryImageEvent.OnEditButtonClicked -> showAddEditMediaActionSheet(viewModel.isSkippable())
                is CategoryImageEvent.OnSaveImageSuccess -> {
                    // The caller receives the category code and image Uri under these keys, with
                    // RESULT_OK.
                    val intent = Intent()
                    intent.putExtra("category_code", categoryImageEvent.categoryCode)
                    intent.putExtra("image_uri", categoryImageEvent.imageUri)
                    setResult(Activity.RESULT_OK, intent)
                    finish()
                }
                is CategoryImageEvent.UploadImageError -> {
                    // The screen stays open after an upload error, so the user can try again.
                    LogUtils.e(logTag, "Upload Installation Details Image error: ${categoryImageEvent.error}")
                    DialogUtils.showPhotoUploadErrorDialog(this)
                }
                is CategoryImageEvent.ShowInstallationDetailsImagesUpdateConsent -> {
                    showImageUpdateConsentDialog()
                }
            }
        }
    }

    private fun showImageUpdateConsentDialog() {
        // The id routes the OK press to onPrimaryButtonClick, which records consent and resets the
        // state.
        showBasicDialog(
            getString(R.string.user_consent_on_installation_details_image_update_title),
            getString(R.string.user_consent_on_installation_details_image_update_message),
            getString(R.string.ok),
            getString(R.string.cancel),
            false,
            false,
            id = REQUEST_CONSENT_ID
        )
    }

    private fun createViewModel(): CategoryImageAbstractViewModel {
        // A missing extra, or one of the wrong type, stops here with an exception.
        val installType = intent.getInstallType()
            ?: throw RuntimeException("InstallType is null")

        // The when is used as a value, so it must cover every JobAction case.
        return when(installType) {
            JobAction.NEW_INSTALLATION -> {
                // Koin's viewModel delegate is read at once through value; the lambda supplies the
                // parameters used to build the view model.
                viewModel<CategoryImageNewInstallViewModel> {
                    buildNewInstallParams()
                }.value
            }
            JobAction.EDIT_INSTALLATION -> {
                viewModel<CategoryImageEditInstallViewModel> {
                    buildEditInstallParams()
                }.value
            }
        }
    }

    private fun Intent.getInstallType(): JobAction? {
        // From Android 13 the typed overload is used; on older versions the untyped call is
        // followed by a safe cast, so a value of another type gives null.
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            this.getSerializableExtra(
                "install_type",
                JobAction::class.java
            )
        } else {
            (this.getSerializableExtra("install_type") as? JobAction)
        }
    }

    private fun buildNewInstallParams(): ParametersHolder {
        val intent = this.intent
        // With no extras an empty Bundle is passed, so the view model always receives a Bundle.
        return parametersOf(intent?.extras ?: Bundle())
    }

    /**
     * Builds the same parameters as buildNewInstallParams: the intent's extras, or an empty
     * Bundle.
     */
    private fun buildEditInstallParams(): ParametersHolder {
        val intent = this.intent
        return parametersOf(intent?.extras ?: Bundle())
    }
}
