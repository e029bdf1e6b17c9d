/*
 * Stacks every child at the top padding and centres it horizontally when there is room. Children
 * are measured against a width capped by content_maxWidth, which falls back to the
 * tablet_layout_content_width dimension. A shadow from ShadowDecoration is painted just before
 * each child is drawn.
 */
package com.quarolor.android.safe.container

import android.content.Context
import android.graphics.Canvas
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import androidx.core.view.children
import com.quarolor.android.safe.shadow.ShadowDecoration
import kotlin.math.max

class SafeContentLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ViewGroup(context, attrs, defStyleAttr) {

    private var maxContentWidth: Int? = null

    private val helper: ShadowDecoration = ShadowDecoration()

    init {
        context.obtainStyledAttributes(
            attrs, R.styleable.SafeContentLayout, defStyleAttr, 0
        ).apply {
            maxContentWidth = getDimensionPixelSize(
                R.styleable.SafeContentLayout_content_maxWidth,
                resources.getDimensionPixelSize(R.dimen.tablet_layout_content_width)
            )
            recycle()
        }
        // Turning off clipping lets drawing around a child, such as the shadow painted in
        // drawChild, extend past the child and padding bounds.
        clipChildren = false
        clipToPadding = false
    }

    override fun drawChild(canvas: Canvas, child: View, drawingTime: Long): Boolean {
        helper.drawShadow(canvas, child)

        return super.drawChild(canvas, child, drawingTime)
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        for (child in children) {
            val left = when {
                // Centre only when the free width exceeds the horizontal padding: measuredWidth
                // 1000, child 600 and padding 20 each give (400 - 40) / 2 + 20 = 200, so the child
                // spans 200 to 800.
                measuredWidth - child.measuredWidth > paddingLeft + paddingRight -> {
                    (measuredWidth - child.measuredWidth - paddingLeft - paddingRight) / 2 + paddingLeft
                }
                else -> {
                    paddingLeft
                }
            }
            val top = paddingTop
            child.layout(left, top, left + child.measuredWidth, top + child.measuredHeight)
        }

    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val maxWidth = maxContentWidth

        val width = View.MeasureSpec.getSize(widthMeasureSpec)
        val childSpecWidth = when {
            // A size above the cap forces children to exactly the cap: width 1200 with cap 840
            // gives EXACTLY 840 whatever the parent mode. A smaller size passes through with the
            // parent's mode.
            maxWidth != null && width > maxWidth -> {
                MeasureSpec.makeMeasureSpec(maxWidth, MeasureSpec.EXACTLY)
            }
            maxWidth != null -> {
                MeasureSpec.makeMeasureSpec(width, MeasureSpec.getMode(widthMeasureSpec))
            }
            else -> {
                MeasureSpec.makeMeasureSpec(width, MeasureSpec.getMode(widthMeasureSpec))
            }
        }

        measureChildren(childSpecWidth, heightMeasureSpec)

        var w = 0
        var h = 0
        for (child in children) {
            h = max(h, child.measuredHeight)
            w = max(w, child.measuredWidth)
        }

        w += paddingLeft + paddingRight
        // The largest child plus padding, raised to the suggested minimum, is then fitted to the
        // parent specs by resolveSize.
        h = max(h + paddingTop + paddingBottom, suggestedMinimumHeight)

        setMeasuredDimension(
            resolveSize(max(w, suggestedMinimumWidth), widthMeasureSpec),
            resolveSize(h, heightMeasureSpec)
        )
    }

    override fun shouldDelayChildPressedState(): Boolean = false
}
