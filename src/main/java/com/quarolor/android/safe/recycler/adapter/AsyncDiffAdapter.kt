/*
 * Works like Adapter but is built on ListAdapter, so new lists go through submitList and are
 * diffed off the main thread before rows update. Items are read through getItem, and the manager
 * handles view types, holder creation and binding.
 */
package com.quarolor.android.safe.recycler.adapter

import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.quarolor.android.safe.recycler.adapter.delegate.AdapterDelegate
import com.quarolor.android.safe.recycler.adapter.delegate.AdapterDelegateManager

open class AsyncDiffAdapter<T : Any, Holder : RecyclerView.ViewHolder> @JvmOverloads constructor(
    private val manager: AdapterDelegateManager<T, Holder> = AdapterDelegateManager(),
    diffCallback: DiffUtil.ItemCallback<T> = AdapterDelegateDiffCallback(manager)
) : ListAdapter<T, Holder>(diffCallback) {

    fun addDelegate(delegate: AdapterDelegate<in T, Holder>): AsyncDiffAdapter<T, Holder> {
        manager.addDelegate(delegate)
        return this
    }

    /**
     * getItem reads the list ListAdapter currently displays, so positions match the last applied
     * diff.
     */
    override fun getItemViewType(position: Int): Int = manager.getItemViewType(getItem(position))

    override fun onBindViewHolder(holder: Holder, position: Int) {
        manager.onBindViewHolder(getItem(position), holder)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder =
        manager.onCreateViewHolder(parent, viewType)

    fun setFallbackDelegate(delegate: AdapterDelegate<in T, Holder>): AsyncDiffAdapter<T, Holder> {
        manager.fallbackAdapterDelegate = delegate
        return this
    }
}
