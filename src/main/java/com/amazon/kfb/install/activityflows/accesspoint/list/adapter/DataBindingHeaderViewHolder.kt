/*
 * Header row holder that casts the bound entry to HeaderItem, copies its text into the binding's
 * title and flushes the binding at once.
 */
package com.amazon.kfb.install.activityflows.accesspoint.list.adapter

import com.amazon.kfb.install.activityflows.accesspoint.list.data.AccessPointListItem
import com.amazon.kfb.install.activityflows.accesspoint.list.data.AccessPointListItem.HeaderItem
import com.amazon.kfb.install.activityflows.base.BaseDataBindingViewHolder
import com.amazon.kfb.install.databinding.RecyclerViewItemHeaderBinding

/**
 * This class binds the headerText of a HeaderItem to the View.
 */
class DataBindingHeaderViewHolder(private val binding: RecyclerViewItemHeaderBinding) :
    BaseDataBindingViewHolder<AccessPointListItem>(binding) {

    private lateinit var headerItem: HeaderItem

    /**
     * A non-header entry throws ClassCastException; executePendingBindings makes a recycled row
     * show the new title before the next frame.
     */
    override fun bind(item: Any?, position: Int) {
        val headerItem = (item as HeaderItem).also {
            this.headerItem = it
        }

        binding.setTitle(headerItem.headerText)

        binding.executePendingBindings()
    }
}
