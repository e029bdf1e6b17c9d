/*
 * Wraps a cell view for a RecyclerView and reports divider offsets taken from that view.
 */
package com.quarolor.android.safe.template.dsl.cell

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.quarolor.android.safe.cell.DividerOffsets
import com.quarolor.android.safe.cell.ItemCellDecorate

internal class IconValueCellViewHolder(
    itemView: View
) : RecyclerView.ViewHolder(itemView), ItemCellDecorate {
    /**
     * A view that doesn't implement DividerOffsets gets 0 on both sides.
     */
    override val leftOffset: Int get() = (itemView as? DividerOffsets)?.dividerLeftOffset() ?: 0
    override val rightOffset: Int get() = (itemView as? DividerOffsets)?.dividerRightOffset() ?: 0
}
