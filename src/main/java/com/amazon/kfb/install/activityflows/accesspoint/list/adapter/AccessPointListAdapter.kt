/*
 * Concrete list adapter that supplies the access point row holder and passes the click callback
 * into every holder it creates, so one listener serves all rows.
 */
package com.amazon.kfb.install.activityflows.accesspoint.list.adapter

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.databinding.DataBindingUtil

import com.amazon.kfb.install.R
import com.amazon.kfb.install.activityflows.accesspoint.list.data.AccessPointListItem
import com.amazon.kfb.install.activityflows.accesspoint.list.data.AccessPointListItem.AccessPointItem
import com.amazon.kfb.install.activityflows.base.BaseDataBindingViewHolder
import com.amazon.kfb.install.databinding.RecyclerViewItemAccessPointBinding

/**
 * Specified adapter to be used in the Access Point List
 *
 * Clicking an item will fire the onItemClickListener.
 *
 */
class AccessPointListAdapter(
    private val onItemClickListener: (AccessPointItem, Int) -> Unit
) : AccessPointListAbstractAdapter() {
    override fun createItemViewHolder(parent: ViewGroup): BaseDataBindingViewHolder<AccessPointListItem> {
        // Inflated unattached, like the header row, since the RecyclerView adds the view; the
        // holder then gets the binding and the shared callback, which it calls with its item and
        // bound position.
        val binding = DataBindingUtil.inflate<RecyclerViewItemAccessPointBinding>(
            LayoutInflater.from(parent.context),
            R.layout.recycler_view_item_access_point,
            parent,
            false
        )
        return AccessPointItemViewHolder(binding, onItemClickListener)
    }
}
