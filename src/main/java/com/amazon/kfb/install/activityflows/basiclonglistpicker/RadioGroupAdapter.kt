/*
 * Binds picker items to radio-button rows in a RecyclerView and tracks one selected position that
 * all view holders share. A row click records the new position through selectPosition and redraws
 * the old and new rows. When custom selection is allowed and the last row is clicked, it calls
 * onCustomItemSelected instead of onItemSelected. selectionStateLive reports whether any position
 * is selected, and each new item list resets the selection to -1.
 */
package com.amazon.kfb.install.activityflows.basiclonglistpicker

import android.content.res.ColorStateList
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.recyclerview.widget.RecyclerView
import com.amazon.kfb.install.R
import com.amazon.kfb.install.activityflows.base.BaseRecyclerViewAdapter
import com.amazon.kfb.install.util.setViewVisible
import com.quarolor.android.safe.cell.IconValueCell
import com.quarolor.safe.core.utils.getColorFromAttributes
import com.quarolor.safe.core.common.ClickAction

/** Adapter to render a single-selection radio button group. */
class RadioGroupAdapter(val allowCustomSelection: Boolean,
                        val onCustomItemSelected: ClickAction,
                        private val onItemSelected: ((Int) -> Unit)?) :
    BaseRecyclerViewAdapter<BasicLongListPickerViewModel.PickerItem>() {

    companion object {
        private const val RADIO_GROUP_VIEW_TYPE = 2
    }

    /**
     * -1 means nothing is selected; selectedItem then yields null through getOrNull.
     */
    private var selectedPosition: Int = -1

    private val selectionState = MutableLiveData(false)
    val selectionStateLive: LiveData<Boolean> = selectionState

    // Retrieve the selected item.
    val selectedItem get() = items.getOrNull(selectedPosition)

    /**
     * Clearing here keeps an old index from pointing into the new list; it also reports -1 to
     * onItemSelected. The exception is when custom selection is allowed and the list is empty,
     * since itemCount - 1 is then also -1.
     */
    override fun onItemsUpdated() {
        super.onItemsUpdated()
        selectPosition(-1)
    }

    override fun getItemCount(): Int {
        return items.size
    }

    override fun getItemViewType(position: Int): Int {
        // We only have one view type so we can always return the same marker.
        return RADIO_GROUP_VIEW_TYPE
    }

    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): RadioGroupViewHolder {
        return when (viewType) {
            RADIO_GROUP_VIEW_TYPE -> {
                val view =
                    LayoutInflater.from(viewGroup.context)
                        .inflate(R.layout.recycler_view_item_radio_button, viewGroup, false)
                RadioGroupViewHolder(view)
            }
            else -> {
                throw IllegalStateException("Unknown view type: $viewType")
            }
        }
    }

    fun selectPosition(position: Int) {
        selectedPosition = position
        selectionState.value = position >= 0
        // The last row is treated as the custom entry only when allowCustomSelection is set; e.g.
        // with 5 items, selecting 4 skips onItemSelected, while 0 to 3 invoke it.
        if (!allowCustomSelection || selectedPosition != (itemCount - 1)) onItemSelected?.invoke(position)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is RadioGroupViewHolder) {
            val item = items[position]
            // lastItemIndex is items.size - 1, so the holder can pick the divider style for the
            // final row.
            holder.bind(item, position, items.size - 1)
        } else {
            throw IllegalStateException("Invalid view holder: ${holder.javaClass.name}")
        }
    }

    inner class RadioGroupViewHolder(view: View) : RecyclerView.ViewHolder(view) {

        private val valueCell: IconValueCell = view.findViewById(R.id.recyclerViewRadioButton)
        private val partialDivider: View = view.findViewById(R.id.partialDivider)
        private val fullDivider: View = view.findViewById(R.id.fullDivider)

        init {
            // Deselect any previously selected radio buttons and select the new one.
            valueCell.setOnClickListener { v ->
                (v as? IconValueCell)?.setChecked(false)
                // The old position is saved before selectPosition overwrites it, so both the
                // previously checked row and the new one are rebound and their checked state
                // redrawn.
                val oldSelectedPosition = selectedPosition
                selectPosition(bindingAdapterPosition)
                notifyItemChanged(oldSelectedPosition)
                notifyItemChanged(selectedPosition)

                // Uses the same test as selectPosition, which skipped onItemSelected for this row,
                // so the custom row gets only this callback.
                if (allowCustomSelection && selectedPosition == itemCount-1) {
                    onCustomItemSelected.invoke()
                }
            }
        }

        /**
         * @param item - Item to display in this view holder.
         * @param position - Adapter position for this item.
         * @param lastItemIndex - Last possible position for this adapter's data.
         */
        fun bind(item: BasicLongListPickerViewModel.PickerItem, position: Int, lastItemIndex: Int) {
            with(valueCell) {
                // Checked state comes from the adapter's shared selectedPosition and not from the
                // view, so a recycled cell shows the correct state after rebinding.
                isChecked = position == selectedPosition
                setText(item.value)

                // Items that are not checkable are shown disabled
                isEnabled = item.checkable
                // Text colour follows the enabled state through theme attributes, so non-checkable
                // rows use the disabled content colour.
                val themeAttrId = if(isEnabled) R.attr.colorContentBase else R.attr.colorContentDisabled
                setTextColor(ColorStateList.valueOf(context.getColorFromAttributes(themeAttrId)))
            }

            // Enable one divider for all elements except the last one, which gets a full-line divider
            partialDivider.setViewVisible(position != lastItemIndex)
            fullDivider.setViewVisible(position == lastItemIndex)
        }
    }
}
