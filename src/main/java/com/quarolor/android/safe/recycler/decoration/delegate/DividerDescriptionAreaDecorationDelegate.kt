package com.quarolor.android.safe.recycler.decoration.delegate

import android.content.Context
import android.graphics.Canvas
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.quarolor.android.safe.area.DescriptionArea
import com.quarolor.android.safe.cell.HintCell
import com.quarolor.android.safe.header.HeaderView as SectionHeader
import com.quarolor.android.safe.recycler.R
import com.quarolor.android.safe.recycler.getNextChildView
import com.quarolor.android.safe.recycler.getPreviousChildView
import com.quarolor.safe.core.utils.getDrawableFromAttributes

/**
 * Draws a line:
 * 1. on the bottom of the [DescriptionArea] view when the next view is the [SectionHeader]
 * 2. on the top of the [DescriptionArea] view when the previous view is the [SectionHeader]
 * 3. on the bottom of the [DescriptionArea] view when the next view is the [HintCell]
 * 4. on the top of the [DescriptionArea] view when the previous view is the [HintCell]
 */
internal class DividerDescriptionAreaDecorationDelegate(context: Context) : ItemDecorationDelegate {

    /**
     * Null when the theme does not resolve safeDivider, and then neither line is drawn.
     */
    private val drawable: Drawable? = context.getDrawableFromAttributes(R.attr.safeDivider)

    override fun isForCurrentCase(
        view: View,
        recyclerView: RecyclerView,
        state: RecyclerView.State,
    ): Boolean {
        return view is DescriptionArea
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

        // The bottom and top checks are independent, so a DescriptionArea between two headers gets
        // both lines.
        val nextChild = recyclerView.getNextChildView(view)
        if (nextChild is SectionHeader || nextChild is HintCell) {
            val bottom = decoratedBounds.bottom - drawable.intrinsicHeight
            drawable.setBounds(
                decoratedBounds.left,
                bottom,
                decoratedBounds.right,
                decoratedBounds.bottom
            )
            drawable.draw(canvas)
        }

        // The drawable is shared, so its bounds are set again right before each draw.
        val previousChild = recyclerView.getPreviousChildView(view)
        if (previousChild is SectionHeader || previousChild is HintCell) {
            // Mirror of the bottom line: top 50 with intrinsic height 2 gives 50..52.
            val bottom = decoratedBounds.top + drawable.intrinsicHeight
            drawable.setBounds(
                decoratedBounds.left,
                decoratedBounds.top,
                decoratedBounds.right,
                bottom
            )
            drawable.draw(canvas)
        }
    }
}
