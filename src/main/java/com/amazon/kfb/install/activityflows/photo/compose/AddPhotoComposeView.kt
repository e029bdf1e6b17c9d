/*
 * Builds a stateless Compose screen for attaching a photo inside a standard scaffold with a
 * toolbar and a sticky bottom button. addPhotoScreen shows one of two areas of equal height: a
 * tappable placeholder from addPhotoPromptGroup, or a preview of the chosen image with an edit
 * button from imagePreviewGroup. Below that area it adds a title and subtitle block and, when
 * given, a guideline callout. The caller owns all state and gets every user action back through
 * the callbacks, then recomposes with a new imageUri or isEnabled.
 */
package com.amazon.kfb.install.activityflows.photo.compose

import android.net.Uri
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.IconButtonDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import com.amazon.kfb.install.R
import com.amazon.kfb.install.activityflows.base.DefaultScaffoldAndToolbarStandalone
import com.amazon.kfb.install.util.toEnabledState
import com.quarolor.android.safex.base.area.DescriptionArea
import com.quarolor.android.safex.base.button.module.ButtonModule
import com.quarolor.android.safex.base.button.module.StickyButtonModule
import com.quarolor.android.safex.base.card.CalloutCard
import coil.compose.AsyncImage
import coil.request.ImageRequest
import com.quarolor.android.safex.base.theme.AppTheme

/**
 * Holds no fields or state; it only groups the composable functions, so every value comes in as a
 * parameter on each call.
 */
object AddPhotoComposeView {
    /**
     * isEnabled drives two things here: whether the default Done button is enabled, and whether
     * the image preview can appear at all.
     */
    @Composable
    fun addPhotoScreen(
        getToolbarTitleComposable: @Composable () -> String?,
        showMenu: () -> Unit,
        navigateBack: () -> Unit,
        pageTitle: String,
        pageSubTitle: String,
        addPhotoPromptTitle: String,
        addPhotoPromptSubtitle: String,
        guideline: String?,
        imageUri: Uri?,
        isEnabled: Boolean,
        onAddPhotoClicked: () -> Unit,
        onEditImageClicked: () -> Unit,
        onDoneButtonClicked: () -> Unit,
        bottomButton: @Composable (() -> Unit)? = null
    ) {
        // A caller-supplied bottomButton replaces the default Done button entirely, so isEnabled
        // and onDoneButtonClicked then have no effect on the bottom area.
        val stickyButtonSection: @Composable () -> Unit = bottomButton ?: {
            StickyButtonModule {
                with(ButtonModule) {
                    ButtonBackgroundPrimary(
                        "DoneButton",
                        onClick = { onDoneButtonClicked() },
                        text = stringResource(R.string.done),
                        enabledState = isEnabled.toEnabledState()
                    )
                }
            }
        }
        // The scaffold gets navigateBack as its up action and places stickyButtonSection as its
        // button module, outside the scrolling column below.
        DefaultScaffoldAndToolbarStandalone(
            getToolbarTitleComposable = getToolbarTitleComposable,
            showMenu = showMenu,
            navigateUp = navigateBack,
            buttonModule = stickyButtonSection
        ) {
            // The column scrolls, so the fixed-height photo area, the description and the callout
            // stay reachable on short screens.
            Column(
                horizontalAlignment = Alignment.Start,
                verticalArrangement = Arrangement.Top,
                modifier = Modifier.verticalScroll(rememberScrollState())
            ) {
                // Both conditions must hold to show the preview. For example, a non-null imageUri
                // with isEnabled false falls back to the add prompt, and isEnabled true with a
                // null imageUri does too.
                if (isEnabled && imageUri != null) {
                    imagePreviewGroup(
                        onEditImageClicked = onEditImageClicked,
                        imageUri = imageUri
                    )
                } else {
                    addPhotoPromptGroup(
                        onAddPhotoClicked = onAddPhotoClicked,
                        photoText = addPhotoPromptTitle,
                        photoSubText = addPhotoPromptSubtitle
                    )
                }

                // The description appears under whichever photo area was chosen above, in both
                // branches.
                DescriptionArea(
                    "descriptionArea",
                    title = { Text(text = pageTitle) },
                    subText = { Text(text = pageSubTitle) }
                )

                // Only null skips the callout; an empty string still draws a card with empty text.
                if (guideline != null) {
                    // The callout is padded on both sides by spacing_1_5x. Of the three lambda
                    // slots, only the middle one gets content, the guideline text; the other two
                    // are empty.
                    CalloutCard(
                        "guideline",
                        Modifier.padding(
                            start = dimensionResource(id = R.dimen.spacing_1_5x),
                            end = dimensionResource(id = R.dimen.spacing_1_5x)
                        ),
                        {},
                        { Text(text = guideline) },
                        {}
                    )
                }
            }
        }
    }

