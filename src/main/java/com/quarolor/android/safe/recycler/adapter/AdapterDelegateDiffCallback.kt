/*
 * Lets DiffUtil compare items by asking the delegate that the manager picks for the old item. If
 * no delegate matches, both checks return false, so the item is treated as removed and re-added.
 */
package com.quarolor.android.safe.recycler.adapter

import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.quarolor.android.safe.recycler.adapter.delegate.AdapterDelegateManager

class AdapterDelegateDiffCallback<T : Any, Holder : RecyclerView.ViewHolder>(
    private val manager: AdapterDelegateManager<T, Holder>
) : DiffUtil.ItemCallback<T>() {
    override fun areItemsTheSame(oldItem: T, newItem: T): Boolean {
        return manager.getDelegate(oldItem)?.areItemsTheSame(oldItem, newItem) == true
    }

    override fun areContentsTheSame(oldItem: T, newItem: T): Boolean {
        return manager.getDelegate(oldItem)?.areContentsTheSame(oldItem, newItem) == true
    }
}
