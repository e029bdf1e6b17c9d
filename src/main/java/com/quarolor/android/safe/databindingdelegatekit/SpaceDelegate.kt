/*
 * Supplies the space row layout for list items, built with the item binding variable id.
 */
package com.quarolor.android.safe.databindingdelegatekit

import com.quarolor.android.safe.databinding.recycler.adapter.delegate.DataBindingAdapterDelegate

internal class SpaceDelegate : DataBindingAdapterDelegate<SafeDataBindingItem>(
    R.layout.safe_databinding_item_space_view,
    BR.item
) {
    /**
     * The type check means the single SpaceItem object is the only item this handles.
     */
    override fun isForViewType(item: SafeDataBindingItem): Boolean =
        item is SpaceItem
}
