/*
 * Keeps the generated binding of an item view, so an item can be set as a layout variable and a
 * lifecycle owner attached.
 */
package com.quarolor.android.safe.databinding.recycler.adapter.delegate

import androidx.databinding.ViewDataBinding
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.RecyclerView

class DataBindingViewHolder(
    private val binding: ViewDataBinding
) : RecyclerView.ViewHolder(binding.root){

    fun bind(item: Any, variable: Int) {
        binding.setVariable(variable, item)
        // Applies bindings now rather than on the next frame, so a recycled view shows its new
        // item at once.
        binding.executePendingBindings()
    }

    fun setLifecycleOwner(lifecycleOwner: LifecycleOwner?){
        binding.lifecycleOwner = lifecycleOwner
    }
}
