/*
 * Draws whatever inner painter the current SafeImageState supplies and reports that painter's
 * size. updateState replaces the state and the painter together. State, painter, alpha and colour
 * filter are snapshot state, so changing any of them triggers a redraw.
 */
package com.quarolor.android.safex.base.loading

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.painter.Painter

import com.quarolor.android.safex.base.state.SafeImageState

open class SafeImagePainter : Painter() {

    var state: SafeImageState by mutableStateOf(SafeImageState.Empty)
        private set

    protected var painter: Painter? by mutableStateOf<Painter?>(null)

    /**
     * Returning true means this painter handles alpha itself, and onDraw passes the stored value
     * to the inner painter.
     */
    override fun applyAlpha(alpha: Float): Boolean {
        this.alpha = alpha
        return true
    }

    override fun applyColorFilter(colorFilter: ColorFilter?): Boolean {
        this.colorFilter = colorFilter
        return true
    }

    protected var alpha by mutableFloatStateOf(1f)

    protected var colorFilter by mutableStateOf<ColorFilter?>(null)

    /**
     * The size is Unspecified while there is no inner painter.
     */
    override val intrinsicSize: Size
        get() = painter?.intrinsicSize ?: Size.Unspecified

    override fun DrawScope.onDraw() {
        painter?.run {
            draw(this@onDraw.size, alpha, colorFilter)
        }
    }

    open fun updateState(state: SafeImageState) {
        painter = state.painter
        this.state = state
    }
}
