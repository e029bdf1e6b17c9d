/*
 * Caps the RecyclerView's measured height at the space that maxCount rows would take, estimated
 * from the first laid-out child. Until maxCount is set to a positive value, or while there are no
 * children, measurement passes through unchanged.
 */
package com.quarolor.android.safe.picker

import android.content.Context
import android.util.AttributeSet
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

/**
 * A [androidx.recyclerview.widget.LinearLayoutManager] whose measured height can be limited to the height of
 * [maxCount] items via [setMaxCount].
 */
internal class LimitLayoutManager : LinearLayoutManager {

    private var maxCount = -1

    constructor(context: Context) : super(context)
    constructor(context: Context, orientation: Int, reverseLayout: Boolean) : super(context, orientation, reverseLayout)
    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int, defStyleRes: Int) :
        super(context, attrs, defStyleAttr, defStyleRes)

    fun setMaxCount(maxCount: Int) {
        this.maxCount = maxCount
    }

    private fun getMaxHeight(): Int {
        return if (childCount == 0 || maxCount <= 0) {
            0
        } else {
            val child = getChildAt(0) ?: return 0
            // Every row is assumed to be as tall as the first child: height 40 with margins 4+4,
            // maxCount 3 and padding 8+8 gives 48*3+16 = 160.
            val heightWithMargin =
                child.height + (child.layoutParams as RecyclerView.LayoutParams).run { topMargin + bottomMargin }
            heightWithMargin * maxCount + paddingBottom + paddingTop
        }
    }

    override fun setMeasuredDimension(widthSize: Int, heightSize: Int) {
        val maxHeight = getMaxHeight()
        // A zero result means no limit, and a limit at or above the proposed height changes
        // nothing, so only a smaller positive value replaces it.
        if (maxHeight in 1 until heightSize) {
            super.setMeasuredDimension(widthSize, maxHeight)
        } else {
            super.setMeasuredDimension(widthSize, heightSize)
        }
    }
}