    /**
     * Renders the empty-state placeholder that asks the user to add a photo.
     */
    @Composable
    fun addPhotoPromptGroup(
        onAddPhotoClicked: () -> Unit,
        photoText: String,
        photoSubText: String,
        modifier: Modifier = Modifier
    ) {
        // The placeholder uses the same height dimension as imagePreviewGroup, so swapping between
        // the two keeps the page layout fixed. Because the whole box is clickable, a tap anywhere
        // on it calls onAddPhotoClicked.
        Box(
            modifier = modifier
                .fillMaxWidth()
                .height(height = dimensionResource(id = R.dimen.add_photo_image_view_height))
                .background(color = colorResource(R.color.safe_primary_disabled))
                .clickable(
                    onClick = onAddPhotoClicked
                ),
            contentAlignment = Alignment.TopStart
        ) {
            // Fills the box and centers the icon, spacer and both texts as a vertical stack.
            Column(
                Modifier.fillMaxSize(),
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // The icon has a null contentDescription; the box's click handler supplies the
                // action, and the title text below carries the meaning.
                Icon(
                    painter = painterResource(id = R.drawable.ic_add_blue),
                    contentDescription = null,
                    modifier = Modifier.size(dimensionResource(id = R.dimen.image_icon_size_medium)),
                    tint = colorResource(R.color.safe_primary_base)
                )

                Spacer(modifier = Modifier.height(dimensionResource(id = R.dimen.spacing_1x)))

                // The title uses the primary color and medium weight; the subtitle below uses the
                // default text color and light weight.
                Text(
                    text = photoText,
                    modifier = Modifier.padding(
                        horizontal = dimensionResource(id = R.dimen.spacing_0_5x)
                    ),
                    textAlign = TextAlign.Center,
                    color = colorResource(R.color.safe_primary_base),
                    style = AppTheme.typography.bodyNormalMedium
                )

                Text(
                    text = photoSubText,
                    modifier = Modifier.padding(
                        horizontal = dimensionResource(id = R.dimen.spacing_0_5x)
                    ),
                    textAlign = TextAlign.Center,
                    style = AppTheme.typography.bodyNormalLight
                )
            }
        }
    }

    /**
     * Shows the selected image at the same height as the prompt, with an edit button overlaid on
     * it.
     */
    @Composable
    fun imagePreviewGroup(
        imageUri: Uri,
        onEditImageClicked: () -> Unit,
        modifier: Modifier = Modifier
    ) {
        Box(
            modifier = modifier
                .fillMaxWidth()
                .height(height = dimensionResource(id = R.dimen.add_photo_image_view_height)),
            contentAlignment = Alignment.TopStart
        ) {
            // Image request for the selected photo
            val request = ImageRequest.Builder(LocalContext.current)
                .data(imageUri)
                .crossfade(true)
                .build()

            // Coil loads the Uri asynchronously and crossfades it in once loaded. ContentScale.Fit
            // keeps the whole image visible inside the box, leaving empty bands when the aspect
            // ratios differ.
            AsyncImage(
                request,
                "image",
                Modifier.fillMaxSize(),
                contentScale = ContentScale.Fit
            )

            // The button is declared after the image, so the Box draws it on top. It is pinned to
            // the bottom-end corner, inset by spacing_1x on the right and bottom, and calls
            // onEditImageClicked.
            IconButton(
                onClick = onEditImageClicked,
                modifier = Modifier
                    .align(Alignment.BottomEnd)
                    .padding(
                        end = dimensionResource(id = R.dimen.spacing_1x),
                        bottom = dimensionResource(id = R.dimen.spacing_1x)
                    ),
                colors = IconButtonDefaults.iconButtonColors(
                    containerColor = colorResource(R.color.safe_primary_base)
                )
            ) {
                // The icon sits on the button's primary-colored container. Its contentDescription
                // is a fixed literal rather than a string resource.
                Image(
                    painter = painterResource(id = R.drawable.ic_edit_type_blue),
                    contentDescription = "edit_image_icon_button"
                )
            }
        }
    }
}
