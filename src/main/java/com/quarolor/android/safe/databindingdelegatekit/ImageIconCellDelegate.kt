/*
 * Adapter delegate that pairs the image-icon cell layout with its BR.item binding variable for
 * list items.
 */
package com.quarolor.android.safe.databindingdelegatekit

import com.quarolor.android.safe.databinding.recycler.adapter.delegate.DataBindingAdapterDelegate

class ImageIconCellDelegate :
    DataBindingAdapterDelegate<SafeDataBindingItem>(
        R.layout.safe_databinding_item_image_icon_cell,
        BR.item
    ) {

    /**
     * Returns true only for ImageIconCellItem instances, false for every other item type.
     */
    override fun isForViewType(item: SafeDataBindingItem) = item is ImageIconCellItem
}
