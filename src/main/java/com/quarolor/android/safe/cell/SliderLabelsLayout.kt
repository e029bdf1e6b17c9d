/*
 * Lays out slider labels in one row: the first label is pinned to the left edge, the last to the
 * right edge, and each label in between is centred on an evenly spaced tick at its index times
 * step. Step is the width divided by one less than the child count. onMeasure sizes the children
 * so that neighbours keep a gap of two side margins, and onLayout then places them using those
 * measured widths. Layout therefore relies on measure having run with the same width.
 */
package com.quarolor.android.safe.cell

import android.content.Context
import android.util.AttributeSet
import android.view.ViewGroup
import androidx.core.view.children
import androidx.core.view.get
import kotlin.math.roundToInt

class SliderLabelsLayout @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null,
) : ViewGroup(context, attrs) {

    /**
     * Gap kept on each side of a label; at density 2 this is 4 px, so neighbouring labels stay 8
     * px apart.
     */
    private val sideMargin = dpToPx(2)

    private fun dpToPx(dp: Int) = (dp * resources.displayMetrics.density).roundToInt()

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {

        val width = r - l
        // Ticks are only needed with three or more children, because index 0 and the last index
        // use the edges; for example, 300 px wide with 4 children gives a step of 100 and ticks at
        // 100 and 200.
        val step = if (childCount > 2) width / (childCount - 1) else 0

        children.forEachIndexed { index, view ->

            if (view.visibility == GONE) {
                // Hidden children keep their index, so the remaining labels stay on their own
                // ticks.
                return@forEachIndexed
            }

            val w = view.measuredWidth
            val h = view.measuredHeight

            when (index) {
                0 -> view.layout(0, 0, w, h)
                // With a single child, index 0 matches first, so a lone label sits at the left
                // edge.
                childCount - 1 -> view.layout(width - w, 0, width, h)
                else -> view.layout(index * step - w / 2, 0, index * step - w / 2 + w, h)
            }
        }
    }

    @Suppress("NestedBlockDepth")
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {

        val widthSize = MeasureSpec.getSize(widthMeasureSpec)

        var childHeight = 0
        val step = if (childCount > 2) widthSize / (childCount - 1) else 0
        // Widest a middle label may be while keeping sideMargin free on both sides within one
        // step; 300 px, 4 children and a 4 px margin give 92.
        val childMaxWidth = step - sideMargin * 2
        val childWidthSpecUnspecified = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED)

        if (childCount == 1) {
            val child = this[0]
            if (child.visibility != GONE) {
                // A lone label gets the parent's width spec; every child here receives the
                // unspecified spec as its height spec, so labels take their natural height.
                child.measure(widthMeasureSpec, childWidthSpecUnspecified)
                childHeight = child.measuredHeight
            }
        } else if (childCount == 2) {

            // Each of two labels gets half the width minus one side margin, which leaves a gap of
            // two margins in the middle.
            children.forEach { child ->
                if (child.visibility == GONE) return@forEach
                child.measure(
                    MeasureSpec.makeMeasureSpec(
                        widthSize / 2 - sideMargin,
                        MeasureSpec.EXACTLY
                    ), childWidthSpecUnspecified
                )
                childHeight = child.measuredHeight
            }
        } else if (childCount > 2) {
            val childSecond = this[1]
            childSecond.measure(childWidthSpecUnspecified, childWidthSpecUnspecified)
            // The label is measured at its natural width first and is only clamped when it is
            // wider than childMaxWidth.
            val width = if (childSecond.measuredWidth > childMaxWidth) {
                childSecond.measure(
                    MeasureSpec.makeMeasureSpec(
                        childMaxWidth,
                        MeasureSpec.EXACTLY
                    ), childWidthSpecUnspecified
                )
                step / 2 - sideMargin
            } else {
                // The first label stretches up to sideMargin short of where the centred second
                // label starts; with step 100, margin 4 and a second label 60 wide, it gets 46 +
                // 16 = 62, and the second label starts at 100 - 30 = 70, leaving 8 px.
                step / 2 - sideMargin + (childMaxWidth - childSecond.measuredWidth) / 2
            }
            this[0].measure(
                MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                childWidthSpecUnspecified
            )

            // With three children this is the same child as index 1, so it is measured again with
            // the same result.
            val childPreLast = this[childCount - 2]
            childPreLast.measure(childWidthSpecUnspecified, childWidthSpecUnspecified)
            val widthLast = if (childPreLast.measuredWidth > childMaxWidth) {
                childPreLast.measure(
                    MeasureSpec.makeMeasureSpec(
                        childMaxWidth,
                        MeasureSpec.EXACTLY
                    ), childWidthSpecUnspecified
                )
                step / 2 - sideMargin
            } else {
                step / 2 - sideMargin + (childMaxWidth - childPreLast.measuredWidth) / 2
            }
            this[childCount - 1].measure(
                MeasureSpec.makeMeasureSpec(widthLast, MeasureSpec.EXACTLY),
                childWidthSpecUnspecified
            )

            // Indices 2 through count minus 3 are the labels next to neither edge label; with 3 or
            // 4 children there are none.
            if (childCount > 4) {
                for (i in 2..childCount - 3) {
                    val child = this[i]
                    child.measure(childWidthSpecUnspecified, childWidthSpecUnspecified)
                    if (child.measuredWidth > childMaxWidth) {
                        child.measure(
                            MeasureSpec.makeMeasureSpec(
                                childMaxWidth,
                                MeasureSpec.EXACTLY
                            ), childWidthSpecUnspecified
                        )
                    }
                }
            }

            // The row height is taken from the first label only.
            childHeight = this[0].measuredHeight
        }

        setMeasuredDimension(
            widthMeasureSpec,
            MeasureSpec.makeMeasureSpec(childHeight, MeasureSpec.EXACTLY)
        )
    }
}
