@file:JvmName("CellListDslKt")

package com.quarolor.android.safe.template.dsl.cell

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.quarolor.android.safe.cell.DividerDecoration

/**
 * Applies the configuration to the [RecyclerView].
 *
 * Adds a decoration to the [RecyclerView] to make the dividers between the cells and
 * updates the [RecyclerView.getAdapter] with the corresponding cells' data.
 */
fun CellListConfig?.applyTo(recyclerView: RecyclerView) =
    if (this == null) {
        // A null config hides the list and drops its adapter.
        recyclerView.visibility = View.GONE
        recyclerView.adapter = null
    } else {
        recyclerView.visibility = View.VISIBLE
        // Any earlier DividerDecoration is replaced, so only one is attached.
        for (i in recyclerView.itemDecorationCount - 1 downTo 0) {
            if (recyclerView.getItemDecorationAt(i) is DividerDecoration) {
                recyclerView.removeItemDecorationAt(i)
            }
        }
        recyclerView.addItemDecoration(DividerDecoration(recyclerView.context))

        val adapter = recyclerView.adapter
        // An existing CellsAdapter is reused, and its setter refreshes the rows. Any other adapter
        // is replaced.
        if (adapter is CellsAdapter) {
            adapter.cells = cells
        } else {
            recyclerView.adapter = CellsAdapter().apply {
                cells = this@applyTo.cells
            }
        }
    }
