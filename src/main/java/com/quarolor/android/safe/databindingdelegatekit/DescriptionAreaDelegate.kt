/*
 * Provides a recycler delegate that inflates the description area layout and binds each matching
 * item to the layout's item variable.
 */
package com.quarolor.android.safe.databindingdelegatekit

import com.quarolor.android.safe.databinding.recycler.adapter.delegate.DataBindingAdapterDelegate

/**
 * Description area for data binding recyclerview
 */
internal class DescriptionAreaDelegate : DataBindingAdapterDelegate<SafeDataBindingItem>(
    layoutResourceId = R.layout.safe_databinding_item_description_area,
    variableId = BR.item,
) {
    /**
     * Claims only DescriptionAreaItem instances and declines every other item type.
     */
    override fun isForViewType(item: SafeDataBindingItem) = item is DescriptionAreaItem
}
