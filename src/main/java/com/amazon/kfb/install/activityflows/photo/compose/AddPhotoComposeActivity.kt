/*
 * Runs a Compose screen where the user adds, replaces or deletes one photo, taken with the camera
 * or picked from the gallery, and hands it back to the calling activity as a result intent.
 * Callers build the launch intent with createIntent or putArguments and read the answer with
 * parseOutput, and both sides rely on the same extra keys. The view model is built from those
 * launch extras, and its hasImage LiveData drives both the buttons and the back-press guard. Menu
 * taps open action sheets whose item positions lead to the gallery picker, the camera permission
 * flow or the back dispatcher. Camera access is a chain of steps: a permission check, then a
 * runtime request or a settings screen, then the app settings page, and each step resumes in an
 * activity result callback.
 */
package com.amazon.kfb.install.activityflows.photo.compose

import android.annotation.SuppressLint
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.provider.MediaStore
import androidx.activity.OnBackPressedCallback
import androidx.activity.compose.setContent
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.PickVisualMediaRequest
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.res.stringResource
import androidx.core.content.FileProvider
import androidx.lifecycle.asFlow
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.amazon.kfb.install.R
import com.amazon.kfb.install.activityflows.base.LeoAbstractComposeBaseActivity
import com.amazon.kfb.install.activityflows.photo.AddPhotoEvent
import com.amazon.kfb.install.activityflows.settings.NavigateToSettingsActivity
import com.amazon.kfb.install.data.proguardexempt.SettingType
import com.amazon.kfb.install.data.proguardexempt.event.Event
import com.amazon.kfb.install.logging.LogUtils
import com.amazon.kfb.install.service.permission.IPermissionService
import com.amazon.kfb.install.service.preference.IPreferenceService
import com.amazon.kfb.install.util.CustomActionSheetUtils
import com.amazon.kfb.install.util.DialogUtils
import com.amazon.kfb.install.util.toEnabledState
import com.quarolor.android.safe.actionsheet.BaseActionSheetFragment
import com.quarolor.android.safex.base.button.module.ButtonModule
import com.quarolor.android.safex.base.button.module.VerticalButtonModule
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import java.io.File
import java.io.Serializable

/**
 * Declared open, so subclasses can extend it; submitPhoto and cancelWithResult are protected and
 * are therefore reachable from them.
 */
open class AddPhotoComposeActivity : LeoAbstractComposeBaseActivity() {

    private val tag = "AddPhotoComposeActivity"

    override val logTag: String
        get() = tag

    /**
     * The view model receives the launch extras as its parameter, or an empty Bundle when the
     * intent carries none.
     */
    override val viewModel: AddPhotoComposeViewModel by viewModel(
        parameters = { parametersOf(intent?.extras ?: Bundle()) }
    )
    private val permissionService: IPermissionService by inject()
    private val preferenceService: IPreferenceService by inject()

    /**
     * Id that marks the photo source sheet in onItemSelected; only sheets with this id get
     * position routing to the gallery, the camera or the back press.
     */
    private val actionSheetRequestCode = 77688

    /**
     * Result as read back by callers through parseOutput: uri is null when the result held no
     * image URI, and payload is the Serializable from the launch intent, echoed back.
     */
    data class Output(
        val uri: Uri?,
        val payload: Serializable? = null
    )

    /**
     * Back press callback that shows the leave-without-saving dialog; it is enabled
     * while the view model reports an image as selected.
     */
    private val backPressedCallback = object : OnBackPressedCallback(true) {
        /**
         * Runs only while the callback is enabled; when it is disabled, the dispatcher falls
         * through to the activity's default back handling.
         */
        override fun handleOnBackPressed() {
            DialogUtils.showLeaveWithoutSavingDialog(this@AddPhotoComposeActivity)
        }
    }

