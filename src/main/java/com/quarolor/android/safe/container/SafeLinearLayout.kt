/*
 * Draws dividers for a vertical LinearLayout after its children, in dispatchDraw. A divider is
 * drawn only around visible children that implement DividerOffsets or are section headers. Each
 * such child may get a top and a bottom divider. A bottom divider is full width, inset by the
 * child's offsets, or left out between adjacent TextFieldCells. The top and bottom flags decide
 * whether the outer edges of the list get dividers. Changing a flag schedules a redraw, and
 * changing the drawable requests a new layout.
 */
package com.quarolor.android.safe.container

import android.content.Context
import android.graphics.Canvas
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import com.quarolor.android.safe.cell.DividerOffsets
import com.quarolor.android.safe.cell.TextFieldCell
import com.quarolor.android.safe.header.HeaderView as SectionHeader
import com.quarolor.android.safe.shadow.ShadowableLinearLayout
import com.quarolor.safe.core.utils.getDrawableFromAttributes

open class SafeLinearLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ShadowableLinearLayout(context, attrs, defStyleAttr) {

    var divider: Drawable? = null

    var showBottomDivider: Boolean = true
        set(show) {
            field = show
            postInvalidate()
        }

    var showTopDivider: Boolean = true
        set(show) {
            field = show
            postInvalidate()
        }

    init {
        context.obtainStyledAttributes(
            attrs, R.styleable.SafeLinearLayout, defStyleAttr, 0
        ).apply {

            showTopDivider = getBoolean(R.styleable.SafeLinearLayout_container_topDivider, true)
            showBottomDivider =
                getBoolean(R.styleable.SafeLinearLayout_container_bottomDivider, true)

            recycle()
        }

        // In edit mode a fixed drawable resource is used rather than resolving the safeDivider
        // theme attribute.
        divider = if (isInEditMode) {
            ContextCompat.getDrawable(context, R.drawable.safe_resources_divider)
        } else {
            context.getDrawableFromAttributes(R.attr.safeDivider)
        }

        // Dividers are drawn only in vertical orientation.
        setWillNotDraw(orientation != LinearLayout.VERTICAL)
    }

    /**
     * The branches are checked in order. First, when the bottom flag is off and every later child
     * is GONE, nothing is drawn; a later INVISIBLE child does not count as gone. Next, a header,
     * or a child whose next visible neighbour does not take inset dividers, gets a full-width
     * line. Otherwise an inset line is drawn.
     */
    private fun drawBottomDivider(
        i: Int, canvas: Canvas, bottom: Int, child: View, lp: LinearLayout.LayoutParams
    ) = when {
        // The last visible child follows the bottom divider flag.
        !showBottomDivider && (i + 1 until childCount).all { getChildAt(it).visibility == View.GONE } -> {
        }
        shouldDrawFullWidth(i, child) -> {
            drawDivider(canvas, bottom)
        }
        // This checks the very next index, not the next visible child.
        child is TextFieldCell && getChildAt(i + 1) is TextFieldCell -> {
            // We don't wanna draw divider in middle of 2 safe fields
        }
        else -> {
            // Handle different dividers for different types of layouts
            drawBottomDividerWithOffset(child, lp, canvas)
        }
    }

    private fun drawBottomDividerWithOffset(
        child: View,
        lp: LinearLayout.LayoutParams,
        canvas: Canvas
    ) {
        // Only DividerOffsets children get an inset line here; any other child gets none.
        val dividerTop = child.bottom + lp.bottomMargin

        (child as? DividerOffsets)?.let { offsets ->
            drawDivider(canvas, dividerTop, offsets.dividerLeftOffset(), offsets.dividerRightOffset())
        }
    }

    private fun drawDivider(canvas: Canvas, bottom: Int, leftOffset: Int = 0, rightOffset: Int = 0) {
        divider?.run {
            // The divider ends at bottom and extends intrinsicHeight upward. For example, bottom
            // 300 with height 2 covers 298 to 300, narrowed by padding and the offsets.
            setBounds(paddingLeft + leftOffset, bottom - intrinsicHeight, width - paddingRight - rightOffset, bottom)
            draw(canvas)
        }
    }

    private fun drawDividers(canvas: Canvas) {
        val childCount = childCount
        // A single child is handled apart, and only a GONE child is skipped there. In the loop,
        // any child that is not VISIBLE is skipped.
        if (childCount == 1) {
            drawOnlyChild(canvas)
        } else {
            for (i in 0 until childCount) {
                performDrawOnChild(i, canvas)
            }
        }
    }

