/*
 * Links IconValueCellItem entries to the icon value cell layout, passing BR.item as the binding
 * variable id.
 */
package com.quarolor.android.safe.databindingdelegatekit

import com.quarolor.android.safe.databinding.recycler.adapter.delegate.DataBindingAdapterDelegate

class IconValueCellDelegate: DataBindingAdapterDelegate<SafeDataBindingItem>(R.layout.safe_databinding_item_icon_value_cell, BR.item) {

    /**
     * Every other SafeDataBindingItem type returns false.
     */
    override fun isForViewType(item: SafeDataBindingItem): Boolean = item is IconValueCellItem
}
