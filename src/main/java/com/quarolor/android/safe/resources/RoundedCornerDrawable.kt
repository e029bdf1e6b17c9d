/*
 * Draws a wrapped drawable clipped to a rounded rectangle whose corner radius depends on the
 * current width. Bounds, alpha and color filter are passed to the wrapped drawable, and draw sets
 * its bounds again before drawing inside the clip.
 */
package com.quarolor.android.safe.resources

import android.graphics.Canvas
import android.graphics.ColorFilter
import android.graphics.Path
import android.graphics.PixelFormat
import android.graphics.Rect
import android.graphics.RectF
import android.graphics.drawable.Drawable

import androidx.core.graphics.withClip

import com.quarolor.android.safe.ExperimentalMarker

class RoundedCornerDrawable(private val drawable: Drawable, density: Float) : Drawable() {

    companion object {
        private const val CORNER_RADIUS_THRESHOLD_DP = 32
        private const val CORNER_RADIUS_MEDIUM_DP = 8
        private const val CORNER_RADIUS_SMALL_DP = 4
    }

    /**
     * The dp constants are turned into pixels once, with the density given at construction; at
     * density 2 the threshold is 64px.
     */
    private val cornerRadiusThresholdPx = density * CORNER_RADIUS_THRESHOLD_DP
    private val cornerRadiusMediumPx = density * CORNER_RADIUS_MEDIUM_DP
    private val cornerRadiusSmallPx = density * CORNER_RADIUS_SMALL_DP

    private val path = android.graphics.Path()

    override fun draw(canvas: Canvas) {
        with(RectF(bounds)) {
            // Widths above the threshold get the medium radius and all others the small one, used
            // as both x and y radius: at density 2, 100px wide bounds give 16px and 64px wide
            // bounds give 8px.
            val diam = if (bounds.width() > cornerRadiusThresholdPx) cornerRadiusMediumPx else cornerRadiusSmallPx
            path.reset()
            path.addRoundRect(this, diam, diam, Path.Direction.CW)

            canvas.withClip(path) {
                drawable.setBounds(bounds)
                drawable.draw(this)
            }
        }
    }

    @Suppress("OVERRIDE_DEPRECATION")
    @ExperimentalMarker
    override fun getOpacity(): Int = PixelFormat.TRANSLUCENT

    override fun onBoundsChange(bounds: Rect) {
        super.onBoundsChange(bounds)
        drawable.bounds = bounds
    }

    override fun setAlpha(alpha: Int) {
        drawable.alpha = alpha
    }

    override fun setColorFilter(colorFilter: ColorFilter?) {
        drawable.colorFilter = colorFilter
    }
}
