/*
 * Routes items to adapter delegates by view type. Each added delegate is keyed by its insertion
 * order, and getItemViewType returns the key of the first delegate that claims an item. Holder
 * creation and binding then look up the delegate by that type, using fallbackAdapterDelegate when
 * no delegate is keyed there.
 */
package com.quarolor.android.safe.recycler.adapter.delegate

import android.view.ViewGroup

import androidx.collection.SparseArrayCompat
import androidx.recyclerview.widget.RecyclerView

class AdapterDelegateManager<T : Any, Holder : RecyclerView.ViewHolder> {

	var fallbackAdapterDelegate: AdapterDelegate<T, Holder>? = null

	private val delegates = SparseArrayCompat<AdapterDelegate<T, Holder>>()

	private fun resolveDelegate(viewType: Int): AdapterDelegate<T, Holder> = (delegates.get(viewType) ?: fallbackAdapterDelegate)
		?: throw IllegalStateException("No AdapterDelegate added for ViewType: $viewType")

	/**
	 * The key is the current count, so the third delegate added is stored under view type 2. The
	 * count may not reach the reserved fallback type.
	 */
	fun addDelegate(delegate: AdapterDelegate<T, Holder>) {
		val size = delegates.size()
		if (size == FALLBACK_DELEGATE_INDEX) {
			throw IllegalArgumentException("Too many delegates!")
		}
		delegates.put(size, delegate)
	}

	fun getDelegate(item: T): AdapterDelegate<T, Holder>? = (delegates.get(getItemViewType(item)) ?: fallbackAdapterDelegate)

	/**
	 * Keys run from 0 in insertion order, so the earliest added delegate that claims the item
	 * wins. Unclaimed items get the reserved fallback type, which no keyed delegate holds.
	 */
	fun getItemViewType(item: T): Int {
		val size = delegates.size()
		for (index in 0 until size) {
			if (delegates.valueAt(index).isForViewType(item)) {
				return delegates.keyAt(index)
			}
		}

		return if (fallbackAdapterDelegate != null) {
			FALLBACK_DELEGATE_INDEX
		} else {
			throw IllegalStateException("There is no AdapterDelegate to handle provided item: $item")
		}
	}

	/**
	 * Looks up the delegate by the type recorded on the holder, not by asking delegates about the
	 * item again.
	 */
	fun onBindViewHolder(item: T, viewHolder: Holder) {
		checkNotNull((delegates.get(viewHolder.itemViewType) ?: fallbackAdapterDelegate)) {
			"No AdapterDelegate added for ViewType: ${viewHolder.itemViewType}"
		}.onBindViewHolder(item, viewHolder)
	}

	fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder = resolveDelegate(viewType).onCreateViewHolder(parent)
}

private const val FALLBACK_DELEGATE_INDEX = Int.MAX_VALUE - 1
