package com.quarolor.android.safex.base.navbar

import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.BottomNavigation
import androidx.compose.material.BottomNavigationItem
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawWithCache
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.quarolor.android.safex.base.internal.LocalBackgroundColor
import com.quarolor.android.safex.base.internal.ProvideTextStyle
import com.quarolor.android.safex.base.internal.getNonScaledSp
import com.quarolor.android.safex.base.utils.getHasWideScreen
import com.quarolor.android.safex.base.utils.isLandscape
import com.quarolor.android.safex.base.utils.testTagsAsResourceId
import unnamed.AppTheme

/**
 * Bottom navigation.
 *
 * Container that stores navigation items.
 *
 * @see BottomNavItem
 */
@Composable
fun BottomNav(
  modifier: Modifier = Modifier,
  backgroundColor: Color = AppTheme.colors.backgroundSurface,
  content: @Composable RowScope.() -> Unit,
) {
  val colors = AppTheme.colors
  val divider = colors.divider

  BottomNavigation(
    modifier = modifier.testTagsAsResourceId("BottomNav").drawWithCache {
      onDrawWithContent {
        // Content is drawn first so the divider is painted on top of the bar's background.
        drawContent()
        // 1dp divider line along the top edge
        val strokeWidth = 1.dp.toPx()
        // A stroke is centred on its path, so a line at y = 0 would lose its upper half outside
        // the bar. Offsetting by half the width keeps it whole: at 3 px per dp, y = 1.5 px and the
        // line covers 0 to 3 px.
        val y = strokeWidth / 2f
        drawLine(
          color = divider,
          start = Offset(0f, y),
          end = Offset(size.width, y),
          strokeWidth = strokeWidth,
        )
      }
    },
    backgroundColor = backgroundColor,
    elevation = 0.dp,
  ) {
    // Items in the bar can read the bar's background colour from this local.
    CompositionLocalProvider(LocalBackgroundColor provides backgroundColor) {
      content()
    }
  }
}

/**
 * An item in a bottom navigation bar.
 *
 * @param testTag Test tag to search for the item in UI tests.
 * @param text The text label displayed for this item.
 * @see BottomNav
 */
@Composable
fun RowScope.BottomNavItem(
  testTag: String,
  selected: Boolean,
  onClick: () -> Unit,
  icon: @Composable () -> Unit,
  modifier: Modifier = Modifier,
  enabled: Boolean = true,
  text: @Composable (() -> Unit)? = null,
  alwaysShowLabel: Boolean = true,
  interactionSource: MutableInteractionSource = remember { MutableInteractionSource() },
  selectedContentColor: Color = AppTheme.colors.contentBase,
  unselectedContentColor: Color = AppTheme.colors.contentBackup,
) {
  // Landscape or a wide screen puts the text beside the icon instead of below it.
  val isHorizontal = isLandscape() || getHasWideScreen()

  val iconContent: @Composable () -> Unit = if (isHorizontal) {
    {
      Row(
        horizontalArrangement = Arrangement.spacedBy(4.dp),
        verticalAlignment = Alignment.CenterVertically
      ) {
        icon()
        BottomNavText(true, text)
      }
    }
  } else {
    icon
  }

  BottomNavigationItem(
    modifier = modifier.testTagsAsResourceId(testTag),
    selected = selected,
    onClick = onClick,
    icon = iconContent,
    enabled = enabled,
    label = if (isHorizontal) null else {
      { BottomNavText(false, text) }
    },
    alwaysShowLabel = alwaysShowLabel,
    selectedContentColor = selectedContentColor,
    unselectedContentColor = unselectedContentColor,
    interactionSource = interactionSource,
  )
}

@Composable
private fun BottomNavText(
  isHorizontal: Boolean,
  label: @Composable (() -> Unit)?,
) {
  // With no text, the item shows only its icon.
  if (label == null) return

  // Side-by-side text uses 12 sp and stacked text uses 10 sp. Letter spacing and line height are
  // the same in both.
  val textStyle = if (isHorizontal) {
    AppTheme.typography.bodyFootageMedium.copy(
      fontSize = getNonScaledSp(12.sp),
      letterSpacing = getNonScaledSp(0.2f.sp),
      lineHeight = getNonScaledSp(20.sp),
    )
  } else {
    AppTheme.typography.bodyFootageMedium.copy(
      fontSize = getNonScaledSp(10.sp),
      letterSpacing = getNonScaledSp(0.2f.sp),
      lineHeight = getNonScaledSp(20.sp),
    )
  }

  ProvideTextStyle(textStyle, content = label)
}
