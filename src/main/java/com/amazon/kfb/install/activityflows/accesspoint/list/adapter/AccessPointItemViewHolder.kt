/*
 * Shows one access point row: bind stores the list item, pushes it into the generated binding,
 * sets the icon and accessibility text, flushes the binding and then wires row clicks to the
 * callback with that item and its position.
 */
package com.amazon.kfb.install.activityflows.accesspoint.list.adapter

import android.view.View

import com.amazon.kfb.install.R
import com.amazon.kfb.install.activityflows.accesspoint.list.data.AccessPointListItem
import com.amazon.kfb.install.activityflows.accesspoint.list.data.AccessPointListItem.AccessPointItem
import com.amazon.kfb.install.activityflows.base.BaseDataBindingViewHolder
import com.amazon.kfb.install.databinding.RecyclerViewItemAccessPointBinding

class AccessPointItemViewHolder(
    private val binding: RecyclerViewItemAccessPointBinding,
    private val onItemClickListener: (AccessPointItem, Int) -> Unit
) : BaseDataBindingViewHolder<AccessPointListItem>(binding) {

    private lateinit var item: AccessPointItem
    private val rootView: View = binding.root

    /**
     * Falls back to the placeholder drawable when the item has no image URI.
     */
    private fun updateImage() {
        // Clearing first forces the view to reload an image from the same URI
        item.imageUri?.let {
            binding.iconImageView.setImageURI(null)
            binding.iconImageView.setImageURI(it)
        } ?: binding.iconImageView.setImageResource(R.drawable.ic_access_point_placeholder)
    }

    /**
     * Casts without a check, so a header or any other non-AccessPointItem value throws
     * ClassCastException; the adapter's view type routing keeps that from happening.
     */
    override fun bind(item: Any?, position: Int) {
        val item = (item as AccessPointItem).also {
            this.item = it
        }

        binding.setAccessPointItem(this.item)
        updateImage()
        rootView.contentDescription = rootView.context.getString(item.contentDescriptionId)

        binding.executePendingBindings()

        rootView.setOnClickListener {
            onItemClickListener.invoke(item, position)
        }
    }

    companion object
}
