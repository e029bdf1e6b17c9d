/*
 * Defines the contract for one kind of item in a delegated RecyclerView adapter: claiming items,
 * creating and binding holders, and answering diff checks.
 */
package com.quarolor.android.safe.recycler.adapter.delegate

import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

interface AdapterDelegate<in T : Any, Holder : RecyclerView.ViewHolder> {

	fun isForViewType(item: T): Boolean

	fun onCreateViewHolder(parent: ViewGroup): Holder

	fun onBindViewHolder(item: T, holder: RecyclerView.ViewHolder)

	fun areContentsTheSame(oldItem: T, newItem: T): Boolean = true

	/**
	 * By default, two items are the same only if this delegate claims both and they are equal.
	 */
	fun areItemsTheSame(oldItem: T, newItem: T): Boolean = isForViewType(oldItem) && isForViewType(newItem) && oldItem == newItem
}
