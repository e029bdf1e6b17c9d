/*
 * Wraps another painter, keeps the latest alpha and color filter it is given, and hands them with
 * the wrapped painter to a draw callback, while reporting the wrapped painter's intrinsic size as
 * its own.
 */
package com.quarolor.android.safex.base.resources

import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.DefaultAlpha
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.painter.Painter

internal class ForwardingPainter(
    private val painter: Painter,
    private var alpha: Float,
    private var colorFilter: ColorFilter?,
    private val onDraw: DrawScope.(info: ForwardingDrawInfo) -> Unit
) : Painter() {

    private var info = newInfo()

    private fun newInfo(): ForwardingDrawInfo {
        return ForwardingDrawInfo(painter, alpha, colorFilter)
    }

    /**
     * A default alpha or a null filter leaves the stored value unchanged; returning true tells
     * Compose this painter applies the value itself.
     */
    override fun applyAlpha(alpha: Float): Boolean {
        if (alpha != DefaultAlpha) {
            this.alpha = alpha
            // Rebuilt so the next draw sees the new value.
            info = newInfo()
        }

        return true
    }

    override fun applyColorFilter(colorFilter: ColorFilter?): Boolean {
        if (colorFilter != null) {
            this.colorFilter = colorFilter
            info = newInfo()
        }

        return true
    }

    override val intrinsicSize: Size
        get() = painter.intrinsicSize

    override fun DrawScope.onDraw() {
        onDraw.invoke(this, info)
    }
}