    /** Reset button module passed to the screen when the reset button option is enabled. */
    private val resetButtonModule: @Composable () -> Unit = {
        val hasImage by viewModel.hasImage.asFlow().collectAsStateWithLifecycle(initialValue = false)

        VerticalButtonModule {
            // Both buttons are enabled only while hasImage is true; the flow starts at false, so
            // they render disabled until the LiveData emits.
            ButtonModule.ButtonBackgroundPrimary(
                testTag = "DoneButton",
                onClick = { submitPhoto() },
                text = stringResource(id = R.string.done),
                enabledState = hasImage.toEnabledState()
            )

            // Reset finishes with result code 3 instead of RESULT_OK, which lets the caller tell
            // it apart from a normal finish.
            ButtonModule.ButtonForegroundPrimary(
                testTag = "ResetButton",
                onClick = { cancelWithResult() },
                text = stringResource(id = R.string.reset),
                enabledState = hasImage.toEnabledState()
            )
        }
    }

    /** Enables/disables the back callback based on whether an image has been selected. */
    private fun setBackCallbackEnabled(enabled: Boolean) {
        backPressedCallback.isEnabled = enabled
    }

    /**
     * Processes events represented in the view model in a lifecycle-aware way.
     */
    private fun handleEvent(event: Event<AddPhotoEvent>) {
        // A null result is ignored; the edit click opens the media sheet with the view model's
        // delete permission, and continue finishes with RESULT_OK.
        when(val extractedEvent = event.getEventIfNotHandled()) {
            null -> { /* no-op */ }
            is AddPhotoEvent.OnEditImageButtonClicked -> showActionSheet(viewModel.allowDeleteImage)
            is AddPhotoEvent.OnContinueButtonClicked -> finishWithPhoto()
        }
    }

    /**
     * Central composeView for the screen. Builds the Compose screen and binds
     * its inputs to the view model LiveData.
     */
    @Composable
    fun content() {
        // The initial values cover the first composition, before the LiveData emits: no image and
        // a disabled state.
        val imageUri by viewModel.imageUri.asFlow().collectAsStateWithLifecycle(initialValue = null)
        val hasImage by viewModel.hasImage.asFlow().collectAsStateWithLifecycle(initialValue = false)

        // Add photo opens the source sheet only when no image is set (enforcePhotoIsNull = true);
        // the reset module is passed only when the launch flag asked for it, and otherwise the
        // screen gets null.
        AddPhotoComposeView.addPhotoScreen(
            getToolbarTitleComposable = { getToolbarTitleWithPreview() },
            showMenu = { showActionSheet() },
            navigateBack = backPressAction,
            pageTitle = viewModel.titleText,
            pageSubTitle = viewModel.subtitleText,
            addPhotoPromptTitle = viewModel.addPhotoPromptText,
            addPhotoPromptSubtitle = viewModel.addPhotoPromptSubtext,
            guideline = viewModel.guidelineText,
            imageUri = imageUri,
            isEnabled = hasImage,
            onAddPhotoClicked = { showPhotoSheet(enforcePhotoIsNull = true) },
            onEditImageClicked = { viewModel.onEditImageButtonClicked() },
            onDoneButtonClicked = { submitPhoto() },
            bottomButton = if (viewModel.showResetButton) resetButtonModule else null
        )
    }

    @Composable
    override fun getToolbarTitleComposable(): String {
        // Supplies the base class's toolbar title from the view model.
        return viewModel.toolbarTitle
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // The file name is required, so launching without it crashes here with
        // IllegalStateException before any content is set.
        super.onCreate(savedInstanceState)

        /* Initializing place holder for the final output snapshot image file */
        val fileName = viewModel.fileName
            ?: throw IllegalStateException("Activity opened without passing photo file name")

        // The photo file must be set before the content and the camera flow run, because
        // createCameraOutputUri derives the camera URI from it.
        viewModel.photoFile = createPhotoFile(fileName)

        setContent { content() }
        // Registered with the activity as lifecycle owner. The callback starts enabled
        // (constructed with true) until hasImage first emits.
        onBackPressedDispatcher.addCallback(this, backPressedCallback)
        // Events are observed with the activity as owner, so they are delivered only while it is
        // at least started.
        viewModel.events.observe(this) { handleEvent(it) }
        /* Back handling: the callback follows whether an image is selected */
        viewModel.hasImage.observe(this) { hasImage -> setBackCallbackEnabled(hasImage) }
    }

