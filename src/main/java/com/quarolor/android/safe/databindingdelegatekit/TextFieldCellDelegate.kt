/*
 * Supplies the text field cell layout for list items, built with the item binding variable id.
 */
package com.quarolor.android.safe.databindingdelegatekit

import com.quarolor.android.safe.databinding.recycler.adapter.delegate.DataBindingAdapterDelegate

class TextFieldCellDelegate : DataBindingAdapterDelegate<SafeDataBindingItem>(
    R.layout.safe_databinding_item_text_field_cell,
    BR.item
) {
    /**
     * Only TextFieldCellItem instances match; any other item falls to other delegates.
     */
    override fun isForViewType(item: SafeDataBindingItem): Boolean =
        item is TextFieldCellItem
}
