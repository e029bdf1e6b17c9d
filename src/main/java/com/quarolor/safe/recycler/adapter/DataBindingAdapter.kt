/*
 * Creates data-binding view holders through the base adapter and gives each one a lifecycle owner,
 * taken from the constructor or else from the binding attached to the parent view.
 */
package com.quarolor.safe.recycler.adapter

import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.LifecycleOwner
import com.quarolor.android.safe.databinding.recycler.adapter.delegate.DataBindingViewHolder
import com.quarolor.android.safe.recycler.adapter.Adapter

open class DataBindingAdapter<T : Any>(
    items: List<T> = emptyList(),
    private val lifecycleOwner: LifecycleOwner? = null
) :
    Adapter<T, DataBindingViewHolder>(items) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DataBindingViewHolder {
        return (super.onCreateViewHolder(parent, viewType) as DataBindingViewHolder).apply {
            // Falls back to the lifecycle owner of the parent's binding
            val lifecycleOwnerToSet = lifecycleOwner ?: DataBindingUtil.findBinding<ViewDataBinding>(
                parent
            )?.lifecycleOwner
            // When neither source yields an owner, null is passed.
            setLifecycleOwner(lifecycleOwnerToSet)
        }
    }
}
