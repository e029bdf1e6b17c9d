package com.quarolor.android.safe.recycler.decoration.delegate

import android.content.Context
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.quarolor.android.safe.cell.TextFieldCell
import com.quarolor.android.safe.recycler.getNextChildView

/**
 * Draws a line at the bottom of the [TextFieldCell] view only when the next view is not [TextFieldCell]
 */
internal class DividerTextFieldCellDelegate(context: Context) : DividerOffsetsDecorationDelegate(context) {

    override fun isForCurrentCase(
        view: View,
        recyclerView: RecyclerView,
        state: RecyclerView.State,
    ): Boolean {
        return view is TextFieldCell
    }

    /**
     * Consecutive TextFieldCells get no bottom line between them. The last cell of a run still
     * gets one.
     */
    override fun shouldDrawBottomDivider(view: View, recyclerView: RecyclerView): Boolean {
        val next = recyclerView.getNextChildView(view)
        return super.shouldDrawBottomDivider(view, recyclerView) && next !is TextFieldCell
    }
}
