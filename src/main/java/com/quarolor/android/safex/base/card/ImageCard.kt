/*
 * Defines an image card in two overloads that differ only in their optional extras, plus an
 * `ImageCard.Image` helper for the image slot. Both overloads pass their arguments by name to
 * `ImageCardInternal`. The first overload adds close-button settings and has no badge. The second
 * adds a badge and has no close button. Choosing between them is therefore done by which named
 * arguments a caller uses.
 */
package com.quarolor.android.safex.base.card

import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.compositeOver
import androidx.compose.ui.res.stringResource
import com.quarolor.android.safex.base.R
import com.quarolor.safe.core.common.ClickAction
import com.quarolor.android.safex.base.theme.AppTheme
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.layout.ContentScale

/**
 * Slot content for [ImageCard].
 */
object ImageCard {

    /**
     * The card's image: as wide as the card, 16:9, cropped to fill.
     */
    @Composable
    fun Image(
        painter: Painter,
        contentDescription: String?,
        modifier: Modifier = Modifier,
    ) = androidx.compose.foundation.Image(
        painter = painter,
        contentDescription = contentDescription,
        modifier = modifier
            .fillMaxWidth()
            .aspectRatio(16f / 9f),
        contentScale = ContentScale.Crop,
    )
}

/**
 * Close-button overload. Its defaults are read during composition from `AppTheme` and a string
 * resource. The close colour is the disabled content colour composited over the strong scrim,
 * which gives one blended colour. When the caller passes no `interactionSource`, `remember` keeps
 * the same instance across recompositions.
 */
@Composable
fun ImageCard(
    testTag: String,
    image: @Composable () -> Unit,
    title: @Composable () -> Unit,
    modifier: Modifier = Modifier,
    subText: (@Composable () -> Unit)? = null,
    action: (@Composable () -> Unit)? = null,
    tags: (@Composable () -> Unit)? = null,
    hasPlayButton: Boolean = false,
    backgroundColor: Color = AppTheme.colors.surface,
    interactionSource: MutableInteractionSource = remember { MutableInteractionSource() },
    closeButtonContentDescription: String = stringResource(R.string.safex_a11y_image_card_close_action),
    closeButtonColor: Color = AppTheme.colors.contentConstantDisabled
        .compositeOver(AppTheme.colors.scrimStrong),
    onCloseClick: ClickAction? = null,
    onClick: ClickAction? = null,
) {
    // No `badge` is passed here, so the default that `ImageCardInternal` declares for it is used.
    ImageCardInternal(
        testTag = testTag,
        image = image,
        title = title,
        modifier = modifier,
        subText = subText,
        action = action,
        tags = tags,
        hasPlayButton = hasPlayButton,
        backgroundColor = backgroundColor,
        interactionSource = interactionSource,
        closeButtonContentDescription = closeButtonContentDescription,
        closeButtonColor = closeButtonColor,
        onCloseClick = onCloseClick,
        onClick = onClick,
    )
}

/**
 * Badge overload with no close-button parameters. A call naming `badge` resolves here, while a
 * call naming `onCloseClick` or a `closeButton*` argument resolves to the first overload.
 */
@Composable
fun ImageCard(
    testTag: String,
    image: @Composable () -> Unit,
    title: @Composable () -> Unit,
    modifier: Modifier = Modifier,
    subText: (@Composable () -> Unit)? = null,
    action: (@Composable () -> Unit)? = null,
    badge: (@Composable () -> Unit)? = null,
    tags: (@Composable () -> Unit)? = null,
    hasPlayButton: Boolean = false,
    backgroundColor: Color = AppTheme.colors.surface,
    interactionSource: MutableInteractionSource = remember { MutableInteractionSource() },
    onClick: ClickAction? = null,
) {
    // The close-button arguments are left out here, so `ImageCardInternal` uses its own defaults
    // for them.
    ImageCardInternal(
        testTag = testTag,
        image = image,
        title = title,
        modifier = modifier,
        subText = subText,
        action = action,
        badge = badge,
        tags = tags,
        hasPlayButton = hasPlayButton,
        backgroundColor = backgroundColor,
        interactionSource = interactionSource,
        onClick = onClick,
    )
}
