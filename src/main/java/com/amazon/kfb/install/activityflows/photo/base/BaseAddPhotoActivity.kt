/*
 * Drives a photo-picking screen. On creation it resolves a target file in the app's external
 * pictures directory, then offers an action sheet whose three rows start the gallery picker, start
 * the camera, or leave. Camera use walks a permission ladder: capture at once if the permission is
 * granted, otherwise request it, otherwise go through a settings prompt and then the system app
 * settings. Every outcome returns through onActivityResult or onRequestPermissionsResult, which
 * hands the chosen URI to the view model, reopens the sheet or goes back. The view model holds the
 * shared state: the target file and the published image URI that back-press and the result intent
 * read.
 */
package com.amazon.kfb.install.activityflows.photo.base

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Environment
import android.provider.MediaStore
import androidx.activity.result.PickVisualMediaRequest
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.FileProvider
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.FragmentActivity
import com.amazon.kfb.install.R
import com.amazon.kfb.install.activityflows.base.AbstractToolbarAndBackPressBehaviorDelegateActivity
import com.amazon.kfb.install.activityflows.base.LeoAbstractXmlBaseActivity
import com.amazon.kfb.install.activityflows.base.ToolbarBehaviorDelegate
import com.amazon.kfb.install.activityflows.settings.NavigateToSettingsActivity
import com.amazon.kfb.install.data.proguardexempt.SettingType
import com.amazon.kfb.install.logging.LogUtils
import com.amazon.kfb.install.service.permission.IPermissionService
import com.amazon.kfb.install.service.preference.IPreferenceService
import com.amazon.kfb.install.util.CustomActionSheetUtils
import com.amazon.kfb.install.util.DialogUtils
import com.quarolor.android.safe.actionsheet.ActionSheetBuilder
import com.quarolor.android.safe.actionsheet.ActionSheetFragment
import com.quarolor.android.safe.actionsheet.ITEMS
import com.quarolor.android.safe.actionsheet.ItemBuilder
import com.quarolor.android.safe.feedback.dialog.OnPrimaryButtonClickListener
import org.koin.android.ext.android.inject
import java.io.File
import java.io.Serializable

/**
 * Base class for adding a photo
 */
abstract class BaseAddPhotoActivity<B : ViewDataBinding> : LeoAbstractXmlBaseActivity<B>(), OnPrimaryButtonClickListener {
    private val permissionService: IPermissionService by inject()
    private val preferenceService: IPreferenceService by inject()

    /**
     * Fragment id used both to build the sheet and to find it again in the fragment manager;
     * onActionSheetItemSelected also checks it so that only this sheet's clicks are handled.
     */
    private val actionSheetId = 77688

    abstract override val viewModel: BaseAddPhotoViewModel

    private val toolbarDelegate = CloseToolbarBehaviorDelegate()

    override fun getToolbarBehaviorDelegate(): ToolbarBehaviorDelegate = toolbarDelegate

