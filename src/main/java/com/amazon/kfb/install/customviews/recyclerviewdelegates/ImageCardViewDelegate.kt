/*
 * Lets a delegating list adapter show image cards. It claims any item that is an
 * ImageCardViewItem, builds a full-width ImageCardView wrapped in an ImageCardViewHolder, and on
 * bind passes the item and the click callback to that holder.
 */
package com.amazon.kfb.install.customviews.recyclerviewdelegates

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.amazon.kfb.install.R
import com.quarolor.android.safe.card.ImageCardView
import com.quarolor.android.safe.recycler.adapter.delegate.AdapterDelegate

class ImageCardViewDelegate(
    private val action: ((ImageCardViewItem) -> Unit)
) : AdapterDelegate<Any, RecyclerView.ViewHolder> {

    override fun isForViewType(item: Any): Boolean = item is ImageCardViewItem

    override fun onCreateViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        return with(ImageCardView(parent.context)) {
            layoutParams = ViewGroup.MarginLayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            ).apply {
                // Left, top and right margins are spacing_0_75x and the bottom is zero, so cards
                // stacked vertically are separated by one gap each, not two.
                setMargins(
                    resources.getDimensionPixelSize(R.dimen.spacing_0_75x),
                    resources.getDimensionPixelSize(R.dimen.spacing_0_75x),
                    resources.getDimensionPixelSize(R.dimen.spacing_0_75x),
                    0
                )
            }
            ImageCardViewHolder(this)
        }
    }

    override fun onBindViewHolder(item: Any, holder: RecyclerView.ViewHolder) {
        when {
            // A mismatched holder or item is skipped rather than cast, so a wrong pairing leaves
            // the view unbound instead of throwing.
            holder !is ImageCardViewHolder -> {}
            item !is ImageCardViewItem -> {}
            else -> holder.bind(item, action)
        }
    }
}
