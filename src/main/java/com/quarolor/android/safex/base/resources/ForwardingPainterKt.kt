/*
 * Wraps any painter in a ForwardingPainter that, by default, draws the wrapped painter at the
 * current size with the stored alpha and color filter.
 */
package com.quarolor.android.safex.base.resources

import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.DefaultAlpha
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.painter.Painter

private val DefaultOnDraw : DrawScope.(info: ForwardingDrawInfo) -> Unit = { info ->
    with(info.painter) {
        draw(size, info.alpha, info.colorFilter)
    }
}


/**
 * A custom onDraw replaces the default drawing entirely.
 */
internal fun Painter.forwardingPainter(
    alpha: Float = DefaultAlpha,
    colorFilter: ColorFilter? = null,
    onDraw: DrawScope.(info: ForwardingDrawInfo) -> Unit = DefaultOnDraw
) : Painter {
    return ForwardingPainter(this, alpha, colorFilter, onDraw)
}
