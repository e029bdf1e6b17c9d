/*
 * Lays out children in one horizontal row, each centred on the tallest child's height, with a gap
 * before every child but the first. The gap comes from calculateHorizontalPadding on a child's
 * content type and its left neighbour's, read from MainLayoutModifier parent data, and is zero
 * when either is missing. Measuring sums widths and gaps and records each child's leading gap,
 * which placement adds to a running x.
 */
package com.quarolor.android.safex.base.internal.layout

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.Layout
import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.MeasurePolicy
import androidx.compose.ui.layout.MeasureResult
import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.layout.Placeable
import androidx.compose.ui.unit.Constraints

@Composable
internal fun MainLayoutRow(
    modifier: Modifier = Modifier,
    content: @Composable MainLayoutScope.() -> Unit,
) {
    Layout(
        content = { MainLayoutScope.content() },
        modifier = modifier,
        measurePolicy = object : MeasurePolicy {
            override fun MeasureScope.measure(
                measurables: List<Measurable>,
                constraints: Constraints,
            ): MeasureResult {
                // Only the minimums are dropped, so children may be narrower or shorter than the
                // row requires while maximums still apply.
                val childConstraints = constraints.copy(minWidth = 0, minHeight = 0)
                val placeables = measurables.map { it.measure(childConstraints) }
                val height = placeables.maxOfOrNull { it.height } ?: 0
                // Null for a child not tagged through mainLayoutContent, which leaves no gap on
                // either side of it.
                val contentTypes = measurables.map { (it.parentData as? MainLayoutModifier)?.contentType }
                val placeableToPadding = mutableListOf<Pair<Placeable, Int>>()
                var totalWidth = 0
                // Stays 0 for the first child, so that child is placed at x = 0.
                var modSpace = 0
                // Space between neighbours depends on both of their content types
                placeables.forEachIndexed { index, placeable ->
                    if (index != 0) {
                        val previousContentType = contentTypes[index - 1]
                        val currentContentType = contentTypes[index]
                        modSpace = if (previousContentType != null && currentContentType != null) {
                            calculateHorizontalPadding(
                                previousContentType,
                                currentContentType,
                            ).roundToPx()
                        } else {
                            0
                        }
                        totalWidth += modSpace
                    }
                    totalWidth += placeable.width
                    placeableToPadding.add(placeable to modSpace)
                }
                return layout(
                    width = totalWidth,
                    height = height,
                ) {
                    var x = 0
                    placeableToPadding.forEach { (placeable, padding) ->
                        val y = (height / 2) - (placeable.height / 2)
                        val relativeX = x + padding
                        placeable.placeRelative(
                            x = relativeX,
                            y = y,
                        )
                        // Placement is mirrored in RTL by placeRelative, while x keeps counting in
                        // child order.
                        x = relativeX + placeable.width
                    }
                }
            }
        },
    )
}
