/*
 * Binds each CheckableCellViewModel in the action sheet list to the checkable-cell layout through
 * the data-binding adapter.
 */
package com.amazon.kfb.install.customviews.chooseitemactionsheet

import com.amazon.kfb.install.R
import com.quarolor.android.safe.databinding.recycler.adapter.delegate.DataBindingAdapterDelegate
import com.quarolor.android.safe.databindingdelegatekit.SafeDataBindingItem

class CheckableCellDelegate : DataBindingAdapterDelegate<SafeDataBindingItem>(R.layout.item_rich_actionsheet_checkable_cell,
	10) {

	/**
	 * Claims only checkable cells, so header items go to the other delegate.
	 */
	override fun isForViewType(item: SafeDataBindingItem): Boolean = item is CheckableCellViewModel

}
