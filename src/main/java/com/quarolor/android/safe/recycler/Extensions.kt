/*
 * Finds the views of the neighbouring adapter items of a RecyclerView child. It returns null when
 * the view has no adapter position, when it sits at a list end, or when the neighbour is not
 * currently laid out.
 */
package com.quarolor.android.safe.recycler

import android.view.View
import androidx.recyclerview.widget.RecyclerView

private fun RecyclerView.getAdapterPosition(view: View): Int? =
    getChildAdapterPosition(view).takeIf { it != RecyclerView.NO_POSITION }

fun RecyclerView.getNextChildView(view: View): View? {
    val position = getAdapterPosition(view) ?: return null
    return if ((adapter?.itemCount ?: 0) > position + 1) {
        layoutManager?.findViewByPosition(position + 1)
    } else {
        null
    }
}

fun RecyclerView.getPreviousChildView(view: View): View? {
    val position = getAdapterPosition(view) ?: return null
    return if (position > 0) {
        layoutManager?.findViewByPosition(position - 1)
    } else {
        null
    }
}
