/*
 * Links ImageActionCellItem entries to the image action cell layout, with BR.item given to the
 * base delegate as the binding variable id.
 */
package com.quarolor.android.safe.databindingdelegatekit

import com.quarolor.android.safe.databinding.recycler.adapter.delegate.DataBindingAdapterDelegate

/**
 * Delegate for binding the [ImageActionCellItem].
 */
class ImageActionCellDelegate: DataBindingAdapterDelegate<SafeDataBindingItem>(R.layout.safe_databinding_item_image_action_cell, BR.item) {

    /**
     * The type check returns false for every other SafeDataBindingItem.
     */
    override fun isForViewType(item: SafeDataBindingItem): Boolean = item is ImageActionCellItem
}
