/*
 * Claims only SliderCellItem entries and passes the slider cell layout and BR.item variable id,
 * adding nothing at bind time.
 */
package com.quarolor.android.safe.databindingdelegatekit

import com.quarolor.android.safe.databinding.recycler.adapter.delegate.DataBindingAdapterDelegate

class SliderCellDelegate : DataBindingAdapterDelegate<SafeDataBindingItem>(
        R.layout.safe_databinding_item_slider_cell,
        BR.item
) {
    override fun isForViewType(item: SafeDataBindingItem): Boolean {
        return item is SliderCellItem
    }
}
