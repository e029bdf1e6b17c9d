/*
 * Draws a soft shadow behind a shape with the framework paint's shadow layer, and stacks it with
 * clipping, a background fill and a dark-theme outline border. drawShadowOrBorder chains these in
 * order: the unclipped shadow first, then clip and background, then the content with the border
 * stroked over it. Layout direction arrives as an Int, where 1 means right-to-left and any other
 * value left-to-right. Two small helpers attach fixed test tags.
 */
package com.quarolor.android.safex.base.internal

import androidx.compose.foundation.background
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.draw.drawWithCache
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Paint
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.graphics.addOutline
import androidx.compose.ui.graphics.drawOutline
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.graphics.drawscope.drawIntoCanvas
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.dp
import com.quarolor.android.safex.base.utils.testTagsAsResourceId

internal fun Modifier.drawShadow(
    color: Color,
    shape: Shape,
    alpha: Float = 0.38f,
    shadowRadius: Dp = 2.dp,
    offsetY: Dp = 1.dp,
    offsetX: Dp = 0.dp,
    layoutDirection: Int = 0
) = drawBehind {
    val shadowColor = color.copy(alpha = alpha).toArgb()
    // The fill stays fully transparent, so only the shadow layer, painted in shadowColor, becomes
    // visible.
    val transparentColor = color.copy(alpha = 0f).toArgb()
    val layoutDir = if (layoutDirection == 1) LayoutDirection.Rtl else LayoutDirection.Ltr
    drawIntoCanvas { canvas ->
        val shadowPaint = Paint().apply {
            asFrameworkPaint().apply {
                this.color = transparentColor
                setShadowLayer(
                    shadowRadius.toPx(),
                    offsetX.toPx(),
                    offsetY.toPx(),
                    shadowColor
                )
            }
        }
        // The outline is grown by half a pixel in width and height, so the shadow is cast from a
        // shape slightly larger than the node.
        canvas.drawOutline(
            shape.createOutline(
                size = Size(size.width + 0.5f, size.height + 0.5f),
                layoutDirection = layoutDir,
                density = this
            ),
            paint = shadowPaint
        )
    }
}

/**
 * The shadow uses a fixed alpha of 0.15, a 4dp radius and a -2dp vertical offset, so it falls
 * above the shape. It comes before clip, so clipping does not cut it off.
 */
internal fun Modifier.drawShadowOrBorder(
    systemInDarkTheme: Boolean,
    shadowColor: Color,
    backgroundColor: Color,
    shape: Shape,
    borderWidth: Dp,
    borderColor: Color,
    layoutDirection: Int = 0
): Modifier =
    this then Modifier
        .drawShadow(
            color = shadowColor,
            shape = shape,
            alpha = .15f,
            shadowRadius = 4.0.dp,
            offsetY = -(2.0.dp),
            layoutDirection = layoutDirection
        )
        .clip(shape = shape)
        .background(backgroundColor, shape)
        .drawWithCache {
            onDrawWithContent {
                // Content is drawn first so the border stroke lands on top of it.
                drawContent()
                // In light theme no border is drawn, and only the shadow separates the shape.
                if (systemInDarkTheme) {
                    val outline = shape.createOutline(
                        size,
                        layoutDirection = if (layoutDirection == 1) LayoutDirection.Rtl else LayoutDirection.Ltr,
                        density = this
                    )
                    val path = Path()
                    path.addOutline(outline)
                    // The stroke is centred on the outline and drawn after clip, so only its inner
                    // half shows.
                    drawPath(
                        path,
                        borderColor,
                        style = Stroke(borderWidth.toPx())
                    )
                }
            }
        }

/**
 * Tags the node with the fixed name "title" through testTagsAsResourceId.
 */
internal fun Modifier.testTagTitle() = testTagsAsResourceId("title")

internal fun Modifier.testTagSubtext() = testTagsAsResourceId("subtext")
