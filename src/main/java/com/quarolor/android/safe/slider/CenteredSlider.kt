/*
 * A slider whose filled part grows from the middle of the view toward the thumb, to the left or
 * the right, with its look read from the Slider styleable attributes.
 */
package com.quarolor.android.safe.slider

import android.content.Context
import android.content.res.TypedArray
import android.graphics.Canvas
import android.util.AttributeSet

import androidx.appcompat.content.res.AppCompatResources

import kotlin.math.max
import kotlin.math.min

class CenteredSlider @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : BaseSlider(context, attrs, defStyleAttr) {

    init {
        applyAttributes(attrs, defStyleAttr)
    }

    /**
     * Runs after the base init, so each missing attribute keeps the theme color or size already
     * set; with no attribute set at all, the thumb stays null and the bar spans the full width.
     */
    private fun applyAttributes(attrs: AttributeSet?, defStyleAttr: Int) {
        if (attrs != null) {
            val arr: TypedArray = context.obtainStyledAttributes(attrs, R.styleable.Slider, defStyleAttr, 0)
            // A missing value and an explicit -1 both mean no marker.
            this.defaultPosition = arr.getInt(R.styleable.Slider_slider_defaultPosition, -1).let {
                if (it == -1) null else it
            }
            this.progressColor = arr.getColor(R.styleable.Slider_slider_progressColor, this.progressColor)
            this.backgroundProgressColor =
                arr.getColor(R.styleable.Slider_slider_backgroundProgressColor, this.backgroundProgressColor)
            this.barHeight = arr.getDimensionPixelSize(R.styleable.Slider_slider_barHeight, this.barHeight)
            this.defaultStrokeHeight =
                arr.getDimensionPixelSize(R.styleable.Slider_slider_defaultStrokeHeight, this.defaultStrokeHeight)
            this.thumbDrawable = if (arr.hasValue(R.styleable.Slider_slider_thumb))
                arr.getDrawable(R.styleable.Slider_slider_thumb)
            else
                AppCompatResources.getDrawable(context, R.drawable.slider_thumb)
            arr.recycle()
        }
    }

    /**
     * Example: width 300 and a 40-wide thumb put the bar at 20..280 and the middle at 150;
     * progressX 100 paints background over 20..100 and 150..280, and progress over 100..150.
     */
    override fun drawBar(canvas: Canvas, progressX: Float) {
        val centerY = height.toFloat() / 2f
        val top = centerY - barHeight / 2f
        val bottom = top + barHeight
        val middlePointX = width / 2f

        // Left
        paint.color = backgroundProgressColor
        canvas.drawRect(thumbOffsetX(), top, min(progressX, middlePointX), bottom, paint)

        // Right
        canvas.drawRect(max(progressX, middlePointX), top, thumbOffsetX() + barWidth, bottom, paint)

        // Progress
        paint.color = if (isEnabled) progressColor else backgroundProgressColor
        canvas.drawRect(min(progressX, middlePointX), top, max(progressX, middlePointX), bottom, paint)
    }
}
