/*
 * Shows the view model's list in a RecyclerView with two kinds of row. getItemViewType maps a
 * HeaderItem to VIEW_TYPE_HEADER and a TestUnlockItem to VIEW_TYPE_ITEM, and onCreateViewHolder
 * inflates the data-bound holder that matches that code. Only item holders receive the row and
 * status icon click listeners, and onBindViewHolder hands the item at each position to its
 * holder's bind.
 */
package com.amazon.kfb.install.activityflows.pocsignoff.testunlockdemo.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import com.amazon.kfb.install.R
import com.amazon.kfb.install.activityflows.base.BaseDataBindingRecyclerViewAdapter
import com.amazon.kfb.install.activityflows.base.BaseDataBindingViewHolder
import com.amazon.kfb.install.activityflows.pocsignoff.testunlockdemo.data.HeaderItem
import com.amazon.kfb.install.activityflows.pocsignoff.testunlockdemo.data.TestUnlockItem
import com.amazon.kfb.install.activityflows.pocsignoff.testunlockdemo.data.TestUnlockListItem

class TestUnlockDemoAdapter(
    private val itemClickListener: (TestUnlockItem, Int) -> Unit,
    private val itemIconClickListener: (TestUnlockItem, Int) -> Unit
) : BaseDataBindingRecyclerViewAdapter<TestUnlockListItem>() {

    override fun onBindViewHolder(holder: BaseDataBindingViewHolder<TestUnlockListItem>, position: Int) {
        items[position].let { item -> holder.bind(item, position) }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseDataBindingViewHolder<TestUnlockListItem> {
        return when (viewType) {
            VIEW_TYPE_HEADER -> TestUnlockHeaderViewHolder(
                DataBindingUtil.inflate(LayoutInflater.from(parent.context), R.layout.recycler_view_item_header, parent, false)
            )
            VIEW_TYPE_ITEM -> TestUnlockDemoViewHolder(
                DataBindingUtil.inflate(LayoutInflater.from(parent.context), R.layout.recycler_view_item_access_point_test_unlock_demo, parent, false),
                itemClickListener, itemIconClickListener
            )
            else -> {
                // Reached only if getItemViewType returns a code other than the two declared
                // below.
                throw IllegalStateException("Unknown view type: $viewType")
            }
        }
    }

    override fun getItemViewType(position: Int): Int {
        // Any other list entry type throws here, before a holder is created for it.
        return when (items[position]) {
            is HeaderItem -> { VIEW_TYPE_HEADER }
            is TestUnlockItem -> { VIEW_TYPE_ITEM }
            else -> throw IllegalStateException("Unsupported item type")
        }
    }
    companion object {
        /**
         * The values only need to differ from each other; getItemViewType and onCreateViewHolder
         * must use the same pair.
         */
        private const val VIEW_TYPE_HEADER = 1
        private const val VIEW_TYPE_ITEM = 2
    }
}
