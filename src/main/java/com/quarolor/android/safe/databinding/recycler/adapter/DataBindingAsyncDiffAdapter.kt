/*
 * An async-diffing RecyclerView adapter whose holders wrap data-binding layouts, with a default
 * diff callback built from the delegate manager. After the base class creates a holder, it gives
 * that holder's binding a lifecycle owner so LiveData in item layouts can update.
 */
package com.quarolor.android.safe.databinding.recycler.adapter

import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.DiffUtil
import com.quarolor.android.safe.databinding.recycler.adapter.delegate.DataBindingViewHolder
import com.quarolor.android.safe.recycler.adapter.AdapterDelegateDiffCallback
import com.quarolor.android.safe.recycler.adapter.AsyncDiffAdapter
import com.quarolor.android.safe.recycler.adapter.delegate.AdapterDelegateManager

open class DataBindingAsyncDiffAdapter<T : Any>(
    manager: AdapterDelegateManager<T, DataBindingViewHolder> = AdapterDelegateManager(),
    diffCallback: DiffUtil.ItemCallback<T> = AdapterDelegateDiffCallback(manager),
    private val lifecycleOwner: LifecycleOwner? = null
) : AsyncDiffAdapter<T, DataBindingViewHolder>(manager, diffCallback) {

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): DataBindingViewHolder {
        val viewHolder = super.onCreateViewHolder(parent, viewType)
        // The constructor's owner wins; otherwise the owner of a binding found from the parent
        // view is used, and null if none exists.
        val owner = lifecycleOwner ?: DataBindingUtil.findBinding<ViewDataBinding>(parent)?.lifecycleOwner
        viewHolder.setLifecycleOwner(owner)
        return viewHolder
    }
}
