/*
 * Abstract RecyclerView holder built on a data-binding layout's root view; subclasses fill each
 * row through bind with the item and its position.
 */
package com.amazon.kfb.install.activityflows.base

import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView
import com.quarolor.android.safe.cell.ItemCellDecorate

abstract class BaseDataBindingViewHolder<T>(private val binding: ViewDataBinding) : RecyclerView.ViewHolder(binding.root),
    ItemCellDecorate {

    abstract fun bind(item: Any?, position: Int)

}
