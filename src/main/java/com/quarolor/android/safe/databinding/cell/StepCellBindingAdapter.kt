/*
 * Connects StepCell attributes to Data Binding. The BindingMethods table routes plain values of
 * cell_text, cell_subText, cell_icon and cell_iconTint to the cell's setters, and the adapters add
 * resource-id forms resolved through the cell's context. The text and sub-text colors accept
 * either a color resource id or a ColorStateList, and the appearance attributes accept a nullable
 * resource id. For these color and appearance attributes, ID_NULL or null leaves the cell as it
 * was.
 */
package com.quarolor.android.safe.databinding.cell

import android.content.res.ColorStateList
import android.content.res.Resources
import androidx.annotation.AttrRes
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.databinding.BindingAdapter
import androidx.databinding.BindingMethod
import androidx.databinding.BindingMethods
import com.quarolor.android.safe.cell.StepCell
import com.quarolor.android.safe.databinding.getColorStateListDataBindingCompat
import com.quarolor.android.safe.databinding.getDrawableDataBindingCompat
import com.quarolor.android.safe.databinding.getTextDataBindingCompat

@Suppress("UNUSED")
@BindingMethods(
    value = [
        BindingMethod(type = StepCell::class, attribute = "cell_text", method = "setText"),
        BindingMethod(type = StepCell::class, attribute = "cell_subText", method = "setSubText"),
        BindingMethod(type = StepCell::class, attribute = "cell_icon", method = "setIcon"),
        BindingMethod(type = StepCell::class, attribute = "cell_iconTint", method = "setIconTint")
    ]
)
object StepCellBindingAdapter {

    @BindingAdapter("cell_text")
    @JvmStatic
    fun setText(cell: StepCell, @StringRes valueRes: Int) {
        cell.text = cell.context.getTextDataBindingCompat(valueRes)
    }

    @BindingAdapter("cell_textColor")
    @JvmStatic
    fun setTextColor(cell: StepCell, @ColorRes colorRes: Int) {
        // Resources.ID_NULL is 0, so an unset color id is skipped. Any other id is handed to the
        // cell unresolved, and the cell's setTextColor does the lookup.
        if (colorRes != Resources.ID_NULL) {
            cell.setTextColor(colorRes)
        }
    }

    @BindingAdapter("cell_textColor")
    @JvmStatic
    fun setTextColor(cell: StepCell, color: ColorStateList?) {
        if (color != null) {
            cell.textColor = color
        }
    }

    @BindingAdapter("cell_subText")
    @JvmStatic
    fun setSubText(cell: StepCell, @StringRes valueRes: Int) {
        cell.subText = cell.context.getTextDataBindingCompat(valueRes)
    }

    @BindingAdapter("cell_subTextColor")
    @JvmStatic
    fun setSubTextColor(cell: StepCell, @ColorRes colorRes: Int) {
        if (colorRes != Resources.ID_NULL) {
            cell.setSubTextColor(colorRes)
        }
    }

    @BindingAdapter("cell_subTextColor")
    @JvmStatic
    fun setSubTextColor(cell: StepCell, color: ColorStateList?) {
        if (color != null) {
            cell.subTextColor = color
        }
    }

    @BindingAdapter("cell_textAppearance")
    @JvmStatic
    fun setTextAppearance(cell: StepCell, @AttrRes res: Int?) {
        if (res != null) {
            cell.setTextAppearance(res)
        }
    }

    @BindingAdapter("cell_subTextAppearance")
    @JvmStatic
    fun setSubTextAppearance(cell: StepCell, @AttrRes res: Int?) {
        if (res != null) {
            cell.setSubTextAppearance(res)
        }
    }

    @BindingAdapter("cell_icon")
    @JvmStatic
    fun setIcon(cell: StepCell, @DrawableRes iconRes: Int) {
        cell.icon = cell.context.getDrawableDataBindingCompat(iconRes)
    }

    /**
     * Unlike the text colors, the tint resource is resolved here through the cell's context into a
     * ColorStateList before it is assigned to iconTint.
     */
    @BindingAdapter("cell_iconTint")
    @JvmStatic
    fun setIconTint(cell: StepCell, @ColorRes colorRes: Int) {
        cell.iconTint = cell.context.getColorStateListDataBindingCompat(colorRes)
    }
}
