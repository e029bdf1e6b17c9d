/*
 * Provides a value prominent cell for Compose: a namespace object holds the cell's test tag and a
 * small tinted icon, and a top-level function of the same name builds the cell by forwarding its
 * arguments to ValueProminentCellInternal. The icon slot receives the namespace object, so a
 * caller can draw its icon with the Icon function defined here.
 */
package com.quarolor.android.safex.base.cell

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.paint
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.layout.ContentScale
import com.quarolor.android.safex.base.internal.media.CellIconSize
import com.quarolor.android.safex.base.theme.AppTheme
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.runtime.remember
import com.quarolor.safe.core.common.ClickAction

/**
 * Components and test tags of the value prominent cell.
 */
object ValueProminentCell {

    /**
     * Test tag strings, each prefixed with the cell's name.
     */
    object Tags {
        const val Value = "ValueProminentCell:value"
    }

    /**
     * A composable function which depicts a standard cell icon UI component.
     *
     * @param painter The image displayed by the [Icon].
     * @param tint [Color] used to tint the icon; [Color.Unspecified] applies no tint.
     * @param modifier [Modifier] to apply to the composable.
     */
    @Composable
    fun Icon(
        painter: Painter,
        tint: Color = AppTheme.colors.primaryBase,
        modifier: Modifier = Modifier,
    ) {
        // Padding comes before size, so the icon keeps the small size inside the padding. With
        // Crop and sizeToIntrinsics off, the painter is scaled to fill that box and any overflow
        // is cropped. A tint of Color.Unspecified passes a null filter, so the painter keeps its
        // own colours.
        Box(
            modifier = modifier
                .padding(
                    start = CellIconSize.Small.paddingStart,
                    top = CellIconSize.Small.paddingVertical,
                    end = CellIconSize.Small.paddingEnd,
                    bottom = CellIconSize.Small.paddingVertical,
                )
                .size(CellIconSize.Small.size)
                .paint(
                    painter = painter,
                    contentScale = ContentScale.Crop,
                    colorFilter = if (tint != Color.Unspecified) ColorFilter.tint(tint) else null,
                    sizeToIntrinsics = false,
                ),
        )
    }
}

/**
 * The icon lambda, which takes the ValueProminentCell object, is wrapped in a no-argument lambda
 * that calls it with that object; a null icon stays null. The default interactionSource is
 * remembered, so it lasts across recompositions. The other arguments are passed on unchanged.
 */
@Composable
fun ValueProminentCell(
    testTag: String,
    title: @Composable () -> Unit,
    value: @Composable () -> Unit,
    modifier: Modifier = Modifier,
    icon: @Composable ((ValueProminentCell) -> Unit)? = null,
    onClick: ClickAction? = null,
    interactionSource: MutableInteractionSource = remember { MutableInteractionSource() },
    showTopDivider: Boolean = false,
    showBottomDivider: Boolean = false,
    showBottomDividerWithOffset: Boolean = false
) = ValueProminentCellInternal(
    testTag = testTag,
    title = title,
    value = value,
    modifier = modifier,
    icon = icon?.let { iconInternal -> { iconInternal.invoke(ValueProminentCell) } },
    onClick = onClick,
    interactionSource = interactionSource,
    showTopDivider = showTopDivider,
    showBottomDivider = showBottomDivider,
    showBottomDividerWithOffset = showBottomDividerWithOffset
)
