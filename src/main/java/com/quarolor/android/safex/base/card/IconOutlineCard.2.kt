package com.quarolor.android.safex.base.card

import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color

import unnamed.AppTheme

/**
 * The default interaction source is remembered per call site. Pass your own to observe press state
 * from outside.
 */
@Composable
fun IconOutlineCard(
    testTag: String,
    modifier: Modifier = Modifier,
    title: @Composable () -> Unit,
    subText: (@Composable () -> Unit)? = null,
    image: (@Composable () -> Unit)? = null,
    topRightButton: (@Composable () -> Unit)? = null,
    borderColor: Color = AppTheme.colors.depthBorder,
    backgroundColor: Color = AppTheme.colors.surface,
    hasShadow: Boolean = true,
    interactionSource: MutableInteractionSource = remember { MutableInteractionSource() },
    onClick: (() -> Unit)? = null
) {
    // Forwards every argument unchanged, so both card variants share one layout.
    IconOutlineCardInternal(
        testTag = testTag,
        modifier = modifier,
        title = title,
        subText = subText,
        image = image,
        topRightButton = topRightButton,
        borderColor = borderColor,
        backgroundColor = backgroundColor,
        hasShadow = hasShadow,
        interactionSource = interactionSource,
        onClick = onClick
    )
}

/**
 * Same card, but a badge fills the image slot. A null leftBadge passes a null image, so no wrapper
 * box is composed.
 */
@Composable
fun IconOutlineCardLeftBadge(
    testTag: String,
    modifier: Modifier = Modifier,
    title: @Composable () -> Unit,
    subText: (@Composable () -> Unit)? = null,
    leftBadge: (@Composable () -> Unit)? = null,
    topRightButton: (@Composable () -> Unit)? = null,
    borderColor: Color = AppTheme.colors.depthBorder,
    backgroundColor: Color = AppTheme.colors.surface,
    hasShadow: Boolean = true,
    interactionSource: MutableInteractionSource = remember { MutableInteractionSource() },
    onClick: (() -> Unit)? = null
) {
    IconOutlineCardInternal(
        testTag = testTag,
        modifier = modifier,
        title = title,
        subText = subText,
        // The badge takes the image slot, wrapped in a box sized and padded for badges
        image = leftBadge?.let {
            {
                // TopStart pins the badge to the top-left of its box instead of centring it. The
                // sizing modifier is a member extension, so it is only callable inside
                // with(IconOutlineCard).
                Box(
                    modifier = with(IconOutlineCard) { Modifier.iconOutlineCardBadgeSizeAndPaddings() },
                    contentAlignment = Alignment.TopStart
                ) {
                    leftBadge.invoke()
                }
            }
        },
        topRightButton = topRightButton,
        borderColor = borderColor,
        backgroundColor = backgroundColor,
        hasShadow = hasShadow,
        interactionSource = interactionSource,
        onClick = onClick
    )
}