    override fun onItemSelected(actionSheet: BaseActionSheetFragment, id: Int, position: Int, payload: Serializable?) {
        // Position routing applies only to the photo source sheet: 0 opens the gallery, 1 starts
        // camera access and 2 goes through the back dispatcher.
        if (id == actionSheetRequestCode) {
            when(position) {
                ITEM_POSITION_MEDIA_LIB -> launchGalleryPicker()
                ITEM_POSITION_CAMERA -> requestCameraAccess()
                // Going through the dispatcher instead of calling finish() keeps the
                // leave-without-saving dialog in effect while an image is set.
                ITEM_POSITION_CANCEL_DELETE -> onBackPressedDispatcher.onBackPressed()
            }
        }
        // Runs for every sheet id, this one included; CustomActionSheetUtils decides by the id
        // whether an upload or delete callback applies.
        CustomActionSheetUtils.handleActionSheetClick(
            id = id,
            menuItemPosition = position,
            onUploadClicked = { showPhotoSheet(enforcePhotoIsNull = false) },
            onDeleteClicked = { viewModel.clearImage() }
        )
    }

    /** Leaving without saving (the back callback's dialog) closes the screen without a photo. */
    override fun onPrimaryButtonClick(dialogId: Int, payload: Serializable?) {
        // Any other dialog id, such as the basic not-available dialogs, falls through to the base
        // class.
        if (dialogId == 97816) finish() else super.onPrimaryButtonClick(dialogId, payload)
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        // Only the camera request code is handled here; the base call below still runs for every
        // code.
        if (requestCode == REQUEST_PERMISSIONS_CODE_CAMERA) {
            // Set the preference flag after the first camera permission result.
            if (!preferenceService.isTestModeEnabled()) {
                preferenceService.setAutoUpdateEnabled(true)
            }
            // After a grant, re-entering requestCameraAccess reaches openCamera, because the
            // permission check comes first there.
            if (permissionService.hasCameraPermission(this)) {
                requestCameraAccess()
            } else {
                // Consider user has pressed "DENY", terminate the camera activity
                // and return to the flow that initiated the camera. The caller will need to check
                // whether this happened.
                onBackPressedDispatcher.onBackPressed()
            }
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
    }

    /** Hands the current photo over to the view model. */
    @SuppressWarnings("UnusedPrivateMember")
    protected fun submitPhoto() {
        viewModel.resetState()
    }

    /** Finishes with result code 3 (reset) and delivers the current photo state as the result. */
    @SuppressWarnings("UnusedPrivateMember")
    protected fun cancelWithResult() {
        // Code 3 is neither RESULT_OK (-1) nor RESULT_CANCELED (0), so it cannot be mistaken for
        // either.
        setResult(3, buildResultIntent())
        finish()
    }

    /** Builds the activity result intent carrying the chosen image URI and payload. */
    private fun buildResultIntent(): Intent {
        val resultIntent = Intent()
        // Puts whatever the LiveData holds right now; if it holds no URI, parseOutput returns a
        // null uri.
        resultIntent.putExtra(IMAGE_URI_KEY, viewModel.imageUri.value)
        // The typed getSerializableExtra exists only from API 33 (TIRAMISU); older versions use
        // the deprecated untyped overload, and both return null when the caller passed no payload.
        val payload = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            intent.getSerializableExtra(PAYLOAD_KEY, Serializable::class.java)
        } else {
            @Suppress("DEPRECATION")
            intent.getSerializableExtra(PAYLOAD_KEY)
        }
        resultIntent.putExtra(PAYLOAD_KEY, payload)
        return resultIntent
    }

