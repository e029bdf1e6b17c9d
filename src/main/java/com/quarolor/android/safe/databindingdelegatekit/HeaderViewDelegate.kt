/*
 * Pairs the header view layout and its item binding variable with a check that accepts only
 * HeaderViewItem entries.
 */
package com.quarolor.android.safe.databindingdelegatekit

import com.quarolor.android.safe.databinding.recycler.adapter.delegate.DataBindingAdapterDelegate

/**
 * Delegate for binding the [HeaderViewItem].
 */
class HeaderViewDelegate: DataBindingAdapterDelegate<SafeDataBindingItem>(R.layout.safe_databinding_item_header_view, BR.item) {

    /**
     * Any other SafeDataBindingItem type yields false here.
     */
    override fun isForViewType(item: SafeDataBindingItem): Boolean = item is HeaderViewItem
}
