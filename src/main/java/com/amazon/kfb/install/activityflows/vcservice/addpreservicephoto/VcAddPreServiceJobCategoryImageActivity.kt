/*
 * Shows the pre-service photo step of a service job, where the user adds or edits a photo and the
 * screen reacts to events from its ViewModel. The ViewModel is created through Koin from the
 * intent's extras, which createIntent fills with the job and the pictor-missing flag. onCreate
 * asks the ViewModel to load categories, and initPhotoView subscribes handleEvent to its events.
 * When an upload completes, the screen moves on to call support or to the device status report.
 * The choice depends on the ViewModel's isPictorMissing flag and on whether the job has a first
 * device id.
 */
package com.amazon.kfb.install.activityflows.vcservice.addpreservicephoto

import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.amazon.kfb.install.R
import com.amazon.kfb.install.activityflows.base.ToolbarBehaviorDelegate
import com.amazon.kfb.install.activityflows.callsupport.GenericCallSupportActivity
import com.amazon.kfb.install.activityflows.photo.base.BaseAddPhotoActivity
import com.amazon.kfb.install.activityflows.vcservice.devicestatusreport.VcServiceDeviceStatusReportActivity
import com.amazon.kfb.install.data.proguardexempt.event.Event
import com.amazon.kfb.install.data.proguardexempt.model.Job
import com.amazon.kfb.install.databinding.ActivityVcAddPreServiceJobCategoryImageBinding
import com.amazon.kfb.install.logging.LogUtils
import com.amazon.kfb.install.util.CustomActionSheetUtils
import com.amazon.kfb.install.util.DialogUtils
import com.quarolor.android.safe.actionsheet.BaseActionSheetFragment
import com.quarolor.android.safe.toolbar.SafeToolbar
import java.io.Serializable
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.parameter.parametersOf

class VcAddPreServiceJobCategoryImageActivity :
    BaseAddPhotoActivity<ActivityVcAddPreServiceJobCategoryImageBinding>() {

    override val layoutId: Int = R.layout.activity_vc_add_pre_service_job_category_image
    override val logTag: String = TAG

    override fun getToolbarBehaviorDelegate(): ToolbarBehaviorDelegate =
        DefaultToolbarBehaviorDelegate()

    override fun getToolbarTitle(): String {
        return getString(R.string.vc_service_toolbar_title)
    }

    override fun getToolbar(): SafeToolbar {
        return binding.addPhotoToolbar
    }

    override val viewModel: VcAddPreServiceJobCategoryImageViewModel by viewModel {
        buildViewModelParameters()
    }

    private fun buildViewModelParameters(): ParametersHolder {
        // Falls back to an empty Bundle when the intent or its extras are absent, so the ViewModel
        // always receives a Bundle.
        val extras = intent?.extras ?: Bundle()
        return parametersOf(extras)
    }

    override fun initPhotoView() {
        viewModel.events.observe(this, ::handleEvent)
    }

    /**
     * Pressing a dialog's primary button has no effect on this screen.
     */
    override fun onPrimaryButtonClick(dialogId: Int, payload: Serializable?) {
    }

    override fun onItemSelected(
        actionSheet: BaseActionSheetFragment,
        id: Int,
        position: Int,
        payload: Serializable?
    ) {
        // Base handling runs first, then the shared action-sheet hook, then
        // CustomActionSheetUtils. Depending on id and position, CustomActionSheetUtils either
        // opens the add-photo sheet or clears the selected photo.
        super.onItemSelected(actionSheet, id, position, payload)
        onActionSheetItemSelected(id, position)
        CustomActionSheetUtils.handleActionSheetClick(id, position, ::onAddPhotoClicked) {
            viewModel.clearSelectedPhoto()
        }
    }

    /**
     * Closes the screen directly instead of using the default back handling.
     */
    override fun onBackPressed() {
        finish()
    }

    private fun navigateToUnableToComplete() {
        launchUnableToComplete(viewModel.job)
    }

    private fun onUploadComplete() {
        // The ViewModel is told about the missing pictor before call support is opened.
        if (viewModel.isPictorMissing) {
            viewModel.onPictorMissingClicked()
            startActivity(GenericCallSupportActivity.createIntent(this, viewModel.job))
        } else {
            val deviceId = viewModel.job.getFirstDeviceId()
            // When the job has no device id, the screen stays where it is after the upload.
            if (deviceId != null) {
                startActivity(
                    VcServiceDeviceStatusReportActivity.createIntent(
                        context = this,
                        job = viewModel.job,
                        deviceId = deviceId,
                    )
                )
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Categories are requested every time the activity is created, including after recreation.
        viewModel.loadCategories()
    }

    private fun onAddPhotoClicked() {
        showPhotoActionSheet(enforcePhotoIsNull = false)
    }

    private fun handleEvent(it: Event<VcAddPreServiceJobCategoryImageEvent>) {
        // Nothing runs when getEventIfNotHandled yields null.
        it.getEventIfNotHandled()?.let { event ->
            when (event) {
                is VcAddPreServiceJobCategoryImageEvent.OnUnableToCompleteButtonClicked -> navigateToUnableToComplete()
                is VcAddPreServiceJobCategoryImageEvent.OnUploadImageComplete -> {
                    LogUtils.d(logTag, "Upload Complete")
                    onUploadComplete()
                }

                is VcAddPreServiceJobCategoryImageEvent.OnAddPhotoButtonClicked -> showPhotoActionSheet(false)
                is VcAddPreServiceJobCategoryImageEvent.OnEditButtonClicked -> showAddEditMediaActionSheet(true)
                is VcAddPreServiceJobCategoryImageEvent.UploadImageError -> {
                    // The error is only logged at debug level, and the user sees a generic
                    // upload-error dialog.
                    LogUtils.d(logTag, "Upload pre-service pictor image: ${event.error}")
                    DialogUtils.showPhotoUploadErrorDialog(this)
                }
            }
        }
    }

    companion object {
        /**
         * The "job" and "key_is_pictor_missing" extras end up in the Bundle that
         * buildViewModelParameters hands to the ViewModel.
         */
        fun createIntent(context: Context, job: Job, isPictorMissing: Boolean) =
            Intent(context, VcAddPreServiceJobCategoryImageActivity::class.java).apply {
                putExtra("job", job)
                putExtra("key_is_pictor_missing", isPictorMissing)
            }

        private const val TAG = "VcAddPreServiceJobCategoryImageActivity"
    }
}
