/*
 * Draws the theme divider along the bottom of every item it is asked about, because its case check
 * accepts any view. The drawable is resolved once at construction. The class is open and the
 * drawable protected, so subclasses can reuse them while changing the case check or the drawing.
 */
package com.quarolor.android.safe.recycler.decoration.delegate

import android.content.Context
import android.graphics.Canvas
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.quarolor.android.safe.recycler.R
import com.quarolor.safe.core.utils.getDrawableFromAttributes

/**
 * Draws a line at the bottom of the view
 */
open class DividerDecorationDelegate(context: Context) : ItemDecorationDelegate {

    /**
     * May be null; onDrawOver then draws nothing.
     */
    protected val drawable: Drawable? = context.getDrawableFromAttributes(R.attr.safeDivider)

    override fun isForCurrentCase(
        view: View,
        recyclerView: RecyclerView,
        state: RecyclerView.State,
    ): Boolean {
        // Accepts every view. In a priority search it therefore matches whenever no delegate
        // checked earlier has claimed the view.
        return true
    }

    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        recyclerView: RecyclerView,
        state: RecyclerView.State,
    ) {
        super.getItemOffsets(outRect, view, recyclerView, state)
    }

    override fun onDraw(
        canvas: Canvas,
        recyclerView: RecyclerView,
        state: RecyclerView.State,
        view: View,
        decoratedBounds: Rect,
    ) {
        super.onDraw(canvas, recyclerView, state, view, decoratedBounds)
    }

    override fun onDrawOver(
        canvas: Canvas,
        recyclerView: RecyclerView,
        state: RecyclerView.State,
        view: View,
        decoratedBounds: Rect,
    ) {
        drawable?.let {
            // The top edge is the decorated bottom minus the intrinsic height. For example, a
            // bottom of 300 and a height of 1 give a line from 299 to 300, inside the item's
            // decorated area.
            val bottom = decoratedBounds.bottom - it.intrinsicHeight
            it.setBounds(
                decoratedBounds.left,
                bottom,
                decoratedBounds.right,
                decoratedBounds.bottom
            )
            it.draw(canvas)
        }
    }

}
