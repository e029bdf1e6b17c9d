/*
 * Lays out two composable slots in one full-width row. The second slot is measured first, against
 * half the width minus half the gap, and pinned to the end edge. The first slot then takes the
 * width that remains at the start. Both are aligned to the top or bottom unless a custom vertical
 * offset for the second is supplied. Without the second slot, the first alone is measured and
 * placed at the origin.
 */
package com.quarolor.android.safex.base.internal.layout

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.Layout
import androidx.compose.ui.layout.layoutId
import androidx.compose.ui.layout.MeasurePolicy
import androidx.compose.ui.layout.Placeable
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

@Composable
internal fun TwoChildrenRow(
    first: @Composable BoxScope.() -> Unit,
    second: @Composable BoxScope.() -> Unit,
    hasSecond: Boolean,
    modifier: Modifier = Modifier,
    spaceBetween: Dp = 12.dp,
    placement: Placement = Placement.Top,
    secondY: ((Placeable, Placeable) -> Int)? = null,
) {
    // Keyed on every input the policy captures, so a changed gap, placement or offset callback
    // rebuilds it instead of measuring with old values.
    val measurePolicy: MeasurePolicy = remember(hasSecond, spaceBetween, placement, secondY) {
        MeasurePolicy { measurables, constraints ->
            if (hasSecond) {
                // Example: a maxWidth of 400 px and a 12 dp gap at 2x density (24 px) give the
                // second child at most 200 - 12 = 188 px.
                val maxSecondWidth = constraints.maxWidth / 2 - spaceBetween.roundToPx() / 2
                val secondPlaceable = measurables.first { it.layoutId == SecondId }.measure(
                    constraints.copy(minWidth = 0, maxWidth = maxSecondWidth.coerceAtLeast(0)),
                )
                // An empty second child gets no gap, so the first child can use the full width.
                val spaceBetweenPx = if (secondPlaceable.width != 0) {
                    spaceBetween.roundToPx()
                } else {
                    0
                }
                val maxFirstWidth = constraints.maxWidth - secondPlaceable.width - spaceBetweenPx
                val firstPlaceable = measurables.first { it.layoutId == FirstId }.measure(
                    constraints.copy(minWidth = 0, maxWidth = maxFirstWidth),
                )
                // The row is as tall as the taller child, and Bottom placement offsets the shorter
                // child within that height.
                val maxHeight = firstPlaceable.height.coerceAtLeast(secondPlaceable.height)
                layout(constraints.maxWidth, maxHeight) {
                    val firstPlacementY = when (placement) {
                        Placement.Top -> 0
                        Placement.Bottom -> maxHeight - firstPlaceable.height
                    }
                    firstPlaceable.placeRelative(0, firstPlacementY)

                    // An IllegalStateException from the offset callback or from placing skips only
                    // the second child, because the first is already placed.
                    try {
                        val secondPlacementX = constraints.maxWidth - secondPlaceable.width
                        val secondPlacementY = secondY?.invoke(firstPlaceable, secondPlaceable) ?: when (placement) {
                            Placement.Top -> 0
                            Placement.Bottom -> maxHeight - secondPlaceable.height
                        }
                        secondPlaceable.placeRelative(secondPlacementX, secondPlacementY)
                    } catch (e: IllegalStateException) {
                        // A failure while placing the second child is ignored.
                    }
                }
            } else {
                // With no second child, the first is measured with the incoming constraints
                // unchanged.
                val firstPlaceable = measurables.first { it.layoutId == FirstId }.measure(constraints)
                layout(constraints.maxWidth, firstPlaceable.height) {
                    firstPlaceable.placeRelative(0, 0)
                }
            }
        }
    }
    Layout(
        content = {
            Box(Modifier.layoutId(FirstId), contentAlignment = Alignment.TopStart, content = first)
            Box(Modifier.layoutId(SecondId), contentAlignment = Alignment.TopStart, content = second)
        },
        modifier = modifier.fillMaxWidth(),
        measurePolicy = measurePolicy,
    )
}

/**
 * Layout ids that let the measure policy find each slot's measurable, whatever order the children
 * come in.
 */
private const val FirstId = "first"

private const val SecondId = "second"
