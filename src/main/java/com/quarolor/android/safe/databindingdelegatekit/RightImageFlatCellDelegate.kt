/*
 * Claims only RightImageFlatCellItem entries and passes the flat cell layout and BR.item variable
 * id to the base delegate.
 */
package com.quarolor.android.safe.databindingdelegatekit

import com.quarolor.android.safe.databinding.recycler.adapter.delegate.DataBindingAdapterDelegate

class RightImageFlatCellDelegate : DataBindingAdapterDelegate<SafeDataBindingItem>(
        R.layout.safe_databinding_item_right_image_flat_cell,
        BR.item
) {
    override fun isForViewType(item: SafeDataBindingItem): Boolean {
        return item is RightImageFlatCellItem
    }
}
