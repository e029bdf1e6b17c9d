/*
 * Abstract adapter that owns the row list, sizes itself from that list, and replaces the whole
 * list on each update.
 */
package com.amazon.kfb.install.activityflows.base

import androidx.recyclerview.widget.RecyclerView

abstract class BaseRecyclerViewAdapter<T> : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    protected val items = mutableListOf<T>()

    /**
     * The list is cleared and then refilled, so duplicates are kept and an empty input empties the
     * adapter. Every row is redrawn before the update hook runs.
     */
    fun setItems(itemsList: List<T>) {
        items.clear()
        items.addAll(itemsList)
        notifyDataSetChanged()
        onItemsUpdated()
    }

    override fun getItemCount(): Int {
        return items.size
    }

    // Called after the items have been replaced and the adapter notified
    protected open fun onItemsUpdated() {
    }

    companion object
}
