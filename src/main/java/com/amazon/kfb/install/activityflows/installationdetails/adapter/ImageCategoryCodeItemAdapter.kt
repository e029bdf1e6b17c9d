/*
 * Feeds ImageCategoryCodeItem rows into a RecyclerView, giving every holder it creates the same
 * click callback and binding each holder to the item at its position.
 */
package com.amazon.kfb.install.activityflows.installationdetails.adapter

import android.view.ViewGroup
import com.amazon.kfb.install.activityflows.base.BaseDataBindingRecyclerViewAdapter
import com.amazon.kfb.install.activityflows.base.BaseDataBindingViewHolder
import com.amazon.kfb.install.activityflows.installationdetails.data.ImageCategoryCodeItem

class ImageCategoryCodeItemAdapter (
    private val onItemClickListener : (item : ImageCategoryCodeItem, position : Int) -> Unit
) : BaseDataBindingRecyclerViewAdapter<ImageCategoryCodeItem>() {

    override fun onBindViewHolder(holder: BaseDataBindingViewHolder<ImageCategoryCodeItem>, position: Int) {
        // The base adapter holds items, and the position must be inside its bounds.
        holder.bind(items[position], position)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseDataBindingViewHolder<ImageCategoryCodeItem> {
        return ImageCategoryCodeItemViewHolder.create(parent, onItemClickListener)
    }
}
