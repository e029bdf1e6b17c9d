/*
 * Draws divider drawables over the items of a RecyclerView that uses a LinearLayoutManager.
 * getItemOffsets reserves space above section cells, and onDrawOver then walks the visible adapter
 * positions. For each child it draws a full-width divider at the top of position 0 or above a
 * section offset, and an inset divider along the child's bottom edge. getMargin decides the insets
 * from the neighbouring view holders. Every visible child's view holder must implement
 * ItemCellDecorate, or drawing throws IllegalStateException.
 */
package com.quarolor.android.safe.cell

import android.content.Context
import android.graphics.Canvas
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.quarolor.safe.core.utils.getDrawableFromAttributes
import kotlin.math.roundToInt

class DividerDecoration(context: Context) : RecyclerView.ItemDecoration() {
    /**
     * Rect is mutable
     */
    private val bounds = Rect()
    /**
     * While this is null, getItemOffsets reserves no space and onDrawOver draws nothing.
     */
    var drawable: Drawable? = context.getDrawableFromAttributes(R.attr.safeDivider)

    private fun getChildLeftMargin(adapterPosition: Int, parent: RecyclerView, decorate: ItemCellDecorate): Int =
        getMargin(adapterPosition, parent) { decorate.leftOffset }

    private fun getChildRightMargin(adapterPosition: Int, parent: RecyclerView, decorate: ItemCellDecorate): Int =
        getMargin(adapterPosition, parent) { decorate.rightOffset }

    /**
     * Checks run in order and any match gives 0, a full-width divider. Only when none match does
     * it return actionIfValid(). For example, with itemCount 5, position 4 is the last item and
     * gets 0.
     */
    private fun getMargin(
        adapterPosition: Int,
        parent: RecyclerView,
        actionIfValid: () -> Int
    ): Int {
        val nextItemIndex = adapterPosition + 1
        // With no adapter or an empty one this is -1, which matches no visible position.
        val lastItemIndex = (parent.adapter?.itemCount ?: 0) - 1

        // This is null when the next item is not laid out, so none of the next-item checks match
        // and the result rests on the current item and the last-index test.
        val nextItemViewHolder = parent.findViewHolderForAdapterPosition(nextItemIndex)
        val currentItemViewHolder = parent.findViewHolderForAdapterPosition(adapterPosition)

        // next item is a section cell that is not a header
        if (nextItemViewHolder is SectionCellDecorate && !nextItemViewHolder.isHeader()) {
            return 0
        }

        // next or current item is a header
        if (
            (nextItemViewHolder is SectionCellDecorate && nextItemViewHolder.isHeader())
            || currentItemViewHolder is SectionCellDecorate && currentItemViewHolder.isHeader()
        ) {
            return 0
        }

        // if next item requires no dividers
        if (nextItemViewHolder is NoDividersDecorate) {
            return 0
        }

        // if this item is the last
        if (adapterPosition == lastItemIndex) {
            return 0
        }

        return actionIfValid()
    }

    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State
    ) {
        if (drawable == null) {
            outRect.set(0, 0, 0, 0)
            return
        }
        // Only the top edge is offset. A section cell with an offset of 24 is pushed down 24 px,
        // leaving room for the section divider drawn in onDrawOver.
        outRect.set(0,
            when {
                parent.getChildViewHolder(view) is SectionCellDecorate ->
                    (parent.getChildViewHolder(view) as SectionCellDecorate).getSectionOffset()
                else -> 0
            }, 0, 0
        )
    }

    override fun onDrawOver(canvas: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        // The local copy lets the null check smart-cast for the rest of the method.
        val drawable = drawable
        if (parent.layoutManager == null || drawable == null || parent.layoutManager !is LinearLayoutManager) {
            return
        }
        canvas.save()
        val left: Int
        val right: Int
        if (parent.clipToPadding) {
            left = parent.paddingLeft
            right = parent.width - parent.paddingRight
            canvas.clipRect(left, parent.paddingTop, right, parent.height - parent.paddingBottom)
        } else {
            left = 0
            right = parent.width
        }
        // Despite its name, this is the last visible adapter position, and the loop below includes
        // it.
        val childCount =
            (parent.layoutManager as LinearLayoutManager).findLastVisibleItemPosition()
        for (childIndex in
        (parent.layoutManager as LinearLayoutManager).findFirstVisibleItemPosition()..childCount) {
            // The loop stops at the first position that has no view.
            val child =
                (parent.layoutManager as LinearLayoutManager).findViewByPosition(childIndex) ?: break
            // Fully transparent children get no dividers and no background redraw.
            if (child.alpha == 0f) {
                continue
            }
            val decorate = parent.getChildViewHolder(child) as? ItemCellDecorate
            checkNotNull(decorate) { "Child view holder should implement ItemCellDecorate " }
            parent.getDecoratedBoundsWithMargins(child, bounds)
            // Divider sits at the bottom edge of the child, shifted by its translation
            val bottom = bounds.bottom + child.translationY.roundToInt()
            // The divider covers the last pixels inside the decorated bounds. With a bottom of 300
            // and an intrinsic height of 2, it spans 298 to 300.
            val top = bottom - drawable.intrinsicHeight
            val leftMargin = getChildLeftMargin(childIndex, parent, decorate)
            val rightMargin = getChildRightMargin(childIndex, parent, decorate)

            when {
                childIndex == 0 -> {
                    val firstDividerTop = bounds.top + child.translationY.roundToInt()
                    drawable.setBounds(left, firstDividerTop, right, firstDividerTop + drawable.intrinsicHeight)
                    drawable.draw(canvas)
                }
                decorate is SectionCellDecorate && decorate.getSectionOffset() != 0 -> {
                    // bounds.top includes the offset reserved in getItemOffsets. With a top of 100
                    // and an offset of 24, the divider starts at 124, just above the child's own
                    // view.
                    val sectionDividerTop = bounds.top + child.translationY.roundToInt() + decorate.getSectionOffset()
                    drawable.setBounds(left, sectionDividerTop, right, sectionDividerTop + drawable.intrinsicHeight)
                    drawable.draw(canvas)
                }
            }

            // When the bottom divider is inset, the child's background is first painted across the
            // full divider strip, so the inset gaps show that background.
            if (leftMargin != 0 || rightMargin != 0) {
                if (childIndex != 0 && child.background != null) {
                    val childBackground = child.background
                    val oldLeft = childBackground.bounds.left
                    val oldTop = childBackground.bounds.top
                    val oldRight = childBackground.bounds.right
                    val oldBottom = childBackground.bounds.bottom
                    childBackground.setBounds(left, top, right, bottom)
                    childBackground.draw(canvas)
                    // Restoring the old bounds keeps the child's own background drawing unchanged.
                    childBackground.setBounds(oldLeft, oldTop, oldRight, oldBottom)
                }
            }
            if (decorate !is NoDividersDecorate) {
                drawable.setBounds(left + leftMargin, top, right - rightMargin, bottom)
                drawable.draw(canvas)
            }
        }
        // This matches the save above and undoes the padding clip.
        canvas.restore()
    }
}