    protected abstract fun initPhotoView()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The subclass view model must supply a file name by the time the activity is created.
        // Without one the activity fails here, rather than later when the camera needs a target
        // file.
        val fileName = viewModel.fileName ?: throw IllegalStateException("Activity opened without passing photo file name")
        // Set before initPhotoView, so subclass setup and captureUri can already rely on the file.
        viewModel.photoFile = createPhotoFile(fileName)
        initPhotoView()
    }

    /**
     * The order of these rows is the contract with onActionSheetItemSelected: position 0 opens the
     * gallery, 1 the camera and 2 goes back. Reordering here needs the same change there.
     */
    private fun makeItems(items: ITEMS) {
        items.item { photoLibraryItem(this) }
        items.item { takePhotoItem(this) }
        items.item { cancelItem(this) }
    }

    private fun photoLibraryItem(item: ItemBuilder) {
        item.title(R.string.add_photo_photo_lib_action)
    }

    private fun takePhotoItem(item: ItemBuilder) {
        item.title(R.string.add_photo_take_photo_action)
    }


    private fun cancelItem(item: ItemBuilder) {
        item.title(R.string.add_photo_cancel)
    }

    private fun createPhotoFile(fileName: String): File {
        // The non-null assertion throws if the platform returns null for the external files
        // directory.
        val dir: File = getExternalFilesDir(Environment.DIRECTORY_PICTURES)!!
        return File(dir, fileName)
    }

    /**
     * Recomputed on every read from photoFile, so the URI handed to the camera and the one read
     * back on its result point at the same file. It is null while photoFile is unset.
     */
    private val captureUri: Uri?
        get() = viewModel.photoFile?.let {
            // getUriForFile needs a provider registered under this authority whose paths cover the
            // pictures directory; otherwise it throws.
            FileProvider.getUriForFile(this, "kfbInstall.fileprovider", it)
        }

    private fun launchCameraFlow() {
        when {
            permissionService.hasCameraPermission(this) -> startCameraCapture()
            shouldRequestCameraPermission() -> permissionService.requestCameraPermission(this, CAMERA_PERMISSION_REQUEST)
            else -> navigateToCameraSettings()
        }
    }

    /**
     * True whenever test mode is off. With test mode on it is true only when the platform says a
     * rationale should be shown. For example, test mode on with no rationale gives false, so
     * launchCameraFlow goes to the settings screen.
     */
    private fun shouldRequestCameraPermission(): Boolean {
        return !preferenceService.isTestModeEnabled() || permissionService.shouldShowCameraRationale(this)
    }

    private fun launchGalleryPicker() {
        // Built through the photo-picker contract but launched with startActivityForResult, so the
        // result arrives in onActivityResult under SELECT_PROFILE_PHOTO.
        val intent = ActivityResultContracts.PickVisualMedia()
            .createIntent(this, PickVisualMediaRequest(ActivityResultContracts.PickVisualMedia.ImageOnly))
        try {
            startActivityForResult(intent, SELECT_PROFILE_PHOTO)
        } catch (exception: ActivityNotFoundException) {
            LogUtils.logWarningWithTag(
                logTag,
                "no application available for picking images from gallery: ${exception.message}"
            )
            // The user only sees a dialog here; the sheet is not reopened.
            showBasicDialog(
                getString(R.string.gallery_application_not_available),
                primaryButtonText = getString(R.string.ok)
            )
        }
    }

    private fun navigateToCameraSettings() {
        // The settings screen reports its decision in the allow_navigate_to_settings extra, which
        // onActivityResult reads.
        startActivityForResult(
            NavigateToSettingsActivity.createIntent(this, SettingType.CAMERA),
            NAVIGATE_TO_SETTINGS_REQUEST
        )
    }

    /**
     * Shows the sheet supplied by CustomActionSheetUtils, with an optional delete row, and only
     * when it is not already visible, so repeated calls do not stack sheets.
     */
    protected fun showAddEditMediaActionSheet(isDeleteOptionAllowed: Boolean = false) {
        with(CustomActionSheetUtils.getOrCreateMediaSheet(this, isDeleteOptionAllowed)) {
            if (!isVisible) {
                show(this@BaseAddPhotoActivity.supportFragmentManager)
            }
        }
    }

    private fun startCameraCapture() {
        // Does nothing when photoFile is unset, since the camera would have no URI to write to.
        captureUri?.let {
            val intent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
            LogUtils.logInfoWithTag(logTag, "Starting camera open activity")
            // The camera app writes the image to this URI. Its result intent is not read;
            // onActivityResult reads captureUri again instead.
            intent.putExtra(MediaStore.EXTRA_OUTPUT, it)
            try {
                startActivityForResult(intent, TAKE_PROFILE_PHOTO)
            } catch (e: ActivityNotFoundException) {
                LogUtils.logWarningWithTag(logTag, "no application available for intent action image capture: ${e.message}")
                showBasicDialog(getString(R.string.camera_application_not_available), primaryButtonText = getString(R.string.ok))
            }
        }
    }


    /**
     * An attached sheet with the same id is reused rather than duplicated. Otherwise a new one is
     * built with the three rows from makeItems.
     */
    private fun findOrCreateActionSheet(activity: FragmentActivity): ActionSheetFragment =
        (activity.supportFragmentManager.findFragmentById(actionSheetId) as? ActionSheetFragment)
            ?: ActionSheetBuilder().apply {
                id(actionSheetId)
                title("\u200B")
                items {
                    makeItems(this)
                }
            }.build()

    protected open fun finishWithResult() {
        val resultIntent = Intent()
        // Passes whatever URI the view model currently holds, which is null if no image was saved.
        resultIntent.putExtra("image_uri", viewModel.imageUri.value)
        setResult(Activity.RESULT_OK, resultIntent)
        finish()
    }

    /**
     * @param enforcePhotoIsNull prevents re-showing the dialog if a photo was selected.
     */
    protected fun showPhotoActionSheet(enforcePhotoIsNull: Boolean) {
        val actionSheet = findOrCreateActionSheet(this)
        // With enforcePhotoIsNull true, the sheet reopens only while no image is held. For
        // example, if a pick is cancelled after an earlier photo was saved, the sheet stays
        // closed.
        if (!actionSheet.isVisible && (!enforcePhotoIsNull || viewModel.imageUri.value == null)) {
            try {
                actionSheet.show(supportFragmentManager)
            } catch (e: IllegalStateException) {
                // Logged instead of crashing when the sheet can't be shown
                handleError(e)
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when (requestCode) {
            SELECT_PROFILE_PHOTO -> {
                // This branch does not check resultCode; a null data URI is what sends it back to
                // the sheet.
                val uri = data?.data
                if (uri != null) {
                    viewModel.selectImage(uri)
                } else {
                    showPhotoActionSheet(true)
                }
            }
            TAKE_PROFILE_PHOTO ->
                if (resultCode == Activity.RESULT_OK) {
                    // Hands the view model the FileProvider URI of the file the camera wrote; the
                    // view model then resizes it into its own output.
                    captureUri?.let { viewModel.selectImage(it) }
                } else {
                    showPhotoActionSheet(true)
                }
            NAVIGATE_TO_SETTINGS_REQUEST ->
                if (data?.getBooleanExtra("allow_navigate_to_settings", false) == true) {
                    permissionService.openAppSettingsForResult(this, APP_SETTINGS_REQUEST)
                } else {
                    onBackPressed()
                }
            APP_SETTINGS_REQUEST ->
                if (permissionService.hasCameraPermission(this)) {
                    startCameraCapture()
                } else {
                    onBackPressed()
                }
        }
    }

    override fun onBackPressed() {
        // Holding an image brings up a confirmation dialog instead of closing. This is also the
        // path taken for the cancel row and for a denied permission.
        if (viewModel.hasImage.value == true) {
            DialogUtils.showLeaveWithoutSavingDialog(this)
        } else {
            finish()
        }
    }

    override fun onPrimaryButtonClick(dialogId: Int, payload: Serializable?) {
        // Only the dialog with this id closes the screen; the primary buttons of other dialogs are
        // ignored here.
        if (dialogId == CODE_KBFROFILE_RESULT_DIALOG_ID) {
            finish()
        }
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        if (requestCode == CAMERA_PERMISSION_REQUEST) {
            if (!preferenceService.isTestModeEnabled()) {
                preferenceService.setAutoUpdateEnabled(true)
            }
            // The grant is checked through the service rather than through grantResults. A grant
            // restarts the ladder, which now reaches startCameraCapture.
            if (permissionService.hasCameraPermission(this)) {
                launchCameraFlow()
            } else {
                onBackPressed()
            }
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
    }

    protected fun onActionSheetItemSelected(id: Int, pos: Int) {
        // Events for any other sheet id are ignored.
        if (id == actionSheetId) {
            when (pos) {
                0 -> launchGalleryPicker()
                1 -> {
                    launchCameraFlow()
                }
                2 -> onBackPressed()
            }
        }
    }

    /**
     * The request codes must stay distinct, since onActivityResult and onRequestPermissionsResult
     * route on them alone.
     */
    companion object {
        private const val SELECT_PROFILE_PHOTO = 9877
        private const val TAKE_PROFILE_PHOTO = 9878
        private const val NAVIGATE_TO_SETTINGS_REQUEST = 9880
        private const val APP_SETTINGS_REQUEST = 9881
        private const val CAMERA_PERMISSION_REQUEST = 9883
        private const val CODE_KBFROFILE_RESULT_DIALOG_ID = 97816
    }
}
