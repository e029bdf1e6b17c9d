/*
 * A RecyclerView decoration that marks scrollable edges after the items are drawn. A line appears
 * at the top when the list can scroll up and at the bottom when it can scroll down. In light mode
 * the line is a stroke placed just outside the view bounds, so only its shadow spills into the
 * list. In dark mode a thin border in the theme's colorDepthBorder is drawn just inside the edges
 * instead. Dark mode is read once from the resources at construction, so later uiMode changes are
 * not seen.
 */
package com.quarolor.android.safe.shadow

import android.content.res.Configuration
import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import androidx.recyclerview.widget.RecyclerView
import com.quarolor.safe.core.utils.getColorFromAttributes
import kotlin.math.roundToInt

internal class ShadowOnScrollDecoration(resources: Resources) : RecyclerView.ItemDecoration() {

    private val shadowColor: Int = Color.argb(SHADOW_ALPHA, 0, 0, 0)
    /**
     * Sizes the stroke so it ends exactly at the edge when centred half its width outside. With
     * radius 4px and offset 2px the width is 6 and lineCenter 3, so a line at y = -3 covers -6 to
     * 0.
     */
    private val shadowStrokeWidth: Float =
        resources.getDimension(R.dimen.raised_shadow_radius) + resources.getDimension(R.dimen.raised_shadow_y_offset)
    private val lineCenter: Float = shadowStrokeWidth / 2

    private val shadowRadius = resources.getDimension(R.dimen.raised_shadow_radius)
    private val shadowOffsetY = resources.getDimension(R.dimen.raised_shadow_y_offset)
    private val bitmapHeight =
        (shadowRadius + shadowOffsetY).roundToInt()
    /**
     * The downward offset pushes the top line's shadow into the visible list.
     */
    private val topPaint by lazy {
        val topPaint = Paint()
        topPaint.style = Paint.Style.STROKE
        topPaint.strokeWidth = shadowStrokeWidth
        topPaint.setShadowLayer(shadowRadius, 0f, shadowOffsetY, shadowColor)
        topPaint
    }
    /**
     * Copies topPaint, creating it first if needed, and flips the offset upward so the bottom
     * shadow also falls inside.
     */
    private val bottomPaint by lazy { Paint(topPaint).apply { setShadowLayer(shadowRadius, 0f, -shadowOffsetY, shadowColor) } }

    private val depthBorderWidth: Float = resources.getDimension(R.dimen.safe_depth_border_width)
    private val isDarkModeEnabled: Boolean =
        resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK == Configuration.UI_MODE_NIGHT_YES

    private fun directDrawOnCanvas(parent: RecyclerView, c: Canvas) {
        if (parent.canScrollVertically(-1)) {
            c.drawLine(0f, -lineCenter, parent.width.toFloat(), -lineCenter, topPaint)
        }

        // Centred at height + lineCenter, the stroke covers height to height + width, just below
        // the view.
        if (parent.canScrollVertically(1)) {
            c.drawLine(
                0f,
                parent.height + lineCenter,
                parent.width.toFloat(),
                parent.height + lineCenter,
                bottomPaint
            )
        }
    }

    /**
     * Created on the first draw because its color comes from the parent's themed context.
     */
    private var depthBorderPaint: Paint? = null

    private fun drawDepthBorders(parent: RecyclerView, c: Canvas) {
        if (depthBorderPaint == null) {
            depthBorderPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
                strokeWidth = depthBorderWidth
                color = parent.context.getColorFromAttributes(R.attr.colorDepthBorder)
            }
        }
        // Lines sit half their width inside the edge, so the whole border is visible within the
        // view.
        if (parent.canScrollVertically(-1)) {
            c.drawLine(
                0f,
                depthBorderWidth / 2,
                parent.width.toFloat(),
                depthBorderWidth / 2,
                checkNotNull(depthBorderPaint)
            )
        }

        if (parent.canScrollVertically(1)) {
            c.drawLine(
                0f,
                parent.height.toFloat() - depthBorderWidth / 2,
                parent.width.toFloat(),
                parent.height.toFloat() - depthBorderWidth / 2,
                checkNotNull(depthBorderPaint)
            )
            return
        }
    }

    private fun drawOnBitmaps(parent: RecyclerView, c: Canvas) {
        if (parent.canScrollVertically(-1)) {
            val bitmap = Bitmap.createBitmap(parent.width, bitmapHeight, Bitmap.Config.ARGB_8888)
            Canvas(bitmap).drawLine(0f, -lineCenter, parent.width.toFloat(), -lineCenter, topPaint)
            c.drawBitmap(bitmap, 0f, 0f, null)
            bitmap.recycle()
        }

        if (parent.canScrollVertically(1)) {
            val bitmap = Bitmap.createBitmap(parent.width, bitmapHeight, Bitmap.Config.ARGB_8888)
            Canvas(bitmap).drawLine(
                0f,
                bitmapHeight + lineCenter,
                parent.width.toFloat(),
                bitmapHeight + lineCenter,
                bottomPaint
            )
            c.drawBitmap(bitmap, 0f, parent.height.toFloat() - bitmapHeight, null)
            bitmap.recycle()
        }
    }

    /**
     * Chooses the drawing style by the night mode captured at construction.
     */
    override fun onDrawOver(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        if (isDarkModeEnabled) drawDepthBorders(parent, c) else directDrawOnCanvas(parent, c)
    }

}
