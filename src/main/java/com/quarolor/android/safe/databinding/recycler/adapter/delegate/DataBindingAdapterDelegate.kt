/*
 * Base delegate for one item type that inflates a data-binding layout and binds each item to a
 * single layout variable. Subclasses supply the rest of the AdapterDelegate contract. Creating a
 * holder wraps the binding, and binding sets variableId to the item.
 */
package com.quarolor.android.safe.databinding.recycler.adapter.delegate

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.annotation.AnyRes
import androidx.annotation.LayoutRes
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView
import com.quarolor.android.safe.recycler.adapter.delegate.AdapterDelegate

abstract class DataBindingAdapterDelegate<T : Any>(
    @LayoutRes private val layoutResourceId: Int,
    @AnyRes private val variableId: Int
) : AdapterDelegate<T, DataBindingViewHolder> {

    override fun onCreateViewHolder(
        parent: ViewGroup
    ): DataBindingViewHolder {
        // attachToParent is false because RecyclerView attaches item views itself; parent still
        // supplies layout params.
        val binding = DataBindingUtil.inflate<ViewDataBinding>(
            LayoutInflater.from(parent.context),
            layoutResourceId,
            parent,
            false
        )
        return DataBindingViewHolder(binding)
    }

    override fun onBindViewHolder(
        item: T,
        holder: RecyclerView.ViewHolder
    ) {
        // Holders of any other type are skipped without error.
        if (holder is DataBindingViewHolder) {
            holder.bind(item, variableId)
        }
    }
}
