/*
 * Lays out slider level labels in one row: the end labels hug the row's edges, and inner labels
 * are centered on evenly spaced points, with widths capped so neighbours stay apart.
 */
package com.quarolor.android.safex.base.cell

import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.MeasurePolicy
import androidx.compose.ui.layout.MeasureResult
import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.layout.Placeable
import androidx.compose.ui.unit.Constraints
import androidx.compose.ui.unit.dp

import kotlin.math.roundToInt

object LevelsMeasurePolicy : MeasurePolicy {
  override fun MeasureScope.measure(
    measurables: List<Measurable>,
    constraints: Constraints
  ): MeasureResult {
    val sliderCircleLeftRightOffsetPx = 10.dp.toPx()
    // The row is the incoming maxWidth minus 10 dp on each side, and layout reports this reduced
    // width.
    val width = constraints.maxWidth - (2 * sliderCircleLeftRightOffsetPx).roundToInt()
    var segmentSize = 0
    val placeables = mutableListOf<Placeable>()
    val looseConstraints = constraints.copy(minWidth = 0, maxHeight = Constraints.Infinity)

    when (measurables.size) {
      1 -> {
        val constraintsForItem = looseConstraints.copy(maxWidth = width)
        placeables.add(0, measurables[0].measure(constraintsForItem))
      }
      2 -> {
        // With two labels, each may take half the row; the first sits at the start and the second
        // is right-aligned.
        val innerSpaceWidth = width / 2
        var constraintsForItem = looseConstraints.copy(maxWidth = innerSpaceWidth)
        placeables.add(0, measurables[0].measure(constraintsForItem))

        constraintsForItem = looseConstraints.copy(maxWidth = innerSpaceWidth)
        placeables.add(measurables[measurables.lastIndex].measure(constraintsForItem))
      }
      else -> {
        val labelsNum = measurables.size
        // n labels split the row into n-1 equal segments; width 300 with 4 labels gives segments
        // of 100, so inner label centers fall at 100 and 200.
        segmentSize = (width / (labelsNum - 1).toFloat()).roundToInt()
        val segmentConstraints = looseConstraints.copy(maxWidth = segmentSize)
        for (i in 1 until labelsNum - 1) {
          placeables.add(measurables[i].measure(segmentConstraints))
        }
        // Inner labels are measured first so the end labels can be capped by them; if label 1 is
        // 40 wide, the first label gets at most 100 - 20 = 80.
        val lastDelta = placeables[0].width / 2
        val firstItemConstraints = segmentConstraints.copy(maxWidth = segmentSize - lastDelta)
        placeables.add(0, measurables[0].measure(firstItemConstraints))

        // This is the right edge of the last inner label; if label 2 is 60 wide it is 200 + 30 =
        // 230, leaving 70 for the last label.
        val itemsBeforeLast = segmentSize * (placeables.lastIndex) + placeables.last().width / 2
        val firstDelta = itemsBeforeLast
        val lastItemConstraints = segmentConstraints.copy(maxWidth = width - firstDelta)
        placeables.add(measurables[measurables.lastIndex].measure(lastItemConstraints))
      }
    }
    // The row height is the tallest label's height.
    val maxHeight = placeables.fold(placeables.first().height) { max, item ->
      if (max < item.height) item.height else max
    }
    return layout(width, maxHeight) {
      placeables.forEachIndexed { i, placeable ->
        when (i) {
          0 -> placeable.placeRelative(0, 0)
          placeables.lastIndex -> placeable.placeRelative(
            width - placeable.width,
            0
          )
          else -> placeable.placeRelative(segmentSize * i - placeable.width / 2, 0)
        }
      }
    }
  }
}
