/*
 * Renders each mount type as an image card and reports the tapped type through onItemClicked.
 * There is a single item kind. getItemViewType maps it to one view type id, onCreateViewHolder
 * inflates the card layout for that id, and onBindViewHolder fills the card. Any other item, view
 * type or holder throws IllegalStateException.
 */
package com.amazon.kfb.install.activityflows.devicemounttype

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.amazon.kfb.install.R
import com.amazon.kfb.install.activityflows.base.BaseRecyclerViewAdapter
import com.amazon.kfb.install.data.proguardexempt.model.DeviceMountType
import com.quarolor.android.safe.card.ImageCardView

class DeviceMountTypeItemAdapter(
    private val onItemClicked: (deviceMountType: DeviceMountType) -> Unit
) : BaseRecyclerViewAdapter<DeviceMountTypeItemAdapter.AdapterItem>() {

    /**
     * Adding a subclass needs new branches in getItemViewType and onCreateViewHolder, and a change
     * to the cast in onBindViewHolder.
     */
    sealed class AdapterItem {
        class DeviceMountTypeItem(val deviceMountType: DeviceMountType) : AdapterItem()
    }

    override fun getItemViewType(position: Int): Int {
        return when (val item = items[position]) {
            is AdapterItem.DeviceMountTypeItem -> FINAL_TEST_UNLOCK_ITEM_VIEW_ID
            else -> throw IllegalStateException("Item view type not supported: ${item::class.java.simpleName}")
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder !is DeviceMountTypeViewHolder) {
            throw IllegalStateException("Invalid view holder: ${holder.javaClass.name}")
        }
        // This cast holds only while DeviceMountTypeItem is the only subclass; any other item
        // would throw ClassCastException here.
        val adapterItem = items[position] as AdapterItem.DeviceMountTypeItem
        holder.bind(adapterItem.deviceMountType)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            FINAL_TEST_UNLOCK_ITEM_VIEW_ID -> DeviceMountTypeViewHolder.create(parent, onItemClicked)
            else -> throw IllegalStateException("Unknown view type: $viewType")
        }
    }

    class DeviceMountTypeViewHolder(
        private val view: ImageCardView,
        private val itemClick: (DeviceMountType) -> Unit,
    ) : RecyclerView.ViewHolder(view) {

        fun bind(deviceMountType: DeviceMountType) {
            val context = view.context
            view.image = context.getDrawable(deviceMountType.imageRes)
            view.text = context.getString(deviceMountType.descriptionRes)
            // Uses the enum constant name, for example "METAL_BOX", as the accessibility label.
            view.contentDescription = deviceMountType.name
            // The listener is replaced on every bind, so a recycled card always reports the item
            // it currently shows.
            view.setOnClickListener { itemClick(deviceMountType) }
        }

        companion object {
            fun create(parent: ViewGroup, onItemClicked: (deviceMountType: DeviceMountType) -> Unit) = DeviceMountTypeViewHolder(
                // The item layout's root view is an ImageCardView
                LayoutInflater.from(parent.context).inflate(
                    R.layout.view_final_test_unlock_item, parent, false
                ) as ImageCardView,
                onItemClicked
            )
        }
    }

    private companion object {
        /**
         * Shared by getItemViewType and onCreateViewHolder; the two must match or creation throws.
         */
        private const val FINAL_TEST_UNLOCK_ITEM_VIEW_ID = 2
    }
}
