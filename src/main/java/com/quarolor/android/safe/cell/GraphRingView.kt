package com.quarolor.android.safe.cell

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.SweepGradient
import android.util.AttributeSet
import android.view.View
import android.view.animation.LinearInterpolator
import androidx.core.graphics.withRotation

/**
 * A custom view that displays a circular ring/arc.
 * It draws a solid progress arc by default, but can switch to a multi-colored
 * gradient mode.
 *
 * When [gradientMode] is false, it draws a track and a single solid progress arc.
 * When [gradientMode] is true, it draws a colored background
 * and starts a "comet" arc animating around it.
 */
class GraphRingView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : View(context, attrs, defStyleAttr) {

    // --- Paints and Shaders ---

    /**
     * Paint for the solid-color arc mode.
     */
    private val solidColorPaint = Paint().apply {
        // gradientPaint is copied from this paint when it is built, so the stroke width, style and
        // anti-aliasing set here also apply to the gradient ring and the comet.
        style = Paint.Style.STROKE
        strokeWidth = resources.getDimension(R.dimen.safe_cell_graph_track_thickness)
        isAntiAlias = true
    }

    /**
     * Paint for the gradient background and the comet; its shader is set in onDraw.
     */
    private val gradientPaint = Paint(solidColorPaint)

    /**
     * Shader for the background gradient (negative-caution-positive).
     * Created in onSizeChanged.
     */
    private var backgroundShader: SweepGradient? = null

    /**
     * Shader for the foreground "comet" (white fading to transparent white).
     * Created in onSizeChanged.
     */
    private var foregroundShader: SweepGradient? = null

    /**
     * The color definitions for the shaders.
     */
    private val bgColors = intArrayOf(
        context.getColorFromAttributes(R.attr.colorNegativeBase),
        context.getColorFromAttributes(R.attr.colorCautionBase),
        context.getColorFromAttributes(R.attr.colorConstantPositiveBase),
        context.getColorFromAttributes(R.attr.colorNegativeBase)
    )
    /**
     * Must have the same length as bgColors. The first and last colors are equal, so the gradient
     * has no visible seam where 360° wraps to 0°.
     */
    private val bgPositions = floatArrayOf(0f, 0.25f, 0.75f, 1.0f)

    /**
     * White from 0° to 36°, then a hard step to transparent at 36°. It stays transparent until
     * 288°, then fades back to white at 360°.
     */
    private val fgColors = intArrayOf(
        Color.WHITE,
        Color.WHITE,
        0x00FFFFFF, // transparent white
        0x00FFFFFF, // transparent white
        Color.WHITE
    )

    /**
     * Must have the same length as fgColors. The repeated 0.1f makes the white-to-transparent
     * change a hard edge instead of a fade.
     */
    private val fgPositions = floatArrayOf(
        0.0f,  // 0° (0 / 360)
        0.1f,  // 36° (0.10 * 360)
        0.1f,  // 36° (0.10 * 360)
        0.8f,  // 288° (0.80 * 360)
        1.0f   // 360°
    )


    // --- State Variables ---
    private var centerX: Float = 0f
    private var centerY: Float = 0f

    /**
     * Progress shown by the solid arc, clamped between 0 and 100.
     */
    var progress: Int = 0
        set(value) {
            // For example, 150 becomes 100 and -5 becomes 0.
            field = value.coerceIn(0, 100) // clamp between 0 and 100
            invalidate() // Redraw the view
        }

    /**
     * The color used for the progress arc when [gradientMode] is false.
     */
    var color: Int = context.getColorFromAttributes(R.attr.colorPrimaryBase)
        set(value) {
            field = value
            invalidate() // Redraw if the color changes
        }

    /**
     * Toggles between gradient mode and solid progress mode.
     * Setting this to true starts the comet animation.
     * Setting this to false only redraws the view.
     */
    var gradientMode: Boolean = false
        set(value) {
            field = value
            // Clearing the mode does not cancel the animator. The comet keeps drawing while the
            // animator runs, so call cancelCometAnimation to remove it.
            if (value) {
                startCometAnimation()
            } else {
                // If gradient mode is false, just redraw
                invalidate()
            }
        }

    /**
     * Animator used for spinning the foreground comet.
     */
    private var animator: ValueAnimator? = null

    /**
     * Stores the current rotation of the foreground comet.
     */
    private var currentRotationAngle = 0f

    val isGraphAnimationRunning: Boolean
        get() {
            return animator?.isRunning == true
        }

