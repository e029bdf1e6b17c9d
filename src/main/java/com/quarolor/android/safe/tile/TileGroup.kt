/*
 * Lays tiles out in a horizontal row and, after the normal LinearLayout pass, re-measures them in
 * two cases. When their heights differ, every tile is given the row's inner height exactly. When
 * the screen is no wider than the container maximum and the group measured at least a screen wide,
 * TileWidthDelegate yields extra pixels that widen every tile and the group itself. The extra
 * width depends on the measured width the superclass pass just produced, so that pass must run
 * first.
 */
package com.quarolor.android.safe.tile

import android.content.Context
import android.util.AttributeSet
import android.view.View.MeasureSpec.EXACTLY
import android.view.View.MeasureSpec.makeMeasureSpec
import android.widget.LinearLayout
import androidx.core.view.children

class TileGroup @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    init {
        orientation = HORIZONTAL
        clipChildren = false
    }

    private val defaultTileWidth = resources.getDimensionPixelSize(R.dimen.square_tile_width)
    private val maxWidth = resources.getDimensionPixelSize(R.dimen.safe_container_max_width)

    private fun getAdditionalTileWidth(): Int {
        val screenWidth = resources.displayMetrics.widthPixels
        val maxWidthIsReachedAndScreenEdgeIsVisible =
            screenWidth <= maxWidth && screenWidth <= measuredWidth
        return if (maxWidthIsReachedAndScreenEdgeIsVisible) {
            val startMargin = (layoutParams as? MarginLayoutParams)?.leftMargin ?: 0
            // Example via TileWidthDelegate: available 330, tiles 100, dividers 10 at beginning
            // and middle gives 330 % 110 = 0, so 3 columns and 2 * 10 / 3 = 6 extra pixels per
            // tile.
            val availableWidth = screenWidth - startMargin - if (clipToPadding) paddingLeft else 0

            val dividerWidth =
                if (showDividers != SHOW_DIVIDER_NONE && dividerDrawable != null) {
                    dividerDrawable.intrinsicWidth
                } else {
                    0
                }

            val showBeginningDivider = showDividers and SHOW_DIVIDER_BEGINNING != 0
            val showDividerMiddle = showDividers and SHOW_DIVIDER_MIDDLE != 0
            TileWidthDelegate.getAdditionalTileWidth(
                totalWidth = availableWidth,
                dividerWidth = dividerWidth,
                defaultTileWidth = defaultTileWidth,
                beginningDivider = showBeginningDivider,
                middleDivider = showDividerMiddle
            )
        } else 0
    }

    private fun remeasureSelf(additionalTileWidth: Int) {
        // Grows the group by the same amount per child, so its width matches the widened tiles.
        setMeasuredDimension(measuredWidth + childCount * additionalTileWidth, measuredHeight)
    }

    private fun setNewMeasurements(additionalTileWidth: Int, heightMeasureSpec: Int) {
        val newWidthSpec = makeMeasureSpec(
            defaultTileWidth + additionalTileWidth, EXACTLY
        )
        // Every child gets the same exact width, overriding its own layout width.
        for (index in 0 until childCount) {
            getChildAt(index).measure(newWidthSpec, heightMeasureSpec)
        }
        if (additionalTileWidth > 0) {
            remeasureSelf(additionalTileWidth)
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)

        // With no children the set is empty, so no second pass is triggered.
        val isChildrenHeightDifferent = children.map { it.measuredHeight }.toSet().size > 1
        val newHeightSpec = if (isChildrenHeightDifferent) {
            // Only the first child's vertical margins are subtracted along with the group's
            // padding to get the height each tile receives.
            val topPadding = getChildAt(0)
                ?.let { (it.layoutParams as? MarginLayoutParams)?.run { topMargin + bottomMargin } }
                ?: 0
            val verticalPadding = paddingTop + paddingBottom + topPadding

            makeMeasureSpec(measuredHeight - verticalPadding, EXACTLY)
        } else {
            heightMeasureSpec
        }

        val additionalTileWidth = getAdditionalTileWidth()
        // Skips the second measuring pass when neither adjustment is needed.
        if (additionalTileWidth > 0 || isChildrenHeightDifferent) {
            setNewMeasurements(additionalTileWidth, newHeightSpec)
        }
    }
}
