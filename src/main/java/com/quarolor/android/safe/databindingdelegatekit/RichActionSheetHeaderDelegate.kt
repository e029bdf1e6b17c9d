/*
 * Claims only RichActionSheetHeaderItem entries and passes the header layout and the BR.item
 * binding variable id to the base delegate.
 */
package com.quarolor.android.safe.databindingdelegatekit

import com.quarolor.android.safe.databinding.recycler.adapter.delegate.DataBindingAdapterDelegate

class RichActionSheetHeaderDelegate : DataBindingAdapterDelegate<SafeDataBindingItem>(
        R.layout.safe_databinding_item_rich_action_sheet_header,
        BR.item
) {
    override fun isForViewType(item: SafeDataBindingItem): Boolean {
        return item is RichActionSheetHeaderItem
    }
}
