package com.amazon.kfb.install.activityflows.base.photos

import android.app.Activity
import android.net.Uri
import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.runtime.Composable
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.amazon.kfb.install.R
import com.amazon.kfb.install.activityflows.base.LeoAbstractComposeBaseActivity
import com.amazon.kfb.install.activityflows.photo.compose.AddPhotoComposeActivity
import com.amazon.kfb.install.data.proguardexempt.model.getFriendlyString
import java.io.Serializable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material3.Text
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.res.stringResource
import com.amazon.kfb.install.activityflows.base.DefaultScaffoldAndToolbarStandalone
import com.amazon.kfb.install.activityflows.base.photos.AbstractInstallationPhotosViewModel.AddPhotoItemState
import com.quarolor.android.safex.base.area.DescriptionArea
import com.quarolor.android.safex.base.button.module.ButtonModule
import com.quarolor.android.safex.base.button.module.StickyButtonModule
import com.quarolor.android.safex.base.cell.IconValueCell
import com.quarolor.android.safex.base.divider.Divider
import com.quarolor.android.safex.base.shadow.LazyColumnWithShadow
import com.quarolor.android.safex.base.state.Disabled
import com.quarolor.android.safex.base.state.Enabled

/**
 * base class for a job's "Installation photos" view. this view performs the following:
 * 1. renders the photo items exposed by the viewmodel, where each item offers an "add photo"
 *    action or shows the existing photo.
 * 2. handles events from the viewmodel to launch the add photo activity, and hands the photo
 *    results back to the viewmodel for upload.
 */


abstract class AbstractInstallationPhotosActivity<K : UnifiedAddPhotoItem, TViewModel : AbstractInstallationPhotosViewModel<K>> :
    LeoAbstractComposeBaseActivity() {

    /**
     * state from selecting a photo that isn't part of the photo capture itself. it is passed back
     * with the activity result and used to save the captured photo.
     */
    private data class AddPhotoPayload(
        /**
         * the accessory type code, may be null
         */
        val accessoryTypeCode: String?,
        /**
         * the device image category code
         */
        val deviceImageCategoryCode: String,
        ) : Serializable

    protected abstract fun getViewModel(): AbstractInstallationPhotosViewModel<K>

    /**
     * Registered during property initialisation because result launchers have to be registered
     * before the activity is started.
     */
    private val resultLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result ->
        handlePhotoResult(result)
    }

    /**
     * handles the result of the add photo activity:
     *  1. if the photo was not added, nothing needs to be done.
     *  2. if the photo was added, the result carries the photo uri.
     *  3. if the photo was skipped, the result code is 3 and the photo is saved without a uri.
     *
     *  for save/upload, the payload passed when starting the intent is needed.
     */
    private fun handlePhotoResult(result: ActivityResult) {
        // A null result intent, or output without an AddPhotoPayload, is ignored whatever the
        // result code.
        val output = result.data?.let { AddPhotoComposeActivity.parseOutput(it) }
        val payload = output?.payload as? AddPhotoPayload
        if (payload != null) {
            when (result.resultCode) {
                // The uri comes straight from the output and may be null even with RESULT_OK.
                Activity.RESULT_OK -> saveSelectedPhoto(output?.uri, payload)

                // the photo was skipped
                3 -> saveSelectedPhoto(null, payload)

                else -> {
                    // Activity.RESULT_CANCELED,RESULT_FIRST_USER - back button pressed

                }
            }
        }
    }


    /**
     * use the provided payload to tell the viewmodel to upload the photo. null uri means the photo
     * is being skipped
     */
    private fun saveSelectedPhoto(uri: Uri?, payload: AddPhotoPayload) {
        // A null uri is passed through as a skipped photo.
        getViewModel().uploadPhoto(payload.accessoryTypeCode, payload.deviceImageCategoryCode, uri)
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Events already handled are dropped, so returning to the activity does not launch the add
        // photo screen again.
        getViewModel().events.observe(this@AbstractInstallationPhotosActivity) { event ->
            event.getEventIfNotHandled()?.let { handleEvent(it) }
        }
        setContent {
            // Collection pauses while the lifecycle is below STARTED, so the view state does not
            // update in the background.
            val installationPhotosViewState = getViewModel().state.collectAsStateWithLifecycle(
                lifecycleOwner = this@AbstractInstallationPhotosActivity
            )

            InstallationPhotosView(
                getToolbarTitleComposable = { getToolbarTitleComposable() },
                showMenu = { showActionSheet() },
                navigateBack = backPressAction,
                uiState = installationPhotosViewState.value,
                onDoneClicked = { getViewModel().onDoneClicked() },
                onPhotoItemClicked = { selectedItem ->
                    // show the camera with required information
                    getViewModel().openAddPhoto(selectedItem)
                },
                cellHeaderStringGetter = { it.getImageCategoryName(this@AbstractInstallationPhotosActivity).appendQualifier(it) }
            )
        }

        // Runs on every onCreate, including after recreation.
        getViewModel().loadItems()

    }




    // ------ OUTBOUND ------


    protected fun handleEvent(event: AbstractInstallationPhotosEvent) = when (event) {
        is AbstractInstallationPhotosEvent.GoToAddPhotoActivity -> goToAddPhoto(event.item)
        is AbstractInstallationPhotosEvent.DoneButtonClicked -> finishActivity()
    }

    protected fun goToAddPhoto(
        item: UnifiedAddPhotoItem
    ) {
        // Resolved once and reused in the prompt title, subtitle and info button text.
        val categoryName = item.getImageCategoryName(application)

        resultLauncher.launch(
            AddPhotoComposeActivity.createIntent(
                context = this,
                toolbarTitle = getViewModel().job.type.getFriendlyString(this),
                photoFileName = getViewModel().buildImageKey(
                    accessoryTypeCode = item.accessoryTypeCode,
                    deviceImageCategoryCode = item.deviceImageCategoryCode
                ),
                titleText = getString(R.string.add_photo_of, categoryName),
                subtitleText = getString(
                    R.string.device_accessory_add_photo_subtitle,
                    categoryName
                ),
                addPhotoPromptText = getString(R.string.add_photo),
                addPhotoPromptSubtext = getString(R.string.take_x_photo, categoryName),
                guidelineText = item.getGuidelines(this),
                allowDeleteImageOption = true,
                allowResetButton = true,
                existingImageUri = item.currentImageUriStrings.firstOrNull()?.let {
                    // Only the first stored uri is shown as the existing photo. An empty list
                    // gives null.
                    Uri.parse(
                        it
                    )
                },
                // the payload comes back with the activity result and is used to save the photo
                payload = AddPhotoPayload(
                    item.accessoryTypeCode,
                    item.deviceImageCategoryCode
                )
            ),
        )
    }

    protected fun finishActivity() {
        finish()
    }

    // optional items get the "if used" qualifier appended
    private fun String.appendQualifier(item: UnifiedAddPhotoItem): String {
        // Mandatory items keep the plain name. Optional ones get a space and the qualifier
        // appended.
        return this + (if (!item.getIsMandatory()) " ${getString(R.string.if_used_qualifier)}" else "")
    }

    // ------ Composable elements -------

    @Composable
    override fun getPreviewToolbarTitleComposable(): String {
        // Fixed placeholder used only for previews, where no viewmodel job is available.
        return "[Job Type]"
    }

    @Composable
    override fun getToolbarTitleComposable(): String {
        return getViewModel().job.type.getFriendlyString(this)
    }
}

