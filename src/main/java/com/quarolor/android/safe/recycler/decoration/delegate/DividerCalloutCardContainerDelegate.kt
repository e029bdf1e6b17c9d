/*
 * Draws a divider along the bottom edge of a content-layout item whose first child is a callout
 * card. It does so only when the next child in the recycler is a section header or a hint cell.
 * The drawable is resolved once from the divider theme attribute when the delegate is built. Item
 * offsets and onDraw keep the empty interface defaults, so only onDrawOver paints.
 */
package com.quarolor.android.safe.recycler.decoration.delegate

import android.content.Context
import android.graphics.Canvas
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.quarolor.android.safe.card.CalloutCard
import com.quarolor.android.safe.cell.HintCell
import com.quarolor.android.safe.container.SafeContentLayout
import com.quarolor.android.safe.header.HeaderView as SectionHeader
import com.quarolor.android.safe.recycler.R
import com.quarolor.android.safe.recycler.getNextChildView
import com.quarolor.safe.core.utils.getDrawableFromAttributes

/**
 * Draws a line:
 * 1. on the bottom of the [CalloutCard] view when the next view is the [SectionHeader]
 * 2. on the bottom of the [CalloutCard] view when the next view is the [HintCell]
 */
internal class DividerCalloutCardContainerDelegate(context: Context) : ItemDecorationDelegate {

    /**
     * May be null, and onDrawOver then returns without drawing anything.
     */
    private val drawable: Drawable? = context.getDrawableFromAttributes(R.attr.safeDivider)

    override fun isForCurrentCase(
        view: View,
        recyclerView: RecyclerView,
        state: RecyclerView.State,
    ): Boolean {
        // Only the child at index 0 is checked, so a callout card at any other position inside the
        // layout does not match.
        return view is SafeContentLayout && view.getChildAt(0) is CalloutCard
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
        if (drawable == null) return

        // The neighbour's type alone decides whether the line appears. Any other next child, or
        // none, leaves this item without a bottom divider.
        val nextChild = recyclerView.getNextChildView(view)
        if (nextChild is SectionHeader || nextChild is HintCell) {
            // The line lies inside the decorated bounds and ends on their bottom edge. With a
            // bottom of 400 and a 2 px drawable it spans 398 to 400.
            val bottom = decoratedBounds.bottom - drawable.intrinsicHeight
            drawable.setBounds(
                decoratedBounds.left,
                bottom,
                decoratedBounds.right,
                decoratedBounds.bottom
            )
            drawable.draw(canvas)
        }
    }
}
