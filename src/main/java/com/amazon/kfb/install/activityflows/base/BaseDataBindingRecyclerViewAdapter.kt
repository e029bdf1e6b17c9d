package com.amazon.kfb.install.activityflows.base

import androidx.recyclerview.widget.RecyclerView

/**
 * Base class for RecyclerView list adapters with data binding
 */
abstract class BaseDataBindingRecyclerViewAdapter<T> : RecyclerView.Adapter<BaseDataBindingViewHolder<T>>() {

    protected val items: MutableList<T> = mutableListOf()

    override fun getItemCount(): Int {
        return items.size
    }

    /**
     * Replaces the current [items] with [itemsList]
     */
    fun replaceItems(itemsList: List<T>) {
        // The elements are copied into the internal list, so later changes to itemsList do not
        // affect it. An empty list clears every row.
        items.clear()
        items.addAll(itemsList)
        notifyDataSetChanged()
    }
}