    private fun drawOnlyChild(canvas: Canvas) {
        val child = getChildAt(0)
        if (child.visibility == View.GONE) return
        if (child !is DividerOffsets && child !is SectionHeader) return

        val lp = child.layoutParams as LinearLayout.LayoutParams

        if (showBottomDivider) {
            val bottom = child.bottom + lp.bottomMargin
            drawDivider(canvas, bottom)
        }
        if (showTopDivider) {
            // Adding intrinsicHeight puts the divider's top edge at the top of the child's margin.
            // For example, top 100, topMargin 8 and height 2 cover 92 to 94.
            val top = child.top - lp.topMargin + (divider?.intrinsicHeight ?: 0)
            drawDivider(canvas, top)
        }
    }

    private fun performDrawOnChild(i: Int, canvas: Canvas) {
        val child = getChildAt(i)
        if (child.visibility != View.VISIBLE) return
        if (child !is DividerOffsets && child !is SectionHeader) return


        val lp = child.layoutParams as LinearLayout.LayoutParams
        val bottom = child.bottom + lp.bottomMargin

        // The first child takes its top divider from the flag. The last child draws its own top
        // divider when needed and a full-width bottom divider when the flag is set. Middle
        // children use both rules.
        if (i == 0) {
            if (showTopDivider) {
                drawTopDivider(child, lp, canvas)
            }
            drawBottomDivider(i, canvas, bottom, child, lp)
        } else if (i == childCount - 1) {
            if (drawsOwnTopDivider(i)) {
                drawTopDivider(child, lp, canvas)
            }
            if (showBottomDivider) {
                drawDivider(canvas, bottom)
            }
        } else {
            if (drawsOwnTopDivider(i)) {
                drawTopDivider(child, lp, canvas)
            }
            drawBottomDivider(i, canvas, bottom, child, lp)
        }
    }

    /** The first visible child follows the top divider flag. */
    private fun drawsOwnTopDivider(i: Int) = prevVisibleChildNotSupportDivider(i) &&
        (showTopDivider || (0 until i).any { getChildAt(it).visibility != View.GONE })

    private fun drawTopDivider(child: View, lp: LinearLayout.LayoutParams, canvas: Canvas) {
        val top = child.top - lp.topMargin + (divider?.intrinsicHeight ?: 0)
        drawDivider(canvas, top)
    }

    /**
     * This scans forward past GONE children. It answers true when the first VISIBLE one is not
     * DividerOffsets or is a header, when an INVISIBLE child comes first, or when no child
     * follows.
     */
    private fun nextVisibleChildNonSupportDivider(i: Int): Boolean {
        for (j in i + 1 until childCount) {
            val visibility = getChildAt(j)?.run {
                visibility
            } ?: continue
            return when (visibility) {
                View.VISIBLE -> {
                    getChildAt(j) !is DividerOffsets || getChildAt(j) is SectionHeader
                }
                View.INVISIBLE -> {
                    break
                }
                else -> continue
            }
        }
        return true
    }

    /**
     * This scans backward and answers true when the previous visible neighbour is neither
     * DividerOffsets nor a header, or when none is found. Only then does a child draw its own top
     * line, since that neighbour drew no bottom line.
     */
    private fun prevVisibleChildNotSupportDivider(i: Int): Boolean {
        for (j in i - 1 downTo 0) {
            val visibility = getChildAt(j)?.run {
                visibility
            } ?: continue
            return when (visibility) {
                View.VISIBLE -> {
                    getChildAt(j) !is DividerOffsets && getChildAt(j) !is SectionHeader
                }
                View.INVISIBLE -> {
                    break
                }
                else -> continue
            }
        }
        return true
    }

    private fun shouldDrawFullWidth(i: Int, child: View): Boolean {
        return child is SectionHeader || nextVisibleChildNonSupportDivider(i)
    }

    override fun dispatchDraw(canvas: Canvas) {
        // Dividers are painted after super so they appear over the children.
        super.dispatchDraw(canvas)
        divider ?: return
        if (orientation != LinearLayout.VERTICAL) return
        drawDividers(canvas)
    }

    /**
     * The LinearLayout divider accessors are backed by this class's own field.
     */
    override fun getDividerDrawable(): Drawable? {
        return divider
    }

    override fun setDividerDrawable(divider: Drawable?) {
        // Setting the same instance again is ignored, which avoids a needless layout pass.
        if (this.divider == divider) {
            return
        }
        this.divider = divider
        requestLayout()
    }

    override fun setOrientation(orientation: Int) {
        super.setOrientation(orientation)
        // Dividers are drawn only in vertical orientation.
        setWillNotDraw(orientation != LinearLayout.VERTICAL)
    }
}
