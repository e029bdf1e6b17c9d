/*
 * Builds the placeholder Painter shown when an image fails to load: a themed muted square, sized
 * from bgSize in pixels, with the no_image drawable tinted and centered in it. Density, theme
 * colors and the icon are read during composition and captured by a remembered anonymous Painter.
 * Its onDraw paints the rectangle first and then the icon over it.
 */
package com.quarolor.android.safex.base.loading

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.Dp
import com.quarolor.android.safex.base.R
import com.quarolor.android.safex.base.resources.IconSize
import com.quarolor.android.safex.base.theme.AppTheme
import kotlin.math.min

//region Error
@Composable
fun _error(
    bgSize: Dp,
    iconSize: IconSize,
): Painter {
    val density = LocalDensity.current
    // bgSize is converted to pixels once here, because the drawing code compares it with the draw
    // area in pixels.
    val expectedSize = with(density) { bgSize.toPx() }
    val color = AppTheme.colors.primaryMuted
    val iconPainter = painterResource(R.drawable.no_image)
    // Computed for this call site and recomputed when iconSize or density changes.
    val errorIconSize = remember(iconSize, density) { with(density) { Size(iconSize.width.toPx(), iconSize.height.toPx()) } }
    val iconColor = AppTheme.colors.primaryBackup
    // Remembered with the colors, sizes and icon painter as keys, so the painter is rebuilt when
    // any of them changes.
    val painter = remember(bgSize, expectedSize, color, iconPainter, errorIconSize, iconColor) {
        object : Painter() {
            /**
             * Reports a square of expectedSize, so 64dp at density 2 gives 128x128 for layouts
             * that measure the painter; an Unspecified bgSize leaves sizing to the layout.
             */
            override val intrinsicSize: Size
                get() =
                    when (bgSize) {
                        Dp.Unspecified -> Size.Unspecified
                        else -> Size(expectedSize, expectedSize)
                    }

            /**
             * Returning true reports the filter as handled, so a filter passed in by an Image is
             * not applied; the icon uses its own tint instead.
             */
            override fun applyColorFilter(colorFilter: ColorFilter?): Boolean = true

            override fun DrawScope.onDraw() {
                // The background is clamped per axis to the smaller of the draw area and
                // expectedSize: a 200x100 area with expectedSize 128 gives 128x100.
                val boxSize =
                    when (bgSize) {
                        Dp.Unspecified -> size
                        else -> Size(min(size.width, expectedSize), min(size.height, expectedSize))
                    }
                // Shifts the clamped box so its center matches the center of the draw area.
                val offset = center - Offset(boxSize.width / 2, boxSize.height / 2)
                drawRect(color = color, topLeft = offset, size = boxSize)

                // These are insets that center the icon, not scale factors: a 200x200 area with a
                // 48x48 icon gives 76 on every side.
                val scaleX = (size.width - errorIconSize.width) / 2
                val scaleY = (size.height - errorIconSize.height) / 2
                drawContext.transform.inset(scaleX, scaleY, scaleX, scaleY)
                try {
                    with(iconPainter) {
                        draw(size = errorIconSize, colorFilter = ColorFilter.tint(color = iconColor))
                    }
                } finally {
                    // Runs in finally so the inset is undone for later drawing even if drawing the
                    // icon throws.
                    drawContext.transform.inset(
                        -scaleX,
                        -scaleY,
                        -scaleX,
                        -scaleY,
                    )
                }
            }
        }
    }

    return painter
}
//endregion
