/*
 * Produces a painter that draws a square in the theme's muted primary colour and fades it in and
 * out forever. It also centres the square horizontally in any wider area it is drawn into. A
 * vector painter holds the animated square, and a forwarding painter wraps it to add the
 * horizontal inset.
 */
package com.quarolor.android.safex.base.loading

import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.graphics.vector.Group
import androidx.compose.ui.graphics.vector.Path
import androidx.compose.ui.graphics.vector.VectorPath
import androidx.compose.ui.graphics.vector.rememberVectorPainter
import androidx.compose.ui.unit.Dp

import com.quarolor.android.safex.base.resources.SafeIcons
import com.quarolor.android.safex.base.resources.forwardingPainter
import com.quarolor.android.safex.base.resources.square
import com.quarolor.android.safex.base.utils.VectorPainterDisposer

import com.quarolor.android.safex.base.theme.AppTheme

@Composable
internal fun _pulsingBlue(
    squareSize: Dp
): Painter {
    val color = AppTheme.colors.primaryMuted

    // The viewport uses the numeric value of the dp size, so one path unit maps to one dp.
    val primaryIcon = rememberVectorPainter(
        squareSize,
        squareSize,
        squareSize.value,
        squareSize.value,
        autoMirror = false,
    ) { _, _ ->
        val transition = rememberInfiniteTransition(label = "pulsingBlueTransition")

        // Alpha rises from 0 to 1 over 1000 ms and then falls back, so one full pulse takes 2000
        // ms.
        val alpha by transition.animateFloat(
            initialValue = 0.0f,
            targetValue = 1f,
            animationSpec = infiniteRepeatable(
                animation = tween(durationMillis = 1000),
                repeatMode = RepeatMode.Reverse
            ),
            label = "pulsingBlueAlpha"
        )

        Group {
            Path(
                pathData = (SafeIcons.square(squareSize).root[0] as VectorPath).pathData,
                fill = SolidColor(color),
                fillAlpha = alpha
            )
        }
    }
    com.quarolor.android.safex.base.utils.VectorPainterDisposer(primaryIcon)

    // remember has no keys, so the wrapper is built once and keeps the primaryIcon captured on
    // first composition.
    val painter = remember {
        primaryIcon.forwardingPainter { info ->
            // Centre the icon horizontally when the drawing area is wider than the icon
            val iconWidth = primaryIcon.intrinsicSize.width
            // For example, an area 100 wide with an icon 40 wide gives an inset of 30 on each
            // side, leaving 40. Equal or narrower areas get no inset.
            val scaleX = if (size.width > iconWidth) {
                (size.width - iconWidth) / 2
            } else {
                0f
            }
            drawContext.transform.inset(scaleX, 0f, scaleX, 0f)
            try {
                with(info.painter) {
                    draw(size, info.alpha, info.colorFilter)
                }
            } finally {
                // Reversing the inset in finally restores the shared transform even if drawing
                // throws.
                drawContext.transform.inset(-scaleX, 0f, -scaleX, 0f)
            }
        }
    }

    return painter
}
