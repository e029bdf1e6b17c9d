/*
 * Draws an image state inside a box. It picks a painter and accessibility text for each state, and
 * sizes the picture to a capped width and fixed aspect ratio. Only in the error state does it
 * overlay a refresh icon and make the whole box tappable to call onReloadClick. The caller holds
 * the state and must change it for a reload to show.
 */
@file:JvmName("SafeImageKt")

package com.quarolor.android.safex.base.image

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.widthIn
import androidx.compose.material3.ripple
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.role
import androidx.compose.ui.unit.dp
import com.quarolor.android.safex.base.R
import com.quarolor.android.safex.base.resources.SafeXContentMaxWidth
import com.quarolor.android.safex.base.utils.testTagsAsResourceId
import com.quarolor.android.safex.base.theme.AppTheme

@Composable
fun SafeImage(
    testTag: String,
    state: SafeImage.State,
    contentDescription: String?,
    modifier: Modifier = Modifier,
    contentScale: ContentScale = ContentScale.Crop,
    aspectRatio: SafeImage.AspectRatio = SafeImage.AspectRatio.R16_9,
    shape: Shape = RectangleShape,
    onReloadClick: () -> Unit = {},
) {
    // In the loading state the localized loading text is appended to the caller's description, so
    // "Cat" becomes "Cat, " followed by that text; a null description stays null.
    val (placeholder, contentDescriptionText) = when (state) {
        SafeImage.State.Error -> {
            SafeImageDefaults.errorPlaceholder() to contentDescription
        }

        SafeImage.State.Loading -> {
            val loadingText = stringResource(R.string.safex_a11y_image_loading)
            SafeImageDefaults.loadingPlaceholder() to
                contentDescription?.let { "$it, $loadingText" }
        }

        is SafeImage.State.Success -> {
            state.painter to contentDescription
        }
    }

    val isInErrorState = state is SafeImage.State.Error

    // Only the error state lets the user tap the image to reload it
    val onReloadClickModifier = if (isInErrorState) {
        // Remembered so the same interaction source is kept across recompositions while the error
        // state lasts.
        val interactionSource = remember { MutableInteractionSource() }
        // Clipping before clickable keeps the bounded ripple drawn inside the image's shape.
        Modifier.clip(shape)
            .clickable(
                interactionSource = interactionSource,
                indication = ripple(
                    bounded = true,
                    color = AppTheme.colors.contentMuted,
                ),
                onClick = onReloadClick,
            )
    } else {
        Modifier
    }
    Box(
        modifier = modifier
            .then(onReloadClickModifier)
            .semantics(mergeDescendants = true) {
                // Merging descendants makes the box a single accessibility node, so the picture's
                // description and, on error, the retry label are read together as one image.
                role = Role.Image
            },
        contentAlignment = Alignment.Center,
    ) {
        // Width is capped at SafeXContentMaxWidth and height follows from the ratio; for example,
        // R16_9 at 320 dp wide gives 180 dp tall.
        Image(
            painter = placeholder,
            contentDescription = contentDescriptionText,
            modifier = Modifier
                .testTagsAsResourceId(testTag)
                .widthIn(max = SafeXContentMaxWidth)
                .aspectRatio(ratio = aspectRatio.ratio)
                .clip(shape),
            contentScale = contentScale,
        )
        // The refresh icon is centred over the placeholder by the box's alignment and tinted with
        // the primary colour.
        if (state is SafeImage.State.Error) {
            Image(
                painter = painterResource(R.drawable.refresh),
                contentDescription = stringResource(R.string.safex_a11y_image_retry_btn),
                modifier = Modifier.size(size = 48.dp),
                colorFilter = ColorFilter.tint(AppTheme.colors.primaryBase),
            )
        }
    }
}
