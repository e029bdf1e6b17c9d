/*
 * Supplies the pre-swap row view holder to the shared access point adapter and hands each holder
 * the same click listener. The row layout is inflated with the parent used only for layout
 * parameters and attachToParent set to false, since the RecyclerView attaches the view itself.
 */
package com.amazon.kfb.install.activityflows.replacedevice.checkaccesspoint.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import com.amazon.kfb.install.R
import com.amazon.kfb.install.activityflows.accesspoint.list.adapter.AccessPointListAbstractAdapter
import com.amazon.kfb.install.activityflows.accesspoint.list.data.AccessPointListItem
import com.amazon.kfb.install.activityflows.base.BaseDataBindingViewHolder

class PreSwapAccessPointListAdapter(private val onItemClickListener: (AccessPointListItem.AccessPointItem, Int) -> Unit) :
    AccessPointListAbstractAdapter() {
    override fun createItemViewHolder(parent: ViewGroup): BaseDataBindingViewHolder<AccessPointListItem> {
        with(LayoutInflater.from(parent.context)) {
            return PreSwapAccessPointItemViewHolder(
                DataBindingUtil.inflate(
                    this,
                    R.layout.recycler_view_item_pre_swap_access_point,
                    parent,
                    false
                ), onItemClickListener
            )
        }
    }
}
