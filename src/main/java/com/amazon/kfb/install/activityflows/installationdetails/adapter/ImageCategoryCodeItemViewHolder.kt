/*
 * Inflates, binds and forwards taps for one row of the image category list. create inflates the
 * row layout without attaching it to the parent and builds the holder. bind then pushes the item
 * into the binding and sets a click listener that passes the item and its position to the
 * callback.
 */
package com.amazon.kfb.install.activityflows.installationdetails.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import com.amazon.kfb.install.R
import com.amazon.kfb.install.activityflows.base.BaseDataBindingViewHolder
import com.amazon.kfb.install.activityflows.installationdetails.data.ImageCategoryCodeItem
import com.amazon.kfb.install.databinding.RecyclerViewItemInstallationDetailsDeviceImageCategoryBinding

class ImageCategoryCodeItemViewHolder(
    binding : RecyclerViewItemInstallationDetailsDeviceImageCategoryBinding,
    private val onItemClickListener : (item : ImageCategoryCodeItem, position : Int) -> Unit
) : BaseDataBindingViewHolder<ImageCategoryCodeItem>(binding) {
    companion object {
        fun create(parent: ViewGroup, onItemClickListener: (item: ImageCategoryCodeItem, position: Int) -> Unit): ImageCategoryCodeItemViewHolder {
            val binding = DataBindingUtil.inflate<ViewDataBinding>(
                LayoutInflater.from(parent.context),
                R.layout.recycler_view_item_installation_details_device_image_category,
                parent, false)

            // The cast throws ClassCastException if the inflated layout does not produce the row's
            // generated binding class.
            return ImageCategoryCodeItemViewHolder(binding as RecyclerViewItemInstallationDetailsDeviceImageCategoryBinding, onItemClickListener)
        }
    }

    private lateinit var item: ImageCategoryCodeItem

    private val binding: RecyclerViewItemInstallationDetailsDeviceImageCategoryBinding = binding

    private val root: View = binding.root

    override fun bind(item: Any?, position: Int) {
        this.item = item as ImageCategoryCodeItem
        binding.setImageCategoryItem(this.item)
        // Runs the binding at once rather than on the next frame, so a recycled row does not
        // briefly show its previous item.
        binding.executePendingBindings()
        // Each bind replaces the listener, so a recycled row reports the item and position from
        // its latest bind.
        root.setOnClickListener { onRootClick(item, position, it) }
    }

    private fun onRootClick(item: ImageCategoryCodeItem, position: Int, view: View) {
        onItemClickListener.invoke(item, position)
    }
}
