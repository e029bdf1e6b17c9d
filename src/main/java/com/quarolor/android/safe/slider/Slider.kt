/*
 * A slider that can split its bar into equal segments for a set number of levels and snap progress
 * to them. Every seek bar event passes through an inner listener registered with the base class.
 * That listener either forwards raw progress or reports only changes of the nearest level with a
 * haptic tick. Otherwise, on release, it animates the thumb to the nearest level before forwarding
 * the stop event. levelsCount equal to CONTINUOUS turns off both segmenting and snapping.
 */
package com.quarolor.android.safe.slider

import android.animation.Animator
import android.animation.ValueAnimator
import android.content.Context
import android.content.res.TypedArray
import android.graphics.Canvas
import android.util.AttributeSet
import android.util.Log
import android.view.HapticFeedbackConstants
import android.view.animation.AccelerateInterpolator
import android.widget.SeekBar

import androidx.appcompat.content.res.AppCompatResources

import kotlin.math.max
import kotlin.math.min
import kotlin.math.roundToInt

class Slider @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : BaseSlider(context, attrs, defStyleAttr) {

    /**
     * Number of snap points counting both ends, or CONTINUOUS; the bar shows levelsCount minus one
     * segments.
     */
    var levelsCount: Int = CONTINUOUS
        set(value) {
            field = value
            invalidate()
        }

    var discreteStepsEnabled: Boolean = false
        set(value) {
            // Resetting lastPosition makes the next progress event report its level even if it
            // matches the last one sent.
            if (value != field) innerListener.lastPosition = null
            field = value
        }

    var spaceWidth: Int = resources.getDimensionPixelSize(R.dimen.slider_space_width)

    /**
     * Called from init after the property defaults are set, so each missing attribute keeps its
     * default.
     */
    fun applyAttributes(attrs: AttributeSet?, defStyleAttr: Int) {
        if (attrs != null) {
            val arr: TypedArray = context.obtainStyledAttributes(attrs, R.styleable.Slider, defStyleAttr, 0)
            this.levelsCount = arr.getInt(R.styleable.Slider_slider_levelsCount, this.levelsCount)
            this.defaultPosition = arr.getInt(R.styleable.Slider_slider_defaultPosition, -1).let {
                if (it == -1) null else it
            }
            this.discreteStepsEnabled = arr.getBoolean(R.styleable.Slider_slider_discreteStepsEnabled, this.discreteStepsEnabled)
            this.progressColor = arr.getColor(R.styleable.Slider_slider_progressColor, this.progressColor)
            this.backgroundProgressColor = arr.getColor(R.styleable.Slider_slider_backgroundProgressColor, this.backgroundProgressColor)
            this.spaceWidth = arr.getDimensionPixelSize(R.styleable.Slider_slider_spaceWidth, this.spaceWidth)
            this.barHeight = arr.getDimensionPixelSize(R.styleable.Slider_slider_barHeight, this.barHeight)
            this.defaultStrokeHeight = arr.getDimensionPixelSize(R.styleable.Slider_slider_defaultStrokeHeight, this.defaultStrokeHeight)
            this.thumbDrawable = if (arr.hasValue(R.styleable.Slider_slider_thumb))
                arr.getDrawable(R.styleable.Slider_slider_thumb)
            else
                AppCompatResources.getDrawable(context, R.drawable.slider_thumb)
            arr.recycle()
        }
    }

    override fun drawBar(canvas: Canvas, progressX: Float) {
        val centerY = height.toFloat() / 2f
        val top = centerY - barHeight / 2f
        val bottom = top + barHeight

        // Shadows the property with the segment count: a continuous slider draws one segment,
        // while levelsCount 0, 1 or any other negative gives fewer than one and nothing is drawn.
        val levelsCount = if (isContinuous) 1 else levelsCount - 1
        if (levelsCount < 1) {
            Log.e(TAG, "Invalid number of levels: ${this.levelsCount}")
            return
        }

        // Example: a 260-wide bar, 5 levels and spaceWidth 4 give 4 segments, 12 of gaps and
        // deltaX 62, so with a 20 inset the segments cover 20..82, 86..148, 152..214 and 218..280.
        val totalSpace = (levelsCount - 1) * spaceWidth
        val deltaX = (barWidth - totalSpace) / levelsCount

        var currentLeft = thumbOffsetX()
        for (i in 0 until levelsCount) {
            // Each segment is split at progressX: the part left of it takes the progress color,
            // the part right of it the background color.
            if (currentLeft < progressX) {
                paint.color = if (isEnabled) progressColor else backgroundProgressColor
                val leftUntilProgress = currentLeft
                val rightFromProgress = min(currentLeft + deltaX, progressX)
                canvas.drawRect(leftUntilProgress, top, rightFromProgress, bottom, paint)
            }
            if (currentLeft + deltaX > progressX) {
                paint.color = backgroundProgressColor
                val leftUntilProgress = max(currentLeft, progressX)
                val rightFromProgress = currentLeft + deltaX
                canvas.drawRect(leftUntilProgress, top, rightFromProgress, bottom, paint)
            }

            currentLeft += spaceWidth + deltaX
        }
    }

