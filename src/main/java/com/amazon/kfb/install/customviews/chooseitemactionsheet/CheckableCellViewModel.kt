/*
 * Wraps one CheckableItem as a list cell. Every write to checked also updates the stored item's
 * checked flag, and checkEvents turns each checked value into an ItemCheck event.
 */
package com.amazon.kfb.install.customviews.chooseitemactionsheet

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.map
import com.amazon.kfb.install.data.proguardexempt.event.Event
import com.quarolor.android.safe.databindingdelegatekit.SafeDataBindingItem

internal class CheckableCellViewModel(item: CheckableItem) : SafeDataBindingItem {

	var item: CheckableItem = item
	val itemId = item.id
	val title: CharSequence = item.text
	val checked: MutableLiveData<Boolean> = object : MutableLiveData<Boolean>(item.checked) {
		override fun setValue(value: Boolean?) {
			// The item is copied before observers are notified, so checkEvents reads the updated
			// item. A null value counts as unchecked.
			this@CheckableCellViewModel.item = this@CheckableCellViewModel.item.copy(checked = value == true)
			super.setValue(value)
		}
	}

	val checkEvents: LiveData<Event<UiAction.ItemCheck>>
		get() = checked.map { Event(UiAction.ItemCheck(item)) }

}
