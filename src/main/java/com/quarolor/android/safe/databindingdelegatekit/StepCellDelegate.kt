/*
 * Supplies the step cell layout for list items, built with the item binding variable id.
 */
package com.quarolor.android.safe.databindingdelegatekit

import com.quarolor.android.safe.databinding.recycler.adapter.delegate.DataBindingAdapterDelegate

class StepCellDelegate : DataBindingAdapterDelegate<SafeDataBindingItem>(
    R.layout.safe_databinding_item_step_cell,
    BR.item
) {
    /**
     * Only StepCellItem instances match; any other item falls to other delegates.
     */
    override fun isForViewType(item: SafeDataBindingItem): Boolean =
        item is StepCellItem
}
