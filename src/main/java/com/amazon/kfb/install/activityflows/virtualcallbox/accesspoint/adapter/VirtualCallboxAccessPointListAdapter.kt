/*
 * Supplies the row holders for an access point list: the base adapter asks createItemViewHolder
 * for each new row, which inflates the callbox row layout and gives every holder the same click
 * listener passed to this adapter.
 */
package com.amazon.kfb.install.activityflows.virtualcallbox.accesspoint.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import com.amazon.kfb.install.R
import com.amazon.kfb.install.activityflows.accesspoint.list.adapter.AccessPointListAbstractAdapter
import com.amazon.kfb.install.activityflows.accesspoint.list.data.AccessPointListItem
import com.amazon.kfb.install.activityflows.base.BaseDataBindingViewHolder
import com.amazon.kfb.install.databinding.RecyclerViewItemVirtualcallboxAccessPointBinding

internal class VirtualCallboxAccessPointListAdapter(
    private val onItemClickListener: (
        item: AccessPointListItem, position: Int
    ) -> Unit
) :
    AccessPointListAbstractAdapter() {

    /**
     * The row is inflated against parent so its layout params resolve, with attachToRoot false
     * because the RecyclerView attaches item views itself.
     */
    override fun createItemViewHolder(parent: ViewGroup): BaseDataBindingViewHolder<AccessPointListItem> {
        return VirtualCallboxAccessPointItemViewHolder(
            DataBindingUtil.inflate<RecyclerViewItemVirtualcallboxAccessPointBinding>(
                LayoutInflater.from(parent.context),
                R.layout.recycler_view_item_virtualcallbox_access_point,
                parent,
                false
            ),
            onItemClickListener
        )
    }
}
