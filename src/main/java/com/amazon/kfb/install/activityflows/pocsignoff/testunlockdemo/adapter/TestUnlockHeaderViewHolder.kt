/*
 * Binds the header row: the HeaderItem's string resource id is resolved through the row's context
 * and set as the title, with pending bindings applied at once.
 */
package com.amazon.kfb.install.activityflows.pocsignoff.testunlockdemo.adapter

import com.amazon.kfb.install.activityflows.base.BaseDataBindingViewHolder
import com.amazon.kfb.install.activityflows.pocsignoff.testunlockdemo.data.HeaderItem
import com.amazon.kfb.install.activityflows.pocsignoff.testunlockdemo.data.TestUnlockListItem
import com.amazon.kfb.install.databinding.RecyclerViewItemHeaderBinding

class TestUnlockHeaderViewHolder(
    private val binding: RecyclerViewItemHeaderBinding
) : BaseDataBindingViewHolder<TestUnlockListItem>(binding) {
    private lateinit var headerItem: HeaderItem

    override fun bind(item: Any?, position: Int) {
        // The cast throws for any other type; the adapter creates this holder only for HeaderItem
        // rows.
        headerItem = item as HeaderItem

        binding.setTitle(binding.root.context.getString(headerItem.titleResId))

        binding.executePendingBindings()
    }
}
