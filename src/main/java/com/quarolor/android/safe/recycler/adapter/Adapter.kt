/*
 * A RecyclerView adapter over a plain list that hands view type choice, holder creation and
 * binding to an AdapterDelegateManager, looking items up by position. Delegates are registered
 * through chained calls. setItems swaps the whole list and redraws every row without diffing.
 */
package com.quarolor.android.safe.recycler.adapter

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.quarolor.android.safe.recycler.adapter.delegate.AdapterDelegate
import com.quarolor.android.safe.recycler.adapter.delegate.AdapterDelegateManager

open class Adapter<T : Any, Holder : RecyclerView.ViewHolder> @JvmOverloads constructor(
    initialItems: List<T> = emptyList(),
) : RecyclerView.Adapter<Holder>() {

    private var items: List<T> = initialItems

    private val manager = AdapterDelegateManager<T, Holder>()

    fun addDelegate(delegate: AdapterDelegate<in T, Holder>): Adapter<T, Holder> {
        manager.addDelegate(delegate)
        return this
    }

    override fun getItemCount() = items.size

    /**
     * The view type is chosen from the item itself, and the manager later gets that same number in
     * onCreateViewHolder to build the matching holder.
     */
    override fun getItemViewType(position: Int): Int = manager.getItemViewType(items[position])

    override fun onBindViewHolder(holder: Holder, position: Int) {
        manager.onBindViewHolder(items[position], holder)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder =
        manager.onCreateViewHolder(parent, viewType)

    fun setFallbackDelegate(delegate: AdapterDelegate<in T, Holder>): Adapter<T, Holder> {
        manager.fallbackAdapterDelegate = delegate
        return this
    }

    fun setItems(newItems: List<T>) {
        items = newItems
        notifyDataSetChanged()
    }
}