    /**
     * Called when the size of the view changes. This is a good place
     * to create shaders that depend on the view's dimensions.
     */
    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        centerX = w / 2f
        centerY = h / 2f

        // The shaders store the center they are built with, so they must be rebuilt after every
        // size change, after centerX and centerY are updated.
        createShaders()
    }

    /**
     * Creates the SweepGradient shaders.
     * Depends on the center computed in [onSizeChanged].
     */
    private fun createShaders() {
        // 1. Background: negative, caution, positive, negative.
        backgroundShader = SweepGradient(centerX, centerY, bgColors, bgPositions)

        // 2. Foreground: Starts at 0° (right side).
        foregroundShader = SweepGradient(centerX, centerY, fgColors, fgPositions)
    }

    /**
     * Starts the rotation animation
     */
    fun startCometAnimation() {
        // Don't restart if already running
        if (animator?.isRunning == true) return

        // -90 to 270 is one full clockwise turn starting at the top. Each turn takes 1000 ms at
        // constant speed and repeats until cancelled.
        val animator = ValueAnimator.ofFloat(-90f, 270f).apply {
            duration = 1000L
            interpolator = LinearInterpolator()
            repeatMode = ValueAnimator.RESTART
            repeatCount = ValueAnimator.INFINITE
        }
        animator.addUpdateListener { animation ->
            currentRotationAngle = animation.animatedValue as Float
            invalidate()
        }
        // This replaces any earlier animator. The isRunning check above keeps two animators from
        // running at once.
        this.animator = animator
        animator.start()
    }

    /**
     * Stops the animation and removes its update listeners.
     * Also called when the view is detached from the window.
     */
    fun cancelCometAnimation() {
        animator?.cancel()
        animator?.removeAllUpdateListeners()
        // Redraws so the comet disappears, since onDraw draws it only while the animator is
        // running.
        invalidate()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        cancelCometAnimation()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        // Half the stroke is subtracted so the stroke stays inside the view. For example, a
        // 200x100 view with a stroke of 8 gives min(100, 50) - 4 = 46.
        val radius = centerX.coerceAtMost(centerY) - gradientPaint.strokeWidth / 2

        if (gradientMode) {
            // --- DRAW BACKGROUND GRADIENT ---
            canvas.withRotation(-45f, centerX, centerY) {
                // gradientPaint is shared with the comet, which sets a ROUND cap and a different
                // shader. Both must be set again before every draw.
                gradientPaint.strokeCap = Paint.Cap.BUTT
                gradientPaint.shader = backgroundShader
                drawCircle(centerX, centerY, radius, gradientPaint)
            }
        } else {
            // --- DRAW PROGRESS (SOLID COLOR) ---
            // Draw the track
            solidColorPaint.color = context.getColorFromAttributes(R.attr.colorContentMuted)
            canvas.drawCircle(centerX, centerY, radius, solidColorPaint)
            // Draw the progress arc
            solidColorPaint.color = color
            // Float division is needed here. For example, progress 25 gives 90°, while integer
            // division would give 0 for anything under 100.
            val sweepAngle = 360f * (progress / 100f)
            canvas.drawArc(
                /* left = */ centerX - radius,
                /* top = */ centerY - radius,
                /* right = */ centerX + radius,
                /* bottom = */ centerY + radius,
                /* startAngle = */ -90f, // Start from the top
                /* sweepAngle = */ sweepAngle,
                /* useCenter = */ false,
                /* paint = */ solidColorPaint
            )
        }

        // This is checked separately from gradientMode, so the comet is drawn over either mode
        // while the animator runs.
        if (animator?.isRunning == true) {
            // --- DRAW FOREGROUND "COMET" ---
            canvas.withRotation(currentRotationAngle, centerX, centerY) { // Rotate the entire canvas
                gradientPaint.shader = foregroundShader
                gradientPaint.strokeCap = Paint.Cap.ROUND
                // In the shader's frame this arc covers 270° to 360°. The first 18° are
                // transparent and the rest fades up to white, so the visible tail is about 72°
                // long with its bright end leading. The shader rotates with the canvas.
                drawArc(
                    /* left = */ centerX - radius,
                    /* top = */ centerY - radius,
                    /* right = */ centerX + radius,
                    /* bottom = */ centerY + radius,
                    /* startAngle = */ -90f, // Start from the top
                    /* sweepAngle = */ 90f,  // Just a 90° arc
                    /* useCenter = */ false,
                    /* paint = */ gradientPaint
                )
            }
        }
    }
}
