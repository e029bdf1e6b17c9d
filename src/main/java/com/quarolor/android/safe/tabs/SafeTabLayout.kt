package com.quarolor.android.safe.tabs

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet
import android.util.TypedValue

import com.google.android.material.tabs.TabLayout

/**
 * Custom implementation of Tab Layout that provides a Single Line Drawer below the Layout. The
 * Single Line Drawer Layout is drawn only within the width of Tab Items.
 */
public class SafeTabLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = R.attr.tabStyle
) : TabLayout(context, attrs, defStyleAttr) {

    private val dividerHeight: Float = context.resources.getDimension(R.dimen.divider_height)
    private val paint = Paint().apply {
        strokeWidth = dividerHeight
        color = TypedValue().apply {
            context.theme.resolveAttribute(R.attr.colorDivider, this, true)
        }.data
        style = Paint.Style.STROKE
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // The stroke is centred on the line, so drawing half a stroke up from the bottom keeps the
        // whole divider inside the view. For example, a height of 100 and a divider of 2 gives y =
        // 99, and the stroke covers 98 to 100.
        val offsetY = height - dividerHeight / 2
        // The line ends at the scroll range, so it spans the full tab content rather than only the
        // visible width.
        canvas.drawLine(0f, offsetY, computeHorizontalScrollRange().toFloat(), offsetY, paint)
    }
}
