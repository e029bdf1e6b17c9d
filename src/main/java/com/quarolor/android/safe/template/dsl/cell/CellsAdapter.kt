/*
 * Shows a list of CellConfig objects in a RecyclerView and ties each config subclass to a view
 * type, a layout and a holder class. getItemViewType picks the type from the config's class, and
 * onCreateViewHolder inflates the matching layout. onBindViewHolder then passes the config to its
 * applyTo extension for that view.
 */
package com.quarolor.android.safe.template.dsl.cell

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.quarolor.android.safe.button.TextButton
import com.quarolor.android.safe.cell.IconValueCell
import com.quarolor.android.safe.header.HeaderView
import com.quarolor.android.safe.template.R

/**
 * These view type ids must stay distinct, because onCreateViewHolder uses them to choose the
 * layout.
 */
private const val VIEW_TYPE_HEADER = 0
private const val VIEW_TYPE_ICON_VALUE_CELL = 1
private const val VIEW_TYPE_TEXT_BUTTON = 2

internal class CellsAdapter() : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    internal var cells: List<CellConfig> = emptyList()
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    override fun getItemCount(): Int = cells.size

    /**
     * Only the three known subclasses map to a type. Any other CellConfig throws
     * IllegalStateException here.
     */
    override fun getItemViewType(position: Int) = when (cells[position]) {
        is HeaderCellConfig -> VIEW_TYPE_HEADER
        is IconValueCellConfig -> VIEW_TYPE_ICON_VALUE_CELL
        is TextButtonCellConfig -> VIEW_TYPE_TEXT_BUTTON
        else -> error("Unsupported view type")
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        when (viewType) {
            VIEW_TYPE_HEADER -> HeaderViewHolder(
                LayoutInflater.from(parent.context)
                    .inflate(R.layout.template_item_header_view, parent, false)
            )

            VIEW_TYPE_ICON_VALUE_CELL -> IconValueCellViewHolder(
                LayoutInflater.from(parent.context)
                    .inflate(R.layout.template_item_icon_value_cell, parent, false)
            )

            VIEW_TYPE_TEXT_BUTTON -> TextButtonViewHolder(
                LayoutInflater.from(parent.context)
                    .inflate(R.layout.template_item_text_button_cell, parent, false)
            )

            else -> error("Unsupported view type")
        }

    /**
     * Views are cast with as?, so a row whose root view is not the expected type is left unbound.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val cell = cells[position]

        when {
            cell is HeaderCellConfig -> {
                val headerView = holder.itemView as? HeaderView
                headerView?.apply {
                    cell.applyTo(this)
                }
            }
            cell is IconValueCellConfig -> {
                val cellView = holder.itemView as? IconValueCell
                cellView?.apply {
                    cell.applyTo(this)
                }
            }
            cell is TextButtonCellConfig -> {
                val textButtonVH = holder as? TextButtonViewHolder
                textButtonVH?.apply {
                    // The button is found by id inside the item view on each bind, while the other
                    // branches use the root view directly.
                    val buttonView: TextButton = itemView.findViewById(R.id.textButton)
                    cell.applyTo(buttonView)
                }
            }
        }
    }
}
