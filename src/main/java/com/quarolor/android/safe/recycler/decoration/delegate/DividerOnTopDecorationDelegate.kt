/*
 * Handles only the item at adapter position 0. It first runs the offsets, description-area and
 * text-field divider delegates on that item, then draws a full-width divider along its top edge.
 * Because this top line is painted last, it covers any top line a child delegate drew there.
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
 * Draws a line at the top of the first item, after the lines drawn by its delegates
 */
open class DividerOnTopDecorationDelegate(context: Context) : CompositeDecorationDelegate() {

    /**
     * May be null. The child delegates still draw; only the extra top line is skipped.
     */
    private val drawable: Drawable? = context.getDrawableFromAttributes(R.attr.safeDivider)

    /**
     * The children run in this order inside the composite's onDrawOver.
     */
    init {
        addDelegate(DividerOffsetsDecorationDelegate(context))
        addDelegate(DividerDescriptionAreaDecorationDelegate(context))
        addDelegate(DividerTextFieldCellDelegate(context))
    }

    override fun isForCurrentCase(
        view: View,
        recyclerView: RecyclerView,
        state: RecyclerView.State,
    ): Boolean {
        // Only position 0 matches, so a view without an adapter position (-1) is not handled.
        return recyclerView.getChildAdapterPosition(view) == 0
    }

    override fun onDrawOver(
        canvas: Canvas,
        recyclerView: RecyclerView,
        state: RecyclerView.State,
        view: View,
        decoratedBounds: Rect,
    ) {
        // Must run first so the top line is painted after the child delegates' lines.
        super.onDrawOver(canvas, recyclerView, state, view, decoratedBounds)

        drawable ?: return
        // The line spans from the decorated top to the top plus the intrinsic height. For example,
        // a top of 0 and a height of 2 give 0 to 2.
        val bottom = decoratedBounds.top + drawable.intrinsicHeight

        drawable.setBounds(
            decoratedBounds.left,
            decoratedBounds.top,
            decoratedBounds.right,
            bottom,
        )

        drawable.draw(canvas)
    }
}
