/*
 * Binds one AccessPointItem into a pre-swap list row: bind sets the item on the data binding,
 * applies it at once, sets the row's accessibility description from the item's string resource and
 * shows a check icon only when the item is ready. A click on the row calls the adapter's listener
 * with the item and the position that was passed to bind.
 */
package com.amazon.kfb.install.activityflows.replacedevice.checkaccesspoint.adapter

import android.view.View
import com.amazon.kfb.install.R
import com.amazon.kfb.install.activityflows.accesspoint.list.data.AccessPointListItem
import com.amazon.kfb.install.activityflows.base.BaseDataBindingViewHolder
import com.amazon.kfb.install.databinding.RecyclerViewItemPreSwapAccessPointBinding

class PreSwapAccessPointItemViewHolder(
    private val binding: RecyclerViewItemPreSwapAccessPointBinding,
    private val onItemClickListener: (AccessPointListItem.AccessPointItem, Int) -> Unit
) : BaseDataBindingViewHolder<AccessPointListItem>(binding) {

    companion object

    private lateinit var currentItem: AccessPointListItem.AccessPointItem

    private val rootView: View = binding.root

    private fun updateRightIcon() {
        binding.rightIconCell.rightIcon =
            if (currentItem.isReady) {
                rootView.context.getDrawable(R.drawable.ic_check)
            } else {
                null
            }
    }

    override fun bind(item: Any?, position: Int) {
        // bind requires an AccessPointItem; any other item, or null, throws on this cast.
        currentItem = item as AccessPointListItem.AccessPointItem
        binding.setAccessPointItem(currentItem)
        binding.apply {
            rootView.contentDescription = rootView.context.getString(currentItem.contentDescriptionId)
            executePendingBindings()
            updateRightIcon()
        }

        rootView.setOnClickListener {
            onItemClickListener(item, position)
        }
    }
}