    /** Returns the on-disk [File] used to persist the selected photo. */
    private fun createPhotoFile(fileName: String) : File {
        // Lives in the app-specific Pictures directory; the !! throws NullPointerException if
        // getExternalFilesDir returns null.
        return File(getExternalFilesDir(Environment.DIRECTORY_PICTURES)!!, fileName)
    }

    /** Resolves the [Uri] of the output camera photo file, or null if there is no photo file. */
    @SuppressLint("QueryPermissionsNeeded")
    private fun createCameraOutputUri(): Uri? {
        val photoFile = viewModel.photoFile
        return photoFile?.let {
            // The authority must match a FileProvider declared for the app, or getUriForFile
            // throws IllegalArgumentException. The same file yields the same URI, so the camera
            // result handler can recompute it instead of storing it.
            FileProvider.getUriForFile(this, "kfbInstall.fileprovider", it)
        }
    }

    /** Returns the [Output] photo result back to the calling activity. */
    private fun finishWithPhoto() {
        val intent = buildResultIntent()
        setResult(RESULT_OK, intent)
        finish()
    }

    /**
     * Requests permission or open camera activity when permission granted.
     */
    private fun requestCameraAccess() {
        // Order matters. Example: permission not granted and test mode off, so
        // needsCameraPermission is true and the system prompt is requested; only when both checks
        // fail does the settings screen open.
        when {
            permissionService.hasCameraPermission(this) -> {
                openCamera()
            }

            needsCameraPermission() -> {
                permissionService.requestCameraPermission(this, REQUEST_PERMISSIONS_CODE_CAMERA)
            }
            else -> {
                openCameraSettings()
            }
        }
    }

    /**
     * Launches the system picker for images.
     */
    @Suppress("ThrowsCount")
    private fun launchGalleryPicker() {
        // The intent is built by hand because pickImageLauncher uses the generic
        // StartActivityForResult contract, so the chosen image arrives as result.data?.data.
        val request = PickVisualMediaRequest(ActivityResultContracts.PickVisualMedia.ImageOnly)
        val intent = ActivityResultContracts.PickVisualMedia().createIntent(this, request)

        // launch throws ActivityNotFoundException when no app handles the intent; the user then
        // sees a dialog instead of a crash.
        try {
            pickImageLauncher.launch(intent)
        } catch (activityNotFoundException: ActivityNotFoundException) {
            LogUtils.logSevere(logTag, "no application available for picking images from gallery: ${activityNotFoundException.message}")
            showBasicDialog(
                title = getString(R.string.gallery_application_not_available),
                primaryButtonText = getString(R.string.ok)
            )
        }
    }

    /**
     * Opens the screen that lets the user go to the camera permission settings.
     */
    private fun openCameraSettings() {
        // The outcome returns through cameraSettingsLauncher and is read by
        // handlePermissionDialogResult.
        val intent = NavigateToSettingsActivity.createIntent(this, SettingType.CAMERA)
        cameraSettingsLauncher.launch(intent)
    }

    /**
     * True whenever test mode is off; with test mode on, it is true only when the rationale should
     * be shown.
     */
    @SuppressWarnings("UnusedPrivateMember")
    private fun needsCameraPermission() = !preferenceService.isTestModeEnabled() ||
            permissionService.shouldShowCameraRationale(this)

    private fun showActionSheet(allowDelete: Boolean) {
        // The sheet may be reused, and the visibility check keeps a repeated tap from showing it
        // twice.
        val sheet = CustomActionSheetUtils.getOrCreateMediaSheet(this, allowDelete)
        if (!sheet.isVisible) {
            sheet.show(supportFragmentManager)
        }
    }

