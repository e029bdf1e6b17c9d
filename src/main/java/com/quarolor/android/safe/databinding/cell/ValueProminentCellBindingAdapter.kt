/*
 * Binds ValueProminentCell attributes in layouts. @BindingMethods maps text, value text, icon and
 * icon tint straight to the cell's setters when the expression already has the right type. The
 * adapters below take the resource-id Int forms, resolve them through the cell's context helpers
 * and assign the result. The text colour adapters accept either a resource id or a ColorStateList
 * and leave the current colour alone for 0 or null.
 */
package com.quarolor.android.safe.databinding.cell

import android.content.res.ColorStateList

import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.databinding.BindingAdapter
import androidx.databinding.BindingMethod
import androidx.databinding.BindingMethods

import com.quarolor.android.safe.cell.ValueProminentCell
import com.quarolor.android.safe.databinding.getColorStateListDataBindingCompat
import com.quarolor.android.safe.databinding.getDrawableDataBindingCompat
import com.quarolor.android.safe.databinding.getStringDataBindingCompat
import com.quarolor.android.safe.databinding.getTextDataBindingCompat

@Suppress("UNUSED_PARAMETER")
@BindingMethods(
    value = [
        BindingMethod(
            type = ValueProminentCell::class,
            attribute = "cell_text",
            method = "setText",
        ),
        BindingMethod(
            type = ValueProminentCell::class,
            attribute = "cell_valueText",
            method = "setValueText",
        ),
        BindingMethod(
            type = ValueProminentCell::class,
            attribute = "cell_icon",
            method = "setIcon",
        ),
        BindingMethod(
            type = ValueProminentCell::class,
            attribute = "cell_iconTint",
            method = "setIconTint",
        ),
    ]
)
object ValueProminentCellBindingAdapter {
    @JvmStatic
    @BindingAdapter("cell_icon")
    fun setIcon(cell: ValueProminentCell, @DrawableRes iconRes: Int) {
        cell.icon = cell.context.getDrawableDataBindingCompat(iconRes)
    }

    @JvmStatic
    @BindingAdapter("cell_iconTint")
    fun setIconTint(cell: ValueProminentCell, @ColorRes color: Int) {
        cell.iconTint = cell.context.getColorStateListDataBindingCompat(color)
    }

    @JvmStatic
    @BindingAdapter("cell_text")
    fun setText(cell: ValueProminentCell, @StringRes valueRes: Int) {
        // The label is resolved with the text helper, while setValueText below uses the string
        // helper for the value.
        cell.text = cell.context.getTextDataBindingCompat(valueRes)
    }

    @JvmStatic
    @BindingAdapter("cell_textColor")
    fun setTextColor(cell: ValueProminentCell, @ColorRes valueRes: Int) {
        // 0 is not a valid resource id, so an unset colour id leaves the current text colour in
        // place; any other id is passed unresolved to the cell.
        if (valueRes != 0) {
            cell.setTextColor(valueRes)
        }
    }

    @JvmStatic
    @BindingAdapter("cell_textColor")
    fun setTextColor(cell: ValueProminentCell, tint: ColorStateList?) {
        // A null tint is ignored rather than cleared, so binding null keeps whatever colour the
        // cell already has.
        if (tint != null) {
            cell.textColor = tint
        }
    }

    @JvmStatic
    @BindingAdapter("cell_valueText")
    fun setValueText(cell: ValueProminentCell, @StringRes valueRes: Int) {
        cell.valueText = cell.context.getStringDataBindingCompat(valueRes)
    }

    @JvmStatic
    @BindingAdapter("cell_valueTextColor")
    fun setValueTextColor(cell: ValueProminentCell, @ColorRes valueRes: Int) {
        // Same rule as setTextColor: id 0 is skipped and any other id goes unresolved to the cell.
        if (valueRes != 0) {
            cell.setValueTextColor(valueRes)
        }
    }

    @JvmStatic
    @BindingAdapter("cell_valueTextColor")
    fun setValueTextColor(cell: ValueProminentCell, tint: ColorStateList?) {
        // As with the text colour, a null tint leaves the current value text colour unchanged.
        if (tint != null) {
            cell.valueTextColor = tint
        }
    }
}
