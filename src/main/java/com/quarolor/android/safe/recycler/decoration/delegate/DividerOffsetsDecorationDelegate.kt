/*
 * Draws dividers for views implementing DividerOffsets. The bottom line is inset by the view's own
 * left and right offsets when the next item is also such a view. The top line runs the full width
 * when the view follows a child that is not one. onDrawOver first asks the overridable
 * shouldDrawBottomDivider about the bottom line, then always tries the top line. Both lines have
 * their horizontal ends moved inward by the view's translationX.
 */
package com.quarolor.android.safe.recycler.decoration.delegate

import android.content.Context
import android.graphics.Canvas
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.quarolor.android.safe.cell.DividerOffsets
import com.quarolor.android.safe.recycler.R
import com.quarolor.android.safe.recycler.getNextChildView
import com.quarolor.android.safe.recycler.getPreviousChildView
import com.quarolor.safe.core.utils.getDrawableFromAttributes

/**
 * Draws a line:
 * 1. on the bottom of the [DividerOffsets] view, with its offsets when the next view is also a [DividerOffsets] view
 * 2. on the top of the [DividerOffsets] view when the previous view is not the [DividerOffsets] view
 */
internal open class DividerOffsetsDecorationDelegate(context: Context) : ItemDecorationDelegate {

    /**
     * Protected so subclasses can read it. If it is null, onDrawOver draws nothing.
     */
    protected val drawable: Drawable? = context.getDrawableFromAttributes(R.attr.safeDivider)

    override fun isForCurrentCase(
        view: View,
        recyclerView: RecyclerView,
        state: RecyclerView.State,
    ): Boolean {
        // Matches by interface, so any view implementing DividerOffsets qualifies.
        return view is DividerOffsets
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
        // Both lines share one drawable, so its bounds are set again before each draw. The bottom
        // line is painted first.
        if (drawable == null) return

        if (shouldDrawBottomDivider(view, recyclerView)) {
            drawBottomDivider(decoratedBounds, view, recyclerView, drawable, canvas)
        }
        drawTopDivider(decoratedBounds, view, recyclerView, drawable, canvas)
    }

    private fun drawBottomDivider(
        decoratedBounds: Rect,
        view: View,
        recyclerView: RecyclerView,
        drawable: Drawable,
        canvas: Canvas,
    ) {
        // The cast yields null when the view is not DividerOffsets, which is possible if a
        // subclass's case check accepts other types. Both offsets then fall back to 0.
        val item = view as? DividerOffsets
        val nextChild = recyclerView.getNextChildView(view)
        // Insets apply only when this is not the adapter's last item and the next child implements
        // DividerOffsets. Otherwise the bottom line spans the full decorated width.
        val offsetsForView = !view.isLastItem(recyclerView) && nextChild is DividerOffsets

        val leftOffset =
            if (offsetsForView && item != null) {
                item.dividerLeftOffset()
            } else {
                0
            }

        val rightOffset =
            if (offsetsForView && item != null) {
                item.dividerRightOffset()
            } else {
                0
            }

        // Example: bounds 0 to 1080, a bottom of 500, height 2, left offset 48, right offset 0 and
        // translationX 10 give a line from (58, 498) to (1070, 500).
        val topDivider = decoratedBounds.bottom - drawable.intrinsicHeight

        drawable.setBounds(
            decoratedBounds.left + leftOffset + view.translationX.toInt(),
            topDivider,
            decoratedBounds.right - rightOffset - view.translationX.toInt(),
            decoratedBounds.bottom
        )
        drawable.draw(canvas)
    }

    private fun drawTopDivider(
        decoratedBounds: Rect,
        view: View,
        recyclerView: RecyclerView,
        drawable: Drawable,
        canvas: Canvas
    ) {
        val previousChild = recyclerView.getPreviousChildView(view)

        //Draw a top divider only if there is a previous view and it is not a DividerOffsets view
        if (previousChild != null && previousChild !is DividerOffsets) {
            // The top line ignores the DividerOffsets insets; only translationX narrows it, on
            // each side.
            drawable.setBounds(
                decoratedBounds.left + view.translationX.toInt(),
                decoratedBounds.top,
                decoratedBounds.right - view.translationX.toInt(),
                decoratedBounds.top + drawable.intrinsicHeight
            )
            drawable.draw(canvas)
        }
    }

    private fun View.isLastItem(recyclerView: RecyclerView): Boolean {
        // Compares the adapter position with itemCount - 1. With no adapter the target is -1, the
        // same value RecyclerView.NO_POSITION uses for a view without a position.
        return recyclerView.getChildAdapterPosition(this) == (recyclerView.adapter?.itemCount ?: 0) - 1
    }

    /**
     * Returns true if the bottom divider should be drawn. By default, it is true
     */
    protected open fun shouldDrawBottomDivider(view: View, recyclerView: RecyclerView): Boolean {
        // Only gates the bottom line; the top divider is decided separately in drawTopDivider.
        return true
    }
}
