/*
 * Draws a soft drop shadow behind one child view onto the parent's canvas, driven by the child's
 * ShadowConfig. drawShadow renders the child's shape with a shadow-layer paint into an offscreen
 * alpha bitmap large enough to hold the blur and offset. It then draws that bitmap at the child's
 * position with the shape itself clipped out, so only the halo outside the outline shows. The
 * path, rects and paint are reused fields that each call overwrites. Failures are rethrown as
 * SafeThrowable carrying layout details.
 */
package com.quarolor.android.safe.shadow

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.Rect
import android.graphics.RectF
import android.view.View
import com.quarolor.android.safe.shadow.exception.SafeThrowable
import com.quarolor.android.safe.shape.ShapeAppearance
import com.quarolor.safe.report.crash.CrashReportUtil
import kotlin.math.abs

internal class ShadowDecoration {

    /**
     * Reused for both the shape drawn into the bitmap and the clip mask; its contents are replaced
     * on each use.
     */
    private val shapePath: Path = Path()

    // Holds the child's drawing bounds. This rect is also used for calculating bitmap bounds.
    private var boundsRect = Rect()

    // Used as a temporary variable
    private val boundsRectF = RectF()

    // Used as a temporary variable
    private val tempBoundsRectF = RectF()

    // A color of shadow.
    private val color: Int = Color.argb(SHADOW_ALPHA, 0, 0, 0)

    // A paint used for drawing the shadow shape into the bitmap.
    private val paint: Paint = Paint().apply { style = Paint.Style.FILL }

    /**
     * Display width in pixels, the widest child that still gets a shadow.
     */
    private fun getScreenWidth(context: Context): Int {
        return context.resources.displayMetrics.widthPixels
    }

