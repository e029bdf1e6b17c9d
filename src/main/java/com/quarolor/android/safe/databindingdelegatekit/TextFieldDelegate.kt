/*
 * Binds matching items to the text-field layout through the item binding variable.
 */
package com.quarolor.android.safe.databindingdelegatekit

import com.quarolor.android.safe.databinding.recycler.adapter.delegate.DataBindingAdapterDelegate

class TextFieldDelegate :
    DataBindingAdapterDelegate<SafeDataBindingItem>(R.layout.safe_databinding_item_text_field, BR.item) {

    override fun isForViewType(item: SafeDataBindingItem): Boolean {
        // Claims only TextFieldItem instances; other SafeDataBindingItem types fall through to
        // other delegates.
        return item is TextFieldItem
    }
}
