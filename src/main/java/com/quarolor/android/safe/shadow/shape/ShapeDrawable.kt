/*
 * Draws a wrapped background drawable confined to the path a PathProvider builds from the canvas
 * clip bounds. Each draw first rebuilds the path and syncs the wrapped drawable's bounds and
 * state, then paints. For non-rectangular shapes it also renders the drawable into a bitmap sized
 * to the bounds and fills the path with it through a BitmapShader. In every case it then draws the
 * drawable directly under a path clip. updateBackground swaps the wrapped drawable and, for
 * non-rectangular shapes, rebuilds the source bitmap.
 */
package com.quarolor.android.safe.shadow.shape

import android.graphics.Bitmap
import android.graphics.BitmapShader
import android.graphics.Canvas
import android.graphics.ColorFilter
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PixelFormat
import android.graphics.Rect
import android.graphics.RectF
import android.graphics.Shader
import android.graphics.drawable.Drawable

/**
 * Draws a non-rectangular background with a shape defined by [PathProvider].
 * This drawable only wraps a regular Android drawable.
 * Default appearance is [ShapeAppearance.Rectangle].
 *
 * @param bgDrawable regular Android Drawable
 * @param shapeAppearance PathProvider that defines drawable's shape path.
 */
class ShapeDrawable(
    private var bgDrawable: Drawable?,
    private val shapeAppearance: PathProvider = ShapeAppearance.Rectangle
) : Drawable() {

    private val shapePath = Path()
    private val boundsRect = Rect()
    private val boundsRectF = RectF()
    private val bgPaint = Paint().apply {
        isAntiAlias = true
    }
    private var bgBitmap: Bitmap? = null
    private var bitmapChanged = false
    private var scaledWidth = -1
    private var scaledHeight = -1
    private var scaledCanvas: Canvas? = null
    private var scaledBitmap: Bitmap? = null
    /**
     * Compared against the Rectangle object; when equal, no bitmaps are made and drawing relies
     * only on the path clip.
     */
    private val shapeIsRectangle = shapeAppearance == ShapeAppearance.Rectangle

    constructor(drawable: Drawable?) : this(drawable, ShapeAppearance.Rectangle)

    init {
        if (!shapeIsRectangle) {
            updateBgBitmap()
        }
    }

    private fun drawBackground(bgBitmap: Bitmap, canvas: Canvas) {
        // Rescaling runs when a new source bitmap was made or the clip size changed; for example,
        // a 1x1 source with 200x100 bounds yields a 200x100 scaled bitmap.
        if (bitmapChanged || scaledWidth != boundsRect.width() || scaledHeight != boundsRect.height()) {
            scaledWidth = boundsRect.width()
            scaledHeight = boundsRect.height()
            scaledBitmap = Bitmap.createScaledBitmap(bgBitmap, scaledWidth, scaledHeight, false)
        }

        scaledBitmap?.let { scaledBitmap ->
            scaledCanvas = Canvas(scaledBitmap).also { scaledCanvas ->
                bgDrawable?.draw(scaledCanvas)

                scaledCanvas.setBitmap(null)

                // The shader paints the pixels just drawn into the scaled bitmap inside the path,
                // with CLAMP repeating edge pixels beyond it.
                bgPaint.shader = BitmapShader(
                    scaledBitmap,
                    Shader.TileMode.CLAMP,
                    Shader.TileMode.CLAMP
                )
                canvas.drawPath(shapePath, bgPaint)
            }
        }
    }

    private fun prepareDrawable(canvas: Canvas) {
        // The shape comes from the canvas clip bounds rather than getBounds(), so the path follows
        // the area the canvas currently allows.
        canvas.getClipBounds(boundsRect)
        boundsRectF.set(boundsRect)
        shapeAppearance.getPath(shapePath, boundsRectF)

        bgDrawable?.apply {
            // This drawable's state is copied so state-dependent looks of the wrapped drawable
            // apply; isStateful returns true for this reason.
            bounds = boundsRect
            state = this@ShapeDrawable.state
        }
    }

    private fun updateBgBitmap() {
        // A dimension whose intrinsic size is zero or negative, such as -1, becomes 1 pixel; a
        // null background gives a 1x1 bitmap.
        bgBitmap = bgDrawable?.let { bgDrawable ->
            Bitmap.createBitmap(
                if (bgDrawable.intrinsicWidth > 0) {
                    bgDrawable.intrinsicWidth
                } else {
                    1
                },
                if (bgDrawable.intrinsicHeight > 0) {
                    bgDrawable.intrinsicHeight
                } else {
                    1
                },
                Bitmap.Config.ARGB_8888
            )
        } ?: Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888)
        bitmapChanged = true
    }

    override fun draw(canvas: Canvas) {
        prepareDrawable(canvas)

        if (!shapeIsRectangle) {
            bgBitmap?.let { bgBitmap ->
                drawBackground(bgBitmap, canvas)
            }
        }

        // Draw drawable inside clipped canvas.
        canvas.save()
        canvas.clipPath(shapePath)
        // Runs after the path clip, so nothing of the wrapped drawable shows outside the shape.
        bgDrawable?.draw(canvas)
        canvas.restore()
    }

    override fun getOpacity(): Int = PixelFormat.TRANSLUCENT

    override fun setAlpha(alpha: Int) {
        // no-op
    }

    override fun setColorFilter(colorFilter: ColorFilter?) {
        // no-op
    }

    override fun isStateful(): Boolean {
        return true
    }

    fun updateBackground(background: Drawable?) {
        bgDrawable = background
        if (!shapeIsRectangle) {
            updateBgBitmap()
        }
        invalidateSelf()
    }
}
