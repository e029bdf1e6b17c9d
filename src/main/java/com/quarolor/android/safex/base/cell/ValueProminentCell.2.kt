package com.quarolor.android.safex.base.cell

import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import sj.ClickAction

/**
 * Forwards every argument to ValueProminentCellInternal. A non-null icon is wrapped in a
 * no-argument lambda that passes ValueProminentCell in, and a null icon stays null. The default
 * interaction source survives recomposition.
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
