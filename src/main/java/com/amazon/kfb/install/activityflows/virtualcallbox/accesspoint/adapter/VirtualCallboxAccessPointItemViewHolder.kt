/*
 * Shows one access point row: bind stores the item, sets the row's accessibility description,
 * fills the icon cell with an icon, the device friendly name and the access point name, and sends
 * row clicks to the adapter's listener.
 */
package com.amazon.kfb.install.activityflows.virtualcallbox.accesspoint.adapter

import android.graphics.drawable.Drawable
import android.view.View
import com.amazon.kfb.install.R
import com.amazon.kfb.install.activityflows.accesspoint.list.data.AccessPointListItem
import com.amazon.kfb.install.activityflows.base.BaseDataBindingViewHolder
import com.amazon.kfb.install.databinding.RecyclerViewItemVirtualcallboxAccessPointBinding

internal class VirtualCallboxAccessPointItemViewHolder(
    private val binding: RecyclerViewItemVirtualcallboxAccessPointBinding,
    private val onItemClickListener: (item: AccessPointListItem, position: Int) -> Unit,
) : BaseDataBindingViewHolder<AccessPointListItem>(binding) {

    /**
     * Set by each bind call; loadIcon and bindContent read it, so they must not run before the
     * first bind.
     */
    private lateinit var item: AccessPointListItem.AccessPointItem
    private val rootView: View = binding.root

    /**
     * With no image URI the placeholder drawable is used; otherwise the image is decoded from the
     * URI's file path, and createFromPath gives null when that file can't be decoded.
     */
    private fun loadIcon() : Drawable? {
        val uri = item.imageUri
        return if (uri == null) {
            binding.root.context.getDrawable(R.drawable.ic_access_point_placeholder)
        } else {
            Drawable.createFromPath(uri.path)
        }
    }

    private fun bindContent() {
        binding.imageIconCell.apply {
            icon = loadIcon()
            iconSize = 0
            text = item.deviceFriendlyName
            subText = item.accessPointName
        }
    }

    override fun bind(item: Any?, position: Int) {

        // Only AccessPointItem entries may reach this holder; any other type, or null, throws
        // ClassCastException here.
        this.item = item as AccessPointListItem.AccessPointItem
        rootView.contentDescription = rootView.context.getString(this.item.contentDescriptionId)
        binding.executePendingBindings()
        bindContent()

        // Replaced on every bind, so a recycled row reports the item and position of its latest
        // binding.
        rootView.setOnClickListener { onItemClickListener(item, position) }
    }

    companion object
}
