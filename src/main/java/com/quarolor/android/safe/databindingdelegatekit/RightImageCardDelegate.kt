/*
 * Claims only RightImageCardItem entries and passes the right image card layout and BR.item
 * variable id to the base delegate.
 */
package com.quarolor.android.safe.databindingdelegatekit

import com.quarolor.android.safe.databinding.recycler.adapter.delegate.DataBindingAdapterDelegate

class RightImageCardDelegate : DataBindingAdapterDelegate<SafeDataBindingItem>(
        R.layout.safe_databinding_item_right_image_card,
        BR.item
) {
    override fun isForViewType(item: SafeDataBindingItem): Boolean {
        return item is RightImageCardItem
    }
}
