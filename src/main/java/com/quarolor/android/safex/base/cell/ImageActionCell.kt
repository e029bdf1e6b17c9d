/*
 * Cell composables that show a title, sub text, actions and an optional image, plus helpers that
 * size icons and images for the cell's slots. The two public cell functions differ only in where
 * the image goes: one forwards it as startImage, the other as endImage. Both pass every other
 * argument unchanged to ImageActionCellInternal. The helpers take their padding and size from
 * CellIconSize, CellImageSize or fixed dp values, so callers supply only a painter and optionally
 * a modifier.
 */
package com.quarolor.android.safex.base.cell

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.unit.dp

import com.quarolor.android.safex.base.internal.layout.ContentType
import com.quarolor.android.safex.base.internal.layout.MainLayoutScope
import com.quarolor.android.safex.base.internal.media.CellIconSize
import com.quarolor.android.safex.base.internal.media.CellImageSize

import com.quarolor.android.safex.base.theme.AppTheme
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.runtime.remember
import com.quarolor.android.safex.base.button.ButtonColors
import com.quarolor.android.safex.base.button.TextButtonDefaults
import com.quarolor.android.safex.base.state.Enabled
import com.quarolor.android.safex.base.state.EnabledState

/**
 * Slot content helpers; each applies the caller's modifier first, then its own padding and size.
 */
object ImageActionCell {

    object Tags {
        /**
         * Compile-time constant tag for the action button, readable by any code that refers to
         * ImageActionCell.Tags.
         */
        const val ActionButton = "ImageActionCell:action-button"
    }

    @Composable
    fun Icon(
        painter: Painter,
        modifier: Modifier = Modifier,
        enabled: Boolean = true,
        tint: Color = CellDefaults.iconColors().iconColor(enabled = enabled, true).value,
    ) {
        // Padding is chained before size, so it sits outside the sized box. The icon then occupies
        // paddingStart + size + paddingEnd horizontally, and size plus twice paddingVertical
        // vertically.
        val iconSize = CellIconSize.Large
        // A null contentDescription marks the icon as decorative for accessibility services.
        Icon(
            painter = painter,
            contentDescription = null,
            modifier = modifier
                .padding(
                    start = iconSize.paddingStart,
                    top = iconSize.paddingVertical,
                    end = iconSize.paddingEnd,
                    bottom = iconSize.paddingVertical
                )
                .size(iconSize.size),
            tint = tint
        )
    }

    @Composable
    fun Image(
        painter: Painter,
        modifier: Modifier = Modifier,
        contentScale: ContentScale = ContentScale.Crop,
    ) {
        // Uses the same outer padding layout as Icon, with the medium image size; the default Crop
        // scale fills the square and trims whatever overflows it.
        val imageSize = CellImageSize.Medium
        Image(
            painter = painter,
            contentDescription = null,
            modifier = modifier
                .padding(
                    start = imageSize.paddingStart,
                    top = imageSize.paddingVertical,
                    end = imageSize.paddingEnd,
                    bottom = imageSize.paddingVertical
                )
                .size(imageSize.size),
            contentScale = contentScale
        )
    }

    @Composable
    fun RightImage(
        painter: Painter,
        modifier: Modifier = Modifier,
        contentScale: ContentScale = ContentScale.Crop,
    ) {
        // Unlike the other helpers, the sizes here are literal: a 72dp square with 22dp top and
        // 24dp end padding, taking 96dp of width and 94dp of height.
        Image(
            painter = painter,
            contentDescription = null,
            modifier = with(MainLayoutScope) {
                // with(MainLayoutScope) brings mainLayoutContent into scope. clip comes after
                // size, so the small shape rounds the 72dp image rather than the padded area.
                modifier
                    .padding(top = 22.dp, end = 24.dp)
                    .size(72.dp)
                    .clip(AppTheme.shapes.small)
                    .mainLayoutContent(ContentType.Solid)
            },
            contentScale = contentScale
        )
    }
}

/**
 * Forwards image as startImage, leaving endImage to ImageActionCellInternal's own default. The
 * interactionSource default is remembered, so it survives recomposition at the same call site.
 */
@Composable
fun ImageActionCell(
    testTag: String,
    title: @Composable () -> Unit,
    subText: @Composable () -> Unit,
    actions: @Composable () -> Unit,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    image: (@Composable () -> Unit)? = null,
    badge: (@Composable () -> Unit)? = null,
    action: String? = null,
    onActionClick: () -> Unit = {},
    actionEnabledState: EnabledState = Enabled,
    actionColors: ButtonColors = TextButtonDefaults.colors(),
    backgroundColor: Color = AppTheme.colors.surface,
    onClick: (() -> Unit)? = null,
    interactionSource: MutableInteractionSource = remember { MutableInteractionSource() },
    showTopDivider: Boolean = false,
    showBottomDivider: Boolean = false,
    showBottomDividerWithOffset: Boolean = false
) = ImageActionCellInternal(
    testTag = testTag,
    title = title,
    subText = subText,
    actions = actions,
    modifier = modifier,
    enabled = enabled,
    startImage = image,
    badge = badge,
    action = action,
    onActionClick = onActionClick,
    actionEnabledState = actionEnabledState,
    actionColors = actionColors,
    backgroundColor = backgroundColor,
    onClick = onClick,
    interactionSource = interactionSource,
    showTopDivider = showTopDivider,
    showBottomDivider = showBottomDivider,
    showBottomDividerWithOffset = showBottomDividerWithOffset,
)

/**
 * Forwards the same way as ImageActionCell, except the required rightImage becomes endImage and no
 * startImage is passed.
 */
@Composable
fun ImageActionCellRightImage(
    testTag: String,
    title: @Composable () -> Unit,
    subText: @Composable () -> Unit,
    rightImage: @Composable () -> Unit,
    actions: @Composable () -> Unit,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    badge: (@Composable () -> Unit)? = null,
    action: String? = null,
    onActionClick: () -> Unit = {},
    actionEnabledState: EnabledState = Enabled,
    actionColors: ButtonColors = TextButtonDefaults.colors(),
    backgroundColor: Color = AppTheme.colors.surface,
    onClick: (() -> Unit)? = null,
    interactionSource: MutableInteractionSource = remember { MutableInteractionSource() },
    showTopDivider: Boolean = false,
    showBottomDivider: Boolean = false,
    showBottomDividerWithOffset: Boolean = false
) = ImageActionCellInternal(
    testTag = testTag,
    title = title,
    subText = subText,
    actions = actions,
    modifier = modifier,
    enabled = enabled,
    endImage = rightImage,
    badge = badge,
    action = action,
    onActionClick = onActionClick,
    actionEnabledState = actionEnabledState,
    actionColors = actionColors,
    backgroundColor = backgroundColor,
    onClick = onClick,
    interactionSource = interactionSource,
    showTopDivider = showTopDivider,
    showBottomDivider = showBottomDivider,
    showBottomDividerWithOffset = showBottomDividerWithOffset,
)
