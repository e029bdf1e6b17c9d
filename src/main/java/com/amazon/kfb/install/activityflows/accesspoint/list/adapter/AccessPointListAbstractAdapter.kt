/*
 * Routes a mixed list of headers and access point rows to two kinds of view holder:
 * getItemViewType maps each entry's subtype to a private view type, onCreateViewHolder turns that
 * type back into a holder, and onBindViewHolder hands the entry and its position to the holder's
 * bind. Subclasses supply only the access point holder.
 */
package com.amazon.kfb.install.activityflows.accesspoint.list.adapter

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.databinding.DataBindingUtil

import com.amazon.kfb.install.R
import com.amazon.kfb.install.activityflows.accesspoint.list.data.AccessPointListItem
import com.amazon.kfb.install.activityflows.accesspoint.list.data.AccessPointListItem.AccessPointItem
import com.amazon.kfb.install.activityflows.accesspoint.list.data.AccessPointListItem.HeaderItem
import com.amazon.kfb.install.activityflows.base.BaseDataBindingRecyclerViewAdapter
import com.amazon.kfb.install.activityflows.base.BaseDataBindingViewHolder
import com.amazon.kfb.install.databinding.RecyclerViewItemHeaderBinding

/**
 * Specified adapter to be used in the Access Point List.
 *
 * This class creates the header view holders; the view holder for access point items
 * has to be defined on inheriting classes.
 */
abstract class AccessPointListAbstractAdapter :
    BaseDataBindingRecyclerViewAdapter<AccessPointListItem>() {
    protected open fun createHeaderViewHolder(parent: ViewGroup): BaseDataBindingViewHolder<AccessPointListItem> {
        // The parent is passed only for layout params; attachment stays false because the
        // RecyclerView attaches the view itself.
        val binding = DataBindingUtil.inflate<RecyclerViewItemHeaderBinding>(
            LayoutInflater.from(parent.context),
            R.layout.recycler_view_item_header,
            parent,
            false
        )
        return DataBindingHeaderViewHolder(binding)
    }

    abstract fun createItemViewHolder(parent: ViewGroup): BaseDataBindingViewHolder<AccessPointListItem>

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): BaseDataBindingViewHolder<AccessPointListItem> {
        // Any type other than the two constants throws IllegalStateException through error.
        return when (viewType) {
            VIEW_TYPE_HEADER -> createHeaderViewHolder(parent)
            VIEW_TYPE_ACCESS_POINT -> createItemViewHolder(parent)
            else -> error("Unknown view type: $viewType")
        }
    }

    override fun getItemViewType(position: Int): Int {
        // The when has no else because AccessPointListItem is sealed; a new direct subtype will
        // not compile until it is mapped here.
        return when (items[position]) {
            is AccessPointItem -> VIEW_TYPE_ACCESS_POINT
            is HeaderItem -> VIEW_TYPE_HEADER
        }
    }

    override fun onBindViewHolder(
        holder: BaseDataBindingViewHolder<AccessPointListItem>,
        position: Int
    ) {
        holder.bind(items[position], position)
    }

    companion object {
        /**
         * These values only need to be distinct; they never leave this class.
         */
        private const val VIEW_TYPE_HEADER = 1
        private const val VIEW_TYPE_ACCESS_POINT = 2
    }
}
