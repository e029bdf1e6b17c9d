/*
 * Draws one drawable that fills the bounds and a second one sized to a fraction of those bounds
 * and centered over it. Both onBoundsChange and draw set the layer bounds, and alpha and color
 * filter are passed to both layers.
 */
package com.quarolor.android.safe.resources

import android.graphics.Canvas
import android.graphics.ColorFilter
import android.graphics.PixelFormat
import android.graphics.Rect
import android.graphics.RectF
import android.graphics.drawable.Drawable

import androidx.core.graphics.times
import androidx.core.graphics.toRect
import androidx.core.graphics.withTranslation

import com.quarolor.android.safe.ExperimentalMarker

internal class TwoLayersDrawable(
    private val firstDrawable: Drawable,
    private val secondDrawable: Drawable,
    /**
     * Defines how much of the drawable surface should be occupied by the second layer.
     * Fraction of total drawable size.
     * */
    private val secondLayerFraction: Float
) : Drawable() {

    /**
     * Every edge is multiplied by the fraction, so the result is scaled toward the origin and not
     * centered, then made into integer pixels: bounds (0,0,100,100) with fraction 0.75 give
     * (0,0,75,75).
     */
    private fun getSecondLayerBounds(bounds: Rect) : Rect = (RectF(bounds) * secondLayerFraction).toRect()

    override fun draw(canvas: Canvas) {
        firstDrawable.bounds = bounds
        secondDrawable.bounds = getSecondLayerBounds(bounds)
        firstDrawable.draw(canvas)

        // Center the second layer over the first one
        val translateX: Float = (firstDrawable.bounds.width() - secondDrawable.bounds.width()) / 2f
        // With 100 by 100 bounds and a 75 by 75 second layer, the offset is 12.5 on each axis.
        val translateY: Float = (firstDrawable.bounds.height() - secondDrawable.bounds.height()) / 2f
        canvas.withTranslation(translateX, translateY) {
            secondDrawable.draw(this)
        }
    }

    @Suppress("OVERRIDE_DEPRECATION")
    @ExperimentalMarker
    override fun getOpacity(): Int = PixelFormat.TRANSLUCENT

    override fun onBoundsChange(bounds: Rect) {
        super.onBoundsChange(bounds)
        firstDrawable.bounds = bounds
        secondDrawable.bounds = getSecondLayerBounds(bounds)
    }

    override fun setAlpha(alpha: Int) {
        firstDrawable.alpha = alpha
        secondDrawable.alpha = alpha
    }

    override fun setColorFilter(colorFilter: ColorFilter?) {
        firstDrawable.colorFilter = colorFilter
        secondDrawable.colorFilter = colorFilter
    }
}