    /**
     * Launches camera activity with an output Uri
     */
    private fun openCamera() {
        // Without a photo file there is nothing to write into, so the camera is not started.
        val uri = createCameraOutputUri() ?: return
        val intent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
        LogUtils.logInfoWithTag(logTag, "Starting camera open activity")
        // With EXTRA_OUTPUT the camera app writes the image into the photo file, which is why
        // cameraLauncher rebuilds the URI instead of reading the result data.
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri)
        try {
            cameraLauncher.launch(intent)
        } catch (activityNotFoundException: ActivityNotFoundException) {
            LogUtils.logSevere(logTag, "no application available for intent action image capture: ${activityNotFoundException.message}")
            showBasicDialog(
                title = getString(R.string.camera_application_not_available),
                primaryButtonText = getString(R.string.ok)
            )
        }
    }

    private fun showPhotoSheet(enforcePhotoIsNull: Boolean) {
        val sheet = CustomActionSheetUtils.getOrCreateSheet(this, actionSheetRequestCode)
        // Shows only when the sheet is not visible and either enforcement is off or no image is
        // set. Example: an add-photo tap with an image present gives true and non-null, so nothing
        // shows; the upload item passes false and shows it.
        if (!sheet.isVisible && (!enforcePhotoIsNull || viewModel.imageUri.value == null)) {
            // If show throws IllegalStateException, the failure is logged and the sheet is
            // skipped, so the screen stays usable.
            try {
                sheet.show(supportFragmentManager)
            } catch (exception: IllegalStateException) {
                LogUtils.logSevere(logTag, "Failed to show action sheet: ${exception.message}")
            }
        }
    }

    companion object {

        /**
         * Shared by buildResultIntent and parseOutput; changing it on one side only would make
         * every returned uri null.
         */
        private const val IMAGE_URI_KEY : String = "image_uri"
        private const val ARG_SHEET_TITLE = "toolbar_title"
        private const val ARG_PHOTO_FILE_NAME = "photo_file_name"
        private const val ARG_TITLE_TEXT = "title_text"
        private const val ARG_SUBTITLE_TEXT = "subtitle_text"
        private const val ARG_GUIDELINE_TEXT = "guideline_text"
        private const val ARG_ADD_PHOTO_PROMPT_TEXT = "add_photo_prompt_text"
        private const val ARG_ADD_PHOTO_PROMPT_SUBTEXT = "add_photo_prompt_subtext"
        private const val ARG_ALLOW_DELETE_IMAGE = "allow_delete_image_key"
        private const val ARG_SHOW_RESET_BUTTON = "show_reset_button"
        private const val ARG_EXISTING_IMAGE_URI = "existing_image_uri"
        private const val PAYLOAD_KEY = "payload"
        private const val EXTRA_ALLOW_NAV_TO_SETTINGS = "allow_navigate_to_settings"

        private const val REQUEST_PERMISSIONS_CODE_CAMERA = 9883

        // Item positions of the photo source action sheet
        private const val ITEM_POSITION_MEDIA_LIB = 0
        private const val ITEM_POSITION_CAMERA = 1
        private const val ITEM_POSITION_CANCEL_DELETE = 2

        /**
         * Writes each argument under its key; null guidelineText, existingImageUri and payload are
         * stored as null extras. It returns the same intent it was given, so callers can chain it.
         */
        fun putArguments(
            intent: Intent,
            toolbarTitle: String,
            photoFileName: String,
            titleText: String,
            subtitleText: String,
            addPhotoPromptText : String,
            addPhotoPromptSubtext : String,
            guidelineText : String?,
            allowDeleteImageOption: Boolean,
            allowResetButton: Boolean,
            existingImageUri: Uri?,
            payload: Serializable? = null
        ): Intent {
            intent.putExtra(ARG_SHEET_TITLE, toolbarTitle)
            intent.putExtra(ARG_PHOTO_FILE_NAME, photoFileName)
            intent.putExtra(ARG_TITLE_TEXT, titleText)
            intent.putExtra(ARG_SUBTITLE_TEXT, subtitleText)
            intent.putExtra(ARG_GUIDELINE_TEXT, guidelineText)
            intent.putExtra(ARG_ADD_PHOTO_PROMPT_TEXT, addPhotoPromptText)
            intent.putExtra(ARG_ADD_PHOTO_PROMPT_SUBTEXT, addPhotoPromptSubtext)
            intent.putExtra(ARG_EXISTING_IMAGE_URI, existingImageUri)
            intent.putExtra(ARG_ALLOW_DELETE_IMAGE, allowDeleteImageOption)
            intent.putExtra(ARG_SHOW_RESET_BUTTON, allowResetButton)
            intent.putExtra(PAYLOAD_KEY, payload)
            return intent
        }

        /**
         * Accepts any intent; a missing extra simply gives a null field in Output.
         */
        fun parseOutput(intent: Intent): Output {
            val uri: Uri? = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                intent.getParcelableExtra(IMAGE_URI_KEY, Uri::class.java)
            } else {
                @Suppress("DEPRECATION")
                intent.getParcelableExtra(IMAGE_URI_KEY)
            }
            val payload = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                intent.getSerializableExtra(PAYLOAD_KEY, Serializable::class.java)
            } else {
                @Suppress("DEPRECATION")
                intent.getSerializableExtra(PAYLOAD_KEY)
            }
            return Output(
                uri = uri,
                payload = payload
            )
        }

        /**
         * Always targets this exact class, so subclasses need their own intent with putArguments.
         */
        fun createIntent(
            context: Context,
            toolbarTitle: String,
            photoFileName: String,
            titleText: String,
            subtitleText: String,
            addPhotoPromptText: String,
            addPhotoPromptSubtext: String,
            guidelineText: String?,
            allowDeleteImageOption: Boolean,
            allowResetButton: Boolean,
            existingImageUri: Uri?,
            payload: Serializable? = null
        ): Intent {
            val intent = Intent(context, AddPhotoComposeActivity::class.java)
            putArguments(
                intent,
                toolbarTitle,
                photoFileName,
                titleText,
                subtitleText,
                addPhotoPromptText,
                addPhotoPromptSubtext,
                guidelineText,
                allowDeleteImageOption,
                allowResetButton,
                existingImageUri,
                payload
            )
            return intent
        }
    }

    /**
     * Registered as a field initializer, before the activity starts, as registerForActivityResult
     * requires. An empty pick (the user backed out) reopens the source sheet, but only when no
     * image is set.
     */
    private val pickImageLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()) { result ->

        val uri = result.data?.data
        if (uri != null) {
            viewModel.selectImage(uri)
        } else {
            showPhotoSheet(true)
        }
    }

    /**
     * A capture that does not return RESULT_OK reopens the source sheet under the same no-image
     * rule.
     */
    private val cameraLauncher : ActivityResultLauncher<Intent> = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { activityResult ->
        if (activityResult.resultCode == RESULT_OK) {
            // The URI is recomputed from the same photo file the camera wrote into.
            createCameraOutputUri()?.let { viewModel.selectImage(it) }
        } else {
            showPhotoSheet(true)
        }
    }

    /**
     * Runs after the user returns from the app settings page; the result itself is ignored and
     * only the current permission state counts.
     */
    private val permissionSettingsLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            if (permissionService.hasCameraPermission(this)) {
                openCamera()
            } else {
                // Consider user has pressed "DENY", terminate the camera activity and return to
                // the flow that initiated the camera. The caller will need to check whether this happened.
                onBackPressedDispatcher.onBackPressed()
            }
        }

    private val cameraSettingsLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            handlePermissionDialogResult(result)
        }

    private fun handlePermissionDialogResult(result: ActivityResult) {
        val data = result.data
        // Only an explicit true flag from the settings screen continues to the app settings; null
        // data, a missing extra or false go back through the dispatcher.
        if(data?.getBooleanExtra(EXTRA_ALLOW_NAV_TO_SETTINGS, false) == true) {
            val settingsIntent = permissionService.createAppSettingsIntent(this)
            permissionSettingsLauncher.launch(settingsIntent)
        } else {
            onBackPressedDispatcher.onBackPressed()
        }
    }
}