    /**
     * Does nothing unless the child is Shadowable with a non-zero radius; otherwise leaves the
     * canvas exactly as it found it.
     */
    fun drawShadow(canvas: Canvas, child: View) {
        if (child is Shadowable) {
            val shadowConfig = child.shadowConfig
            if (shadowConfig.shadowRadius != 0) {
                child.getDrawingRect(boundsRect)
                // Moves the rect to the origin so shapes are built in the child's own coordinates,
                // independent of scroll.
                boundsRect.offsetTo(0, 0)
                boundsRectF.set(boundsRect)

                // Snapshot of layout values, used only in the error message if bitmap work fails.
                val left = child.left
                val top = child.top
                val right = child.right
                val bottom = child.bottom
                val scrollX = child.scrollX
                val scrollY = child.scrollY
                val className = child::class.java.simpleName
                val id = child.id


                val parent = child.parent as? View
                val parentClassName = parent?.let { it::class.java.simpleName }.orEmpty()
                val parentId = parent?.id

                val boundsRectWidth = boundsRect.width()
                if (boundsRectWidth > getScreenWidth(child.context)) {
                    // Views wider than the screen get no shadow.
                    return
                }
                val shadowPath = shadowConfig.shadowPath
                shapePath.apply {
                    // Insets half a pixel so the drawn shape sits just inside the child's bounds.
                    tempBoundsRectF.set(boundsRectF)
                    tempBoundsRectF.inset(0.5F, 0.5F)
                    shadowPath.getPath(this, tempBoundsRectF)
                }

                // The shadow layer makes every fill with this paint also paint a blurred, offset
                // copy; the bitmap captures both.
                paint.apply {
                    setShadowLayer(
                        shadowConfig.shadowRadius.toFloat(),
                        shadowConfig.shadowOffsetX.toFloat(),
                        shadowConfig.shadowOffsetY.toFloat(),
                        color
                    )
                }

                // Extra room is the blur on both sides plus the offset on one side, e.g. a
                // 100px-wide child with radius 8 and offsetX -4 gives 100 + 16 + 4 = 120.
                val bitmapWidth =
                    boundsRect.width() + shadowConfig.shadowRadius * 2 + abs(shadowConfig.shadowOffsetX)
                val bitmapHeight =
                    boundsRect.height() + shadowConfig.shadowRadius * 2 + abs(shadowConfig.shadowOffsetY)
                try {
                    // ALPHA_8 stores only coverage, one byte per pixel.
                    val bitmap = Bitmap.createBitmap(
                        bitmapWidth,
                        bitmapHeight,
                        Bitmap.Config.ALPHA_8
                    )

                    // Shifts the shape right and down by the radius, plus any negative offset, so
                    // the blur never leaves the bitmap. With radius 8 and offsetX -4, shiftX is 12
                    // and the shadow spans x 0 to 116, inside the 120 width. With offsetX +4,
                    // shiftX is 8 and it spans 4 to 120.
                    var shiftX = 0F + shadowConfig.shadowRadius
                    if (shadowConfig.shadowOffsetX < 0) shiftX += abs(shadowConfig.shadowOffsetX)
                    var shiftY = 0F + shadowConfig.shadowRadius
                    if (shadowConfig.shadowOffsetY < 0) shiftY += abs(shadowConfig.shadowOffsetY)
                    bitmap.apply {
                        val canvas = Canvas(bitmap)
                        canvas.translate(shiftX, shiftY)
                        // Round-corner shapes with equal corners use drawRoundRect with
                        // topLeftCorner as the radius, and Round draws a circle sized by width
                        // alone. Other shapes draw shapePath, which must still hold the inset path
                        // built above.
                        if (shadowConfig.shadowPath !is ShapeAppearance.Rectangle) {
                            if (shadowPath is ShapeAppearance.RoundCorner && shadowPath.allCornersEqual) {
                                canvas.drawRoundRect(
                                    tempBoundsRectF,
                                    shadowPath.topLeftCorner,
                                    shadowPath.topLeftCorner,
                                    paint
                                )
                            } else if (shadowPath is ShapeAppearance.Round) {
                                canvas.drawCircle(
                                    tempBoundsRectF.centerX(),
                                    tempBoundsRectF.centerY(),
                                    tempBoundsRectF.width() / 2,
                                    paint
                                )
                            } else {
                                // Custom shapes falls here
                                canvas.drawPath(shapePath, paint)
                            }
                        } else {
                            canvas.drawRect(tempBoundsRectF, paint)
                        }
                    }

                    // Moves to the child's position including its translation, in the parent's
                    // coordinates.
                    canvas.save()
                    canvas.translate(child.left + child.translationX, child.top + child.translationY)
                    tempBoundsRectF.set(boundsRectF)
                    // Slightly enlarge the shape so the clip covers its edges.
                    tempBoundsRectF.inset(-0.5F, -0.5F)
                    // This overwrites shapePath, so it has to come after the bitmap drawing above.
                    shadowPath.getPath(shapePath, tempBoundsRectF)
                    // Clipping out the shape means nothing is drawn inside the child's outline,
                    // only around it.
                    canvas.clipOutPath(shapePath)
                    // Negative shift undoes the translation used inside the bitmap, aligning the
                    // shape with the child's bounds.
                    canvas.drawBitmap(
                        bitmap,
                        -shiftX,
                        -shiftY,
                        null
                    )
                    // Restores the canvas before the caller draws the child itself, removing the
                    // translate and clip.
                    canvas.restore()
                    // A new bitmap is made on every call, so it is freed here.
                    bitmap.recycle()
                } catch (e: Throwable) {
                    // Any failure in bitmap creation or drawing ends up here. Because it is
                    // already a SafeThrowable, trackCrash passes it on unwrapped.
                    throw SafeThrowable(
                        "${CrashReportUtil.getScreenInfo(child.context)}, " +
                                "bitmapWidth=$bitmapWidth, " +
                                "bitmapHeight=$bitmapHeight, " +
                                "className=$className, " +
                                "id=$id, " +
                                "parentClassName=$parentClassName, " +
                                "parentId=$parentId, " +
                                "left=$left, " +
                                "top=$top, " +
                                "right=$right, " +
                                "bottom=$bottom, " +
                                "scrollX=$scrollX, " +
                                "scrollY=$scrollY, " +
                                "shadowRadius=${shadowConfig.shadowRadius}, " +
                                "shadowOffsetX=${shadowConfig.shadowOffsetX}, " +
                                "shadowOffsetY=${shadowConfig.shadowOffsetY}", e
                    )
                }
            }
        }
    }
}