@Composable
fun InstallationPhotosView(
    getToolbarTitleComposable: @Composable () -> String?,
    showMenu: () -> Unit, navigateBack: () -> Unit,
    uiState: AddPhotoItemState<*>, onDoneClicked: () -> Unit,
    onPhotoItemClicked: (photoItem: UnifiedAddPhotoItem) -> Unit,
    cellHeaderStringGetter: (photoItem: UnifiedAddPhotoItem) -> String,
) {
    // The photo list scrolls inside its own lazy column.
    DefaultScaffoldAndToolbarStandalone(
        getToolbarTitleComposable, showMenu, navigateBack,
        buttonModule = { StickyDoneBar(uiState, onDoneClicked) },
    ) {
        PhotoList(uiState, cellHeaderStringGetter, onPhotoItemClicked)
    }
}

@Composable
private fun StickyDoneBar(state: AddPhotoItemState<*>, onDoneClicked: () -> Unit) {
    StickyButtonModule {
        DoneButton(state, onDoneClicked)
    }
}

@Composable
private fun ColumnScope.DoneButton(state: AddPhotoItemState<*>, onDoneClicked: () -> Unit) {
    // Done stays disabled until every mandatory photo item is complete. Optional items never block
    // it.
    ButtonModule.ButtonBackgroundPrimary(
        "DONE", onDoneClicked, stringResource(R.string.done),
        enabledState = if (state.isMandatoryComplete()) Enabled else Disabled
    )
}

@Composable
private fun PhotoList(
    state: AddPhotoItemState<*>, cellHeaderStringGetter: (photoItem: UnifiedAddPhotoItem) -> String,
    onPhotoItemClicked: (photoItem: UnifiedAddPhotoItem) -> Unit,
) {
    // The description and divider sit outside the lazy column, so they stay fixed while only the
    // photo cells scroll.
    Column(verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
        DescriptionArea(
            "descriptionArea",
            title = { Text(stringResource(R.string.installation_photos_title)) },
            subText = { Text(stringResource(R.string.installation_photos_description)) },
        )
        Divider()
        // The list state is remembered so the scroll position survives recomposition.
        LazyColumnWithShadow(state = rememberLazyListState()) {
            addPhotoItems(state, onPhotoItemClicked, cellHeaderStringGetter)
        }
    }
}

private fun LazyListScope.addPhotoItems(
    state: AddPhotoItemState<*>, onPhotoItemClicked: (photoItem: UnifiedAddPhotoItem) -> Unit,
    cellHeaderStringGetter: (photoItem: UnifiedAddPhotoItem) -> String,
) {
    // Each cell's click lambda is remembered per item and callback, so recomposition reuses it
    // until either changes. Cell edges come from the index. With 3 items, index 0 is top, index 2
    // is bottom and has no divider. A single item is both top and bottom. An empty list shows no
    // cells.
    itemsIndexed(state.itemStates) { index, item ->
        IconValueCell("item$index",
            title = { Text(cellHeaderStringGetter(item)) },
            value = stringResource(if (item.getIsCompleted()) R.string.complete else R.string.incomplete),
            showBottomDivider = index != state.itemStates.size - 1,
            onClick = remember(onPhotoItemClicked, item) { { onPhotoItemClicked(item) } },
        )
    }
}
