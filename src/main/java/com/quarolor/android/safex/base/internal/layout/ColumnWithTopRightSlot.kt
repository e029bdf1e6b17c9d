/*
 * Lays out a vertical column of content items next to a slot pinned to the top-right corner, and
 * spaces the items using their cluster and type metadata. The measure policy measures the
 * top-right slot first. It then picks one content type, taken from the slot's first item or else
 * the highest-ranked type among the content items, and sends it to the TypeProvider obtained
 * through a modifier local. Items that start above the bottom of the slot are measured narrower so
 * they stay left of it. Gaps between items come from calculatePadding and are stored so placement
 * repeats the same offsets.
 */
package com.quarolor.android.safex.base.internal.layout

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.Layout
import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.layout.MultiContentMeasurePolicy
import androidx.compose.ui.layout.Placeable
import androidx.compose.ui.modifier.modifierLocalConsumer
import androidx.compose.ui.unit.dp

@Composable
internal fun ColumnWithTopRightSlot(
  modifier: Modifier = Modifier,
  topRightContent: @Composable MainLayoutScope.() -> Unit = {},
  content: @Composable MainLayoutScope.() -> Unit = {},
  contentPadding: PaddingValues = MainLayoutDefaults.contentPadding()
) {
  // Stays null until the modifier-local consumer on the Layout runs, and no type is sent while it
  // is null.
  var typeApplier by remember { mutableStateOf<TypeProvider?>(null) }
  // The policy is rebuilt only when contentPadding changes.
  val measurePolicy = remember(contentPadding) {
    MultiContentMeasurePolicy { measurables, constraints ->
      val width = constraints.maxWidth
      val horizontalPaddingConstraint = constraints.copy(minWidth = 0, minHeight = 0)
      // measurables holds one list per entry of the contents list passed to Layout, so first() is
      // the top-right slot and last() is the main content.
      val topRightMeasurements = measurables.first()
      val rightTopType = topRightMeasurements.firstOrNull()?.parentData
        ?.let { it as? MainLayoutModifier }?.contentType

      val topRightContentPlaceables = topRightMeasurements.map { it.measure(horizontalPaddingConstraint) }
      val topRightContentHeight = topRightContentPlaceables.maxByOrNull { it.height }?.height ?: 0
      val topRightContentWidth = topRightContentPlaceables.maxByOrNull { it.width }?.width ?: 0

      val contentMeasurables = measurables.last()
      val contentMetas = contentMeasurables.map { it.parentData as? MainLayoutModifier }
      val firstContentType = contentMetas.firstOrNull()?.contentType
      // Keeps the type with the highest index in ContentType.values(). A missing meta or type
      // counts as -1 and never wins, so types at indices 0 and 2 give the type at index 2.
      val contentMaxType = contentMetas.fold(firstContentType) { maxType, meta ->
        val thisType = meta?.contentType

        val maxTypeIndex = maxType?.let { ContentType.values().indexOf(it) } ?: -1
        val thisTypeIndex = thisType?.let { ContentType.values().indexOf(it) } ?: -1

        if (thisTypeIndex > maxTypeIndex) {
          thisType
        } else maxType
      }

      (rightTopType ?: contentMaxType)?.let { typeApplier?.sendType(it) }

      // The extra gap between the column and the slot is added only when both the slot type and
      // the content type are known.
      val topRightHorizontalPadding = if (contentMaxType != null && rightTopType != null) {
        calculateHorizontalPadding(contentMaxType, rightTopType).roundToPx()
      } else 0
      val contentConstraint = horizontalPaddingConstraint
        .copy(maxWidth = width - topRightContentWidth - topRightHorizontalPadding)

      var currentHeight = contentPadding.calculateTopPadding().roundToPx()
      val placeables = mutableListOf<Pair<Placeable, Int>>()
      for (i in contentMeasurables.indices) {
        val measurable = contentMeasurables[i]

        // Items that start beside the top-right slot are narrowed so they don't overlap it
        val placeable = measurable.measure(
          if (currentHeight >= topRightContentHeight) horizontalPaddingConstraint
          else contentConstraint
        )

        // The narrowing test above uses the height before this item's gap is added.
        val additionalPadding = if (i == 0) {
          0
        } else {
          val previousContentMeta = contentMetas[i - 1]
          val currentContentMeta = contentMetas[i]
          val padding = calculatePadding(previousContentMeta, currentContentMeta)
          currentHeight += padding
          padding
        }

        currentHeight += placeable.height

        placeables.add(placeable to additionalPadding)
      }

      currentHeight += contentPadding.calculateBottomPadding().roundToPx()

      // The height is at least the slot height, so a short column does not clip the slot.
      layout(width, maxOf(currentHeight, topRightContentHeight)) {
        topRightContentPlaceables.forEach { it.place(width - topRightContentWidth, 0) }

        var placementY = contentPadding.calculateTopPadding().roundToPx()
        placeables.forEach { (placeable, offset) ->
          placementY += offset
          placeable.place(0, placementY)
          placementY += placeable.height
        }
      }
    }
  }

  Layout(
    contents = listOf<@Composable () -> Unit>(
      { MainLayoutScope.topRightContent() },
      { MainLayoutScope.content() }
    ),
    modifier = modifier.modifierLocalConsumer {
      typeApplier = ModifierLocalTypeProvider.current
    },
    measurePolicy = measurePolicy
  )
}

/**
 * Returns 0 when either item has no metadata. Items that share a cluster other than "Default" are
 * spaced tighter: 4, 12 or 8 dp instead of 8, 16 or 12 dp. For example, a Compact item followed by
 * a non-Compact item in different clusters gets 12 dp.
 */
fun MeasureScope.calculatePadding(
  previousAttrs: MainLayoutModifier?,
  currentAttrs: MainLayoutModifier?
): Int {
  val defaultCluster = "Default"
  val additionalPadding = when {
    previousAttrs == null || currentAttrs == null -> 0.dp
    previousAttrs.contentCluster == currentAttrs.contentCluster && previousAttrs.contentCluster != defaultCluster ->
      when {
        previousAttrs.contentType == ContentType.Compact && currentAttrs.contentType == ContentType.Compact -> 4.dp
        previousAttrs.contentType != ContentType.Compact && currentAttrs.contentType != ContentType.Compact -> 12.dp
        else -> 8.dp
      }
    else -> {
      when {
        previousAttrs.contentType == ContentType.Compact && currentAttrs.contentType == ContentType.Compact -> 8.dp
        previousAttrs.contentType != ContentType.Compact && currentAttrs.contentType != ContentType.Compact -> 16.dp
        else -> 12.dp
      }
    }
  }
  return additionalPadding.roundToPx()
}
