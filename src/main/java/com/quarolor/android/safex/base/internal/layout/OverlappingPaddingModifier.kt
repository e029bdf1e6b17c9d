package com.quarolor.android.safex.base.internal.layout

import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.layout
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/**
 * Applies padding to the content composable, allowing it to overlap the bounds of this composable.
 *
 * @param padding The equal value for the left, top, right, and bottom padding.
 * @return The padded [Modifier].
 */
internal fun Modifier.overlappingPadding(
    padding: Dp,
): Modifier {
    return this
        .overlappingPadding(
            horizontal = padding,
            vertical = padding,
        )
}

/**
 * Applies horizontal and vertical padding to the content composable, allowing it to overlap the bounds of this composable.
 *
 * @param horizontal The equal value for the left and right padding.
 * @param vertical The equal value for the top and bottom padding.
 * @return The padded [Modifier].
 */
internal fun Modifier.overlappingPadding(
    horizontal: Dp = 0.dp,
    vertical: Dp = 0.dp,
): Modifier {
    return this
        .overlappingPadding(
            left = horizontal,
            right = horizontal,
            top = vertical,
            bottom = vertical,
        )
}

/**
 * Applies padding to the content composable, allowing it to overlap the bounds of this composable.
 *
 * @param left The padding to apply to the left of the content.
 * @param top The padding to apply to the top of the content.
 * @param right The padding to apply to the right of the content.
 * @param bottom The padding to apply to the bottom of the content.
 * @return The padded [Modifier].
 */
internal fun Modifier.overlappingPadding(
    left: Dp = 0.dp,
    top: Dp = 0.dp,
    right: Dp = 0.dp,
    bottom: Dp = 0.dp,
): Modifier {
    // The child is measured with the incoming constraints unchanged. The reported size is smaller
    // by the padding, never below 0. The child is then placed up and to the left, so it spills
    // past the bounds. A 100 px wide child with 8 px of padding on the left and on the right
    // reports 84 px and sits at x = -8, so it reaches 8 px past each side.
    return this.layout { measurable, constraints ->
        val placeable = measurable.measure(
            constraints,
        )
        layout(
            width = (placeable.width - (left + right).roundToPx()).coerceAtLeast(0),
            height = (placeable.height - (top + bottom).roundToPx()).coerceAtLeast(0),
        ) {
            // place is used instead of placeRelative, so in right-to-left layouts left still means
            // the physical left.
            placeable.place(
                x = 0 - left.roundToPx(),
                y = 0 - top.roundToPx(),
            )
        }
    }
}
