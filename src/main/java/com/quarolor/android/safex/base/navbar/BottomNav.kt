package com.quarolor.android.safex.base.navbar

import androidx.compose.foundation.layout.size
import androidx.compose.material.Icon
import androidx.compose.material.LocalContentAlpha
import androidx.compose.material.LocalContentColor
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawWithCache
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.zIndex
import com.quarolor.android.safex.base.R
import com.quarolor.android.safex.base.internal.LocalBackgroundColor
import com.quarolor.android.safex.base.utils.hasWideScreen
import com.quarolor.android.safex.base.utils.isLandscape
import com.quarolor.android.safex.base.theme.AppTheme
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.BottomNavigation
import androidx.compose.material.BottomNavigationItem
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.unit.sp
import com.quarolor.android.safex.base.internal.ProvideTextStyle
import com.quarolor.android.safex.base.internal.nonScaledSp
import com.quarolor.android.safex.base.utils.testTagsAsResourceId

/**
 * The bottom navigation bar of the app.
 */
public object BottomNav {

    /**
     * The icon of the bottom navigation item.
     *
     * @param painter The icon to be used.
     * @param modifier The modifier of the icon.
     * @param showDot Whether the icon has a notification red dot or not.
     * @param tint The color of the icon.
     */
    @Composable
    public fun Icon(
        painter: Painter,
        modifier: Modifier = Modifier,
        showDot: Boolean = false,
        tint: Color = LocalContentColor.current.copy(alpha = LocalContentAlpha.current)
    ) {
        // These colours are read during composition because the draw lambda cannot read
        // composition locals.
        val backgroundColor: Color = LocalBackgroundColor.current
        val notificationColor: Color = AppTheme.colors.constantNegativeBase
        // Landscape on a narrow screen uses a smaller icon and dot
        val smallSize = isLandscape && !hasWideScreen

        // The dot extends past the icon bounds, and the raised zIndex keeps it drawn above sibling
        // items.
        val mirroredModifier = modifier
            .zIndex(1f)
            .size(if (smallSize) 20.dp else 24.dp)
            .drawWithCache {
                // The content is drawn before the circles so the dot paints over the icon.
                onDrawWithContent {
                    drawContent()
                    if (showDot) {
                        val sizeRedCircle = if (smallSize) 3.dp else 4.dp
                        val sizeWhiteCircle = if (smallSize) 4.dp else 5.dp
                        val padding = 2.dp
                        // The background-coloured circle is drawn first and is 1dp wider than the
                        // red dot on top, so the dot gets a 1dp ring that separates it from the
                        // icon. With a 24dp icon both share the centre (21dp, 3dp), and the ring
                        // reaches 2dp past the right and top edges.
                        drawCircle(
                            color = backgroundColor,
                            radius = sizeWhiteCircle.toPx(),
                            center = Offset(
                                x = size.width - sizeWhiteCircle.toPx() + padding.toPx(),
                                y = sizeWhiteCircle.toPx() - padding.toPx()
                            ),
                        )
                        drawCircle(
                            color = notificationColor,
                            radius = sizeRedCircle.toPx(),
                            center = Offset(
                                x = size.width - sizeWhiteCircle.toPx() + padding.toPx(),
                                y = sizeWhiteCircle.toPx() - padding.toPx()
                            ),
                        )
                    }
                }
            }

        // Only the dot gets a description. Without it the icon is decorative and the label names
        // the item.
        Icon(
            painter = painter,
            contentDescription = if (showDot) stringResource(R.string.safex_a11y_bottom_nav_red_dot) else null,
            modifier = mirroredModifier,
            tint = tint
        )
    }

    /**
     * The label of the bottom navigation item.
     *
     * @param text The text to be displayed.
     * @param modifier The modifier to be applied to the text
     */
    @Composable
    public fun Text(
        text: String,
        modifier: Modifier = Modifier
    ) = Text(
        text = text,
        modifier = modifier,
        overflow = TextOverflow.Ellipsis,
        softWrap = false,
        maxLines = 1
    )

    /**
     * For example, itemTag("home") gives "BottomNav:home".
     */
    public object Tags {

        /**
         * The tag for the bottom navigation bar.
         */
        public const val BottomNav: String = "BottomNav"

        /**
         * The tag for the bottom navigation bar item.
         *
         * @param tag The tag of the bottom navigation bar item.
         */
        public fun itemTag(tag: String): String = "$BottomNav:$tag"
    }
}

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
  val isHorizontal = isLandscape || hasWideScreen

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
      fontSize = 12.sp.nonScaledSp,
      letterSpacing = 0.2f.sp.nonScaledSp,
      lineHeight = 20.sp.nonScaledSp,
    )
  } else {
    AppTheme.typography.bodyFootageMedium.copy(
      fontSize = 10.sp.nonScaledSp,
      letterSpacing = 0.2f.sp.nonScaledSp,
      lineHeight = 20.sp.nonScaledSp,
    )
  }

  ProvideTextStyle(textStyle, content = label)
}
