/*
 * Draws a custom seek bar on its own canvas. onDraw maps the current progress to an x position and
 * lets a subclass paint the bar. It then adds an optional default-position marker and, last, the
 * thumb. Colors and sizes start from theme values, which subclasses may replace from XML
 * attributes. Half the thumb's width insets the bar on each side, and both position mapping and
 * bar drawing use that inset.
 */
package com.quarolor.android.safe.slider

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.util.TypedValue

import androidx.appcompat.widget.AppCompatSeekBar

abstract class BaseSlider @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AppCompatSeekBar(context, attrs, defStyleAttr) {

    /**
     * Value on the min..max scale where a marker stroke is drawn; null draws no marker, and each
     * change repaints.
     */
    var defaultPosition: Int? = null
        set(value) {
            field = value
            invalidate()
        }

    /**
     * Kept apart from the platform thumb, so its bounds and state are handled here; null means no
     * thumb drawn and no side inset.
     */
    protected var thumbDrawable: Drawable? = null

    var progressColor: Int
    var backgroundProgressColor: Int
    var barHeight: Int
    var defaultStrokeHeight: Int

    protected val paint: Paint

    protected abstract fun drawBar(canvas: Canvas, progressX: Float)

    private fun drawDefaultPosition(canvas: Canvas, progressX: Float) {
        defaultPosition?.let {
            val defPosX = getX(it)
            // The marker takes the progress color only while enabled and at or left of the
            // progress point.
            paint.color = if (defPosX > progressX || !isEnabled) backgroundProgressColor else progressColor
            canvas.drawLine(defPosX, (height - defaultStrokeHeight) / 2f, defPosX, (height - defaultStrokeHeight) / 2f + defaultStrokeHeight, paint)
        }
    }

    private fun drawThumb(canvas: Canvas, progressX: Float) {
        if (thumbDrawable != null) {
            val centerY = (height / 2f)
            val halfHeight = thumbDrawable!!.intrinsicHeight / 2f
            // The bounds span the drawable's intrinsic width centered on progressX and its
            // intrinsic height centered on the view's middle.
            thumbDrawable!!.setBounds((progressX - thumbOffsetX()).toInt(), (centerY - halfHeight).toInt(), (progressX + thumbOffsetX()).toInt(), (centerY + halfHeight).toInt())
            thumbDrawable!!.draw(canvas)
        }
    }

    /**
     * The value is measured from min along the bar, then shifted by half the thumb width.
     * Example: width 300, thumb 40 wide, max 100, min 0 and value 50 give 50 * 260 / 100 + 20 =
     * 150.
     */
    private fun getX(value: Int): Float = ((value - min) * barWidth) / fullRange() + thumbOffsetX()

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // The thumb is drawn after the bar and marker, so it covers both where they overlap.
        val progressX = getX(progress)
        drawBar(canvas, progressX)
        drawDefaultPosition(canvas, progressX)
        drawThumb(canvas, progressX)
    }

    protected fun fullRange(): Int = max - min

    /**
     * The bar runs from thumbOffsetX to width minus thumbOffsetX, so a thumb at min or max stays
     * fully inside the view.
     */
    protected val barWidth: Float
        get() = width - (thumbOffsetX() * 2)

    protected fun thumbOffsetX(): Float = if (thumbDrawable != null) thumbDrawable!!.intrinsicWidth / 2f else 0f

    /**
     * Since this thumb is not the platform thumb, pressed and enabled states are pushed to it
     * here, and the view repaints only when the drawable reports a change.
     */
    override fun drawableStateChanged() {
        super.drawableStateChanged()
        thumbDrawable?.let {
            if (it.isStateful && it.setState(drawableState)) {
                invalidate()
            }
        }
    }

    override fun getMin(): Int = super.getMin()

    init {
        val primaryColorValue = TypedValue()
        context.theme.resolveAttribute(R.attr.colorPrimaryBase, primaryColorValue, true)
        progressColor = primaryColorValue.data

        val disabledColorValue = TypedValue()
        context.theme.resolveAttribute(R.attr.colorContentDisabled, disabledColorValue, true)
        backgroundProgressColor = disabledColorValue.data

        barHeight = resources.getDimensionPixelSize(R.dimen.slider_bar_height)
        defaultStrokeHeight = resources.getDimensionPixelSize(R.dimen.slider_default_stroke_height)

        paint = Paint().apply {
            style = Paint.Style.FILL
            strokeWidth = resources.getDimension(R.dimen.slider_bar_height)
        }

        // Clearing the built-in drawables leaves all visible drawing to the steps in onDraw.
        setProgressDrawable(null)
        setThumb(null)
    }
}
