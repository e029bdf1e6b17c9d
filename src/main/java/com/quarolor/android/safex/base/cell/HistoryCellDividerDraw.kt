/*
 * Implements the draw function type as a class, so an instance can be passed wherever a
 * (ContentDrawScope) -> Unit block is accepted, carrying its color and thickness with it.
 */
package com.quarolor.android.safex.base.cell

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.ContentDrawScope

// Draws the content, then a divider of the given height along its bottom edge.
internal class HistoryCellDividerDraw(
    private val dividerColor: Color,
    private val dividerHeight: Float
) : (ContentDrawScope) -> Unit {

    override fun invoke(onDrawWithContent: ContentDrawScope) {
        // Content is drawn first so that the divider is painted on top of it rather than hidden
        // under it.
        onDrawWithContent.drawContent()

        // The strip sits inside the bounds: for a height of 100 and dividerHeight 2 it covers y 98
        // to 100 across the full width, overlapping the content's bottom.
        onDrawWithContent.drawRect(
            color = dividerColor,
            topLeft = Offset(
                x = 0f,
                y = onDrawWithContent.size.height - dividerHeight
            ),
            size = Size(onDrawWithContent.size.width, dividerHeight)
        )
    }
}
