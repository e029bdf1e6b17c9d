/*
 * Slider is a seek bar that draws itself: a bar split into level segments, an optional
 * default-position marker and a thumb, all placed by mapping progress to x. The base seek bar's
 * own drawables are cleared, and its change events go to an inner listener that forwards them to
 * the listener the caller set. That inner listener decides what the caller sees. In discrete mode
 * it reports only changes of the snapped level, with a haptic tick. Otherwise, on release, it
 * animates progress to the nearest level before reporting the stop.
 */
package com.quarolor.android.safe.cell

import android.animation.Animator
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.drawable.Drawable
import android.os.Build
import android.util.AttributeSet
import android.util.Log
import android.view.HapticFeedbackConstants
import android.view.animation.AccelerateInterpolator
import android.widget.SeekBar
import androidx.annotation.ColorInt
import androidx.appcompat.content.res.AppCompatResources
import androidx.appcompat.widget.AppCompatSeekBar
import androidx.core.content.ContextCompat
import kotlin.math.roundToInt

class Slider @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0)
    : AppCompatSeekBar(context, attrs, defStyleAttr){

    /**
     * Number of snap levels, or CONTINUOUS for none; for example 5 gives positions at the min, the
     * max and three points between.
     */
    var levelsCount: Int = CONTINUOUS
        set(value) = field.let{
            field = value
            invalidate()
        }
    var defaultPosition: Int? = null
        set(value) = field.let {
            field = value
            invalidate()
        }
    /**
     * Changing the mode clears the last reported level, so the next progress change is reported
     * and ticks again even if its level equals the old one.
     */
    var discreteStepsEnabled: Boolean = false
        set(value) = field.let {
            if (value != field) {
                innerListener.lastPosition = null
            }

            field = value
        }
    internal val isContinuous get() = levelsCount == CONTINUOUS
    /**
     * Snaps progress to the closer of the two surrounding levels, and ties go left; with min 0,
     * max 100 and 5 levels the step is 25, so progress 60 gives left 50 and right 75, and since 10
     * is not more than 15 the result is 50.
     */
    internal val nearestPosition: Int get() {
        val stepsCount = levelsCount - 1
        val stepRange = fullRange.toFloat() / stepsCount

        val leftStep = min + ((progress - min) / stepRange).toInt() * stepRange
        val rightStep = leftStep + stepRange
        return when {
            (progress - leftStep) > (rightStep - progress) -> rightStep.roundToInt()
            else -> leftStep.roundToInt()
        }
    }

    private var externalSeekBarChangeListener: OnSeekBarChangeListener? = null
    /**
     * Receives every base seek bar event and does nothing for progress changes when no external
     * listener is set.
     */
    private val innerListener = object : OnSeekBarChangeListener {
        var lastPosition: Int? = null

        override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
            externalSeekBarChangeListener?.let {
                val position = when {
                    discreteStepsEnabled && !isContinuous -> {
                        val discretePosition = nearestPosition
                        // The return below leaves onProgressChanged, because let is inline, so
                        // moves within the same level are neither reported nor ticked.
                        if (lastPosition == null || discretePosition != lastPosition) {
                            lastPosition = discretePosition
                            performHapticFeedback(HapticFeedbackConstants.CLOCK_TICK)
                            discretePosition
                        }
                        else return
                    }
                    else -> progress
                }

                it.onProgressChanged(seekBar, position, fromUser)
            }
        }

        override fun onStartTrackingTouch(seekBar: SeekBar?) {
            externalSeekBarChangeListener?.onStartTrackingTouch(seekBar)
        }

        override fun onStopTrackingTouch(seekBar: SeekBar?) {
            // if needed, move to nearest level
            when {
                // In stepped, non-discrete mode the stop is reported only after the animation
                // lands on a level; the animator's updates set progress, which passes through
                // onProgressChanged as raw values.
                isContinuous || discreteStepsEnabled -> externalSeekBarChangeListener?.onStopTrackingTouch(seekBar)
                else -> animateMoveToNearestLevel(intArrayOf(progress, nearestPosition)) {
                    externalSeekBarChangeListener?.onStopTrackingTouch(seekBar)
                    performHapticFeedback(HapticFeedbackConstants.CLOCK_TICK)
                }
            }
        }
    }

    private val paint: Paint
    /**
     * Created on first use and reused; its update listener writes each animated value into
     * progress.
     */
    private val animator: ValueAnimator by lazy {
        ValueAnimator.ofInt(0).apply {
            interpolator = AccelerateInterpolator()
            // short
            duration = resources.getInteger(android.R.integer.config_shortAnimTime).toLong()
            addUpdateListener { progress = it.animatedValue as Int }
        }
    }

    private var thumbDrawable: Drawable? = null

    var defaultStrokeHeight: Int
    @ColorInt
    var progressColor: Int
    @ColorInt
    var backgroundProgressColor: Int
    var spaceWidth: Int
    var barHeight: Int

    /**
     * Half the thumb's intrinsic width, which keeps the thumb inside the view at both ends; it is
     * 0 when there is no thumb drawable.
     */
    private val thumbOffsetX: Float get() = if (thumbDrawable != null) thumbDrawable!!.intrinsicWidth.toFloat() / 2 else 0f
    private val fullRange: Int get() = max - min
    private val barWidth: Float get() = width - 2 * thumbOffsetX

    init {
        progressColor = ContextCompat.getColor(context, R.color.safe_primary_500)
        backgroundProgressColor = ContextCompat.getColor(context, R.color.safe_neutral_200)
        spaceWidth = resources.getDimensionPixelSize(R.dimen.slider_space_width)
        barHeight = resources.getDimensionPixelSize(R.dimen.slider_bar_height)
        defaultStrokeHeight = resources.getDimensionPixelSize(R.dimen.slider_default_stroke_height)

        paint = Paint().apply {
            style = Paint.Style.FILL
            strokeWidth = resources.getDimension(R.dimen.slider_bar_height)
        }

        // The base class draws nothing itself; onDraw paints the bar, the marker and the thumb.
        progressDrawable = null
        thumb = null

        applyAttributes(attrs, defStyleAttr)

        // Calls super directly because the override below only stores the external listener.
        super.setOnSeekBarChangeListener(innerListener)
    }

    /**
     * Reads nothing when attrs is null, so in that case the thumb drawable stays null and no thumb
     * is drawn; a defaultPosition of -1 from XML means no marker.
     */
    internal fun applyAttributes(attrs: AttributeSet?, defStyleAttr: Int) {
        attrs?.let {
            context.obtainStyledAttributes(attrs, R.styleable.Slider, defStyleAttr, 0).apply {
                levelsCount = getInt(R.styleable.Slider_slider_levelsCount, levelsCount)

                val defaultPositionValue = getInt(R.styleable.Slider_slider_defaultPosition, -1)
                defaultPosition = if (defaultPositionValue == -1) null else defaultPositionValue

                discreteStepsEnabled = getBoolean(R.styleable.Slider_slider_discreteStepsEnabled, discreteStepsEnabled)

                progressColor = getColor(R.styleable.Slider_slider_progressColor, progressColor)
                backgroundProgressColor = getColor(R.styleable.Slider_slider_backgroundProgressColor, backgroundProgressColor)

                spaceWidth = getDimensionPixelSize(R.styleable.Slider_slider_spaceWidth, spaceWidth)
                barHeight = getDimensionPixelSize(R.styleable.Slider_slider_barHeight, barHeight)
                defaultStrokeHeight = getDimensionPixelSize(R.styleable.Slider_slider_defaultStrokeHeight, defaultStrokeHeight)

                thumbDrawable = when {
                    hasValue(R.styleable.Slider_slider_thumb) -> getDrawable(R.styleable.Slider_slider_thumb)
                    else -> AppCompatResources.getDrawable(context, R.drawable.slider_thumb)
                }

                recycle()
            }
        }
    }

    /**
     * Below API 26 the minimum is treated as 0.
     */
    override fun getMin(): Int = when {
        Build.VERSION.SDK_INT >= Build.VERSION_CODES.O -> super.getMin()
        else -> 0
    }

    override fun setOnSeekBarChangeListener(l: OnSeekBarChangeListener?) {
        externalSeekBarChangeListener = l
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // In discrete mode the thumb and bar follow the snapped level, not the raw progress.
        val progressX = getX(if (discreteStepsEnabled && !isContinuous) nearestPosition else progress)

        drawBar(canvas, progressX)
        drawDefaultPosition(canvas, progressX)
        drawThumb(canvas, progressX)
    }

    /**
     * Maps progress to an x coordinate; with width 200 and a 20 px thumb the offset is 10 and
     * barWidth 180, so progress 50 of 0 to 100 gives 180 * 50 / 100 + 10 = 100.
     */
    private fun getX(progress: Int) = barWidth * (progress - min) / fullRange + thumbOffsetX

    override fun drawableStateChanged() {
        super.drawableStateChanged()
        // Pushes the view's state to the thumb and redraws only when the thumb reports that its
        // look changed.
        if (thumbDrawable?.let {
            if (it.isStateful && it.setState(drawableState)) true else null
        } != null) invalidate()
    }

    private fun drawBar(canvas: Canvas, progressPosition: Float) {
        val top = (height - barHeight).toFloat() / 2
        val bottom = top + barHeight

        // A stepped bar has one segment fewer than its levels; a levelsCount of 0 or 1 gives fewer
        // than one segment, which logs an error and draws no bar.
        val levels = when {
            isContinuous -> 1
            else -> levelsCount - 2 + 1
        }
        if (levels < 1) {
            Log.e(TAG, "Invalid number of levels: $levelsCount")
            return
        }
        // For example 4 segments with spaceWidth 4 over 180 px leave 12 px of gaps, so each
        // segment is 42 px wide.
        val totalSpaceWidth = (levels - 1) * spaceWidth
        val areaWidthPerLevel = (barWidth - totalSpaceWidth) / levels

        var currentX: Float = thumbOffsetX

        (0 until levels).forEach {
            // draw progress part of the bar
            if (currentX < progressPosition) {
                // When disabled, the filled part uses the background color, so the bar shows no
                // progress.
                paint.color = if (isEnabled) progressColor else backgroundProgressColor

                val levelBarEndsAtX = Math.min(currentX + areaWidthPerLevel, progressPosition)
                canvas.drawRect(currentX, top, levelBarEndsAtX, bottom, paint)
            }

            // draw background progress part of the bar
            if (currentX + areaWidthPerLevel > progressPosition) {
                paint.color = backgroundProgressColor

                canvas.drawRect(Math.max(currentX, progressPosition),
                        top,
                        currentX + areaWidthPerLevel,
                        bottom,
                        paint)
            }

            currentX += areaWidthPerLevel + spaceWidth
        }
    }

    private fun drawDefaultPosition(canvas: Canvas, progressPosition: Float) {
        // draw default background line
        defaultPosition?.let {
            val defaultLinePosition = getX(it)

            // The marker takes the progress color only when enabled and at or left of the thumb;
            // paint's stroke width, set to the bar height, gives the line its width.
            paint.color = if (defaultLinePosition > progressPosition || !isEnabled) backgroundProgressColor else progressColor
            canvas.drawLine(defaultLinePosition,
                    (height - defaultStrokeHeight).toFloat() / 2,
                    defaultLinePosition,
                    (height + defaultStrokeHeight).toFloat() / 2,
                    paint)
        }
    }

    private fun drawThumb(canvas: Canvas, progressPosition: Float) {
        // draw thumb
        thumbDrawable?.also {
            val centerY = height.toFloat() / 2
            val halfThumbHeight = it.intrinsicHeight.toFloat() / 2

            // Centers the thumb on progressPosition at its intrinsic size.
            it.setBounds((progressPosition - thumbOffsetX).toInt(), (centerY - halfThumbHeight).toInt(),
                    (progressPosition + thumbOffsetX).toInt(), (centerY + halfThumbHeight).toInt())
            it.draw(canvas)
        }
    }

    companion object {
        /**
         * Sentinel for levelsCount meaning no levels.
         */
        const val CONTINUOUS = -1

        private const val TAG = "Slider"
    }

    /**
     * Listeners are removed before end() so that a running animation jumps to its end without
     * firing the previous onEnd; the update listener stays, because removeAllListeners leaves
     * update listeners in place.
     */
    internal fun animateMoveToNearestLevel(values: IntArray, onEnd: () -> Unit): ValueAnimator = animator.apply {
        removeAllListeners()
        end()

        setIntValues(*values)
        addListener(object : Animator.AnimatorListener {
            override fun onAnimationRepeat(animation: Animator?) {}
            override fun onAnimationEnd(animation: Animator?) = onEnd()
            override fun onAnimationCancel(animation: Animator?) {}
            override fun onAnimationStart(animation: Animator?) {}
        })
        start()
    }
}
