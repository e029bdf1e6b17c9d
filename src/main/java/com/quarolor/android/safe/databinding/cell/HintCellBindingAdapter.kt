/*
 * Binds HintCell attributes through data binding. A cell_text value given as a string resource id
 * is resolved against the cell's context, and other value types go to setText through the
 * BindingMethod. The cell_mode adapter writes only non-null modes.
 */
package com.quarolor.android.safe.databinding.cell

import androidx.annotation.StringRes
import androidx.databinding.BindingAdapter
import androidx.databinding.BindingMethod
import androidx.databinding.BindingMethods
import com.quarolor.android.safe.cell.HintCell
import com.quarolor.android.safe.databinding.getTextDataBindingCompat

@BindingMethods(
    BindingMethod(attribute = "cell_text", type = HintCell::class, method = "setText")
)
object HintCellBindingAdapter {

    @JvmStatic
    @BindingAdapter("cell_text")
    fun setText(cell: HintCell, @StringRes valueRes: Int) {
        cell.setText(cell.context.getTextDataBindingCompat(valueRes))
    }

    /**
     * A null mode leaves the cell's current mode untouched.
     */
    @JvmStatic
    @BindingAdapter("cell_mode")
    fun setMode(cell: HintCell, mode: HintCell.Mode?) {
        if (mode != null) {
            cell.mode = mode
        }
    }

}
