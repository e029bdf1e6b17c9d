/*
 * Holds one ImageCardView and fills it from an ImageCardViewItem, resolving each value through the
 * view's context.
 */
package com.amazon.kfb.install.customviews.recyclerviewdelegates

import androidx.recyclerview.widget.RecyclerView
import com.quarolor.android.safe.card.ImageCardView
import com.quarolor.android.safe.cell.ItemCellDecorate

class ImageCardViewHolder(private val cellView: ImageCardView) : RecyclerView.ViewHolder(cellView), ItemCellDecorate {

    fun bind(item: ImageCardViewItem, action: (ImageCardViewItem) -> Unit) {
        with(cellView) {
            text = item.getText(context)
            subText = item.getSubText(context)
            image = item.getImage(context)
            // Each bind replaces the listener, so a recycled card reports only the item it
            // currently shows.
            setOnClickListener { action(item) }
        }
    }
}