    private var externalSeekBarChangeListener: OnSeekBarChangeListener? = null

    /**
     * Only stores the listener; the base class holds innerListener, which forwards to this one.
     */
    override fun setOnSeekBarChangeListener(l: OnSeekBarChangeListener?) {
        externalSeekBarChangeListener = l
    }

    private val innerListener = object : SeekBar.OnSeekBarChangeListener {
        var lastPosition: Int? = null

        // With snapping on, the value sent is nearestPosition rather than raw progress, and only
        // when it differs from the last one sent, so dragging within one level reports nothing.
        // lastPosition only updates while an external listener is set.
        override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
            externalSeekBarChangeListener?.let {
                if (discreteStepsEnabled && !isContinuous) {
                    nearestPosition.let { nearestPosition ->
                        if (lastPosition == null || nearestPosition != lastPosition) {
                            lastPosition = nearestPosition
                            performHapticFeedback(HapticFeedbackConstants.CLOCK_TICK)
                            it.onProgressChanged(seekBar, nearestPosition, fromUser)
                        }
                    }
                } else {
                    it.onProgressChanged(seekBar, progress, fromUser)
                }
            }
        }

        override fun onStartTrackingTouch(seekBar: SeekBar?) {
            externalSeekBarChangeListener?.onStartTrackingTouch(seekBar)
        }

        override fun onStopTrackingTouch(seekBar: SeekBar?) {
            // Levels without per-step snapping snap once on release: the thumb animates to the
            // nearest level, and the stop event and tick follow only when the animation ends.
            if (!isContinuous && !discreteStepsEnabled) {
                animateMoveToNearestLevel(intArrayOf(progress, nearestPosition)) {
                    externalSeekBarChangeListener?.onStopTrackingTouch(seekBar)
                    performHapticFeedback(HapticFeedbackConstants.CLOCK_TICK)
                }
            } else {
                externalSeekBarChangeListener?.onStopTrackingTouch(seekBar)
            }
        }
    }

    /**
     * One animator is reused for every snap; each update sets progress, which runs
     * onProgressChanged again with fromUser false.
     */
    private val animator by lazy {
        ValueAnimator.ofInt(0).apply {
            interpolator = AccelerateInterpolator()
            duration = resources.getInteger(android.R.integer.config_shortAnimTime).toLong()
            addUpdateListener { progress = animatedValue as Int }
        }
    }

    /**
     * Must stay below innerListener, because applyAttributes can run the discreteStepsEnabled
     * setter, which reads it.
     */
    init {
        isFocusable = true
        applyAttributes(attrs, defStyleAttr)
        // Registered through super directly because the overridden setter only stores external
        // listeners.
        super.setOnSeekBarChangeListener(innerListener)
    }

    private fun animateMoveToNearestLevel(values: IntArray, block: () -> Unit): ValueAnimator {
        return animator.apply {
            // Dropping the old listeners before end() keeps an interrupted snap from running its
            // end block, while end() jumps that animation to its final value.
            removeAllListeners()
            end()
            setIntValues(*values)
            addListener(object : Animator.AnimatorListener {
                override fun onAnimationRepeat(animation: Animator) {}
                override fun onAnimationEnd(animation: Animator) {
                    block.invoke()
                }

                override fun onAnimationCancel(animation: Animator) {}
                override fun onAnimationStart(animation: Animator) {}
            })
            start()
        }
    }

    private val nearestPosition: Int
        get() {
            // Example: min 0, max 100 and 5 levels give step 25; progress 60 lies between 50 and
            // 75 and returns 50, progress 65 returns 75, and a tie goes to the left point.
            val step = fullRange() / (levelsCount - 1).toFloat()
            val leftPoint = min + ((progress - min) / step).toInt() * step
            val rightPoint = leftPoint + step
            return if (progress - leftPoint > rightPoint - progress)
                rightPoint.roundToInt()
            else
                leftPoint.roundToInt()
        }

    private val isContinuous get() = levelsCount == CONTINUOUS

    companion object {
        const val CONTINUOUS = -1
        private const val TAG = "Slider"
    }
}
