/*
 * Provides a recycler delegate that inflates the callout card layout and binds each matching item
 * to the layout's item variable.
 */
package com.quarolor.android.safe.databindingdelegatekit

import com.quarolor.android.safe.databinding.recycler.adapter.delegate.DataBindingAdapterDelegate

/**
 * Callout card for data binding recyclerview
 */
internal class CalloutCardDelegate : DataBindingAdapterDelegate<SafeDataBindingItem>(
    layoutResourceId = R.layout.safe_databinding_item_callout_card,
    variableId = BR.item,
) {
    /**
     * Claims only CalloutCardItem instances and declines every other item type.
     */
    override fun isForViewType(item: SafeDataBindingItem) = item is CalloutCardItem
}
