/*
 * Claims SkeletonLoaderItem entries, binds them to the skeleton loader layout, and starts the
 * placeholder animation each time a holder is bound.
 */
package com.quarolor.android.safe.databindingdelegatekit

import androidx.recyclerview.widget.RecyclerView
import com.quarolor.android.safe.databinding.recycler.adapter.delegate.DataBindingAdapterDelegate
import com.quarolor.android.safe.loading.SkeletonLoader

class SkeletonLoaderDelegate : DataBindingAdapterDelegate<SafeDataBindingItem>(
    R.layout.safe_databinding_item_skeleton_loader,
    BR.item
) {

    override fun isForViewType(item: SafeDataBindingItem): Boolean {
        return item is SkeletonLoaderItem
    }

    override fun onBindViewHolder(item: SafeDataBindingItem, holder: RecyclerView.ViewHolder) {
        // The base bind runs first; the safe cast then skips starting the animation when the root
        // view is not a SkeletonLoader.
        super.onBindViewHolder(item, holder)

        (holder.itemView as? SkeletonLoader)?.startAnimation()
    }
}
