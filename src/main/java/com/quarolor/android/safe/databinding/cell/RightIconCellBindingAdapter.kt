/*
 * Binds RightIconCell attributes for data binding. Icon, tint, click, content-description and
 * value-text attributes are mapped to the cell's own setters through @BindingMethods. The adapters
 * below accept resource ids for the same attributes and resolve them with the cell's context into
 * strings, drawables or color lists. Value-text color comes in two overloads, one for a color
 * resource and one for a ColorStateList, and both leave the current color untouched on zero or
 * null input.
 */
package com.quarolor.android.safe.databinding.cell

import android.content.res.ColorStateList
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.databinding.BindingAdapter
import androidx.databinding.BindingMethod
import androidx.databinding.BindingMethods
import com.quarolor.android.safe.cell.RightIconCell
import com.quarolor.android.safe.databinding.getColorStateListDataBindingCompat
import com.quarolor.android.safe.databinding.getDrawableDataBindingCompat
import com.quarolor.android.safe.databinding.getStringDataBindingCompat

/**
 * cell_rightIconOnClick and cell_additionalRightIconOnClick have no adapter in this object; the
 * bound click listener goes straight to the cell's setters.
 */
@BindingMethods(
    value = [
        BindingMethod(
            type = RightIconCell::class,
            attribute = "cell_rightIcon",
            method = "setRightIcon"
        ),
        BindingMethod(
            type = RightIconCell::class,
            attribute = "cell_rightIconTint",
            method = "setRightIconTint"
        ),
        BindingMethod(
            type = RightIconCell::class,
            attribute = "cell_rightIconOnClick",
            method = "setRightIconClickListener"
        ),
        BindingMethod(
            type = RightIconCell::class,
            attribute = "cell_additionalRightIcon",
            method = "setAdditionalRightIcon"
        ),
        BindingMethod(
            type = RightIconCell::class,
            attribute = "cell_additionalRightIconTint",
            method = "setAdditionalRightIconTint"
        ),
        BindingMethod(
            type = RightIconCell::class,
            attribute = "cell_additionalRightIconOnClick",
            method = "setAdditionalRightIconClickListener"
        ),
        BindingMethod(
            type = RightIconCell::class,
            attribute = "cell_valueText",
            method = "setValueText"
        ),
        BindingMethod(
            type = RightIconCell::class,
            attribute = "cell_rightIconContentDescription",
            method = "setRightIconContentDescription"
        ),
        BindingMethod(
            type = RightIconCell::class,
            attribute = "cell_additionalRightIconContentDescription",
            method = "setAdditionalRightIconContentDescription"
        )
    ]
)
object RightIconCellBindingAdapter {
    // Chosen when the bound value is an int resource id; other value types for cell_valueText go
    // to the setter named in @BindingMethods.
    @JvmStatic
    @BindingAdapter(value = ["cell_valueText"])
    fun RightIconCell.setValueText(@StringRes valueRes: Int) {
        valueText = context.getStringDataBindingCompat(valueRes)
    }

    @JvmStatic
    @BindingAdapter(value = ["cell_valueTextColor"])
    fun RightIconCell.setValueTextColor(@ColorRes colorRes: Int) {
        // Zero is not a valid resource id, so it means no color and the current color stays.
        if (colorRes != 0) {
            setValueTextColor(colorRes)
        }
    }

    @JvmStatic
    @BindingAdapter(value = ["cell_valueTextColor"])
    fun RightIconCell.setValueTextColor(color: ColorStateList?) {
        // Data binding picks this overload for a ColorStateList expression; null keeps the current
        // color.
        color?.let { setValueTextColor(it) }
    }

    @JvmStatic
    @BindingAdapter(value = ["cell_rightIcon"])
    fun RightIconCell.setRightIcon(@DrawableRes iconRes: Int) {
        // The drawable is resolved from the id with the cell's context. The same pattern follows
        // for the additional icon, the two content descriptions and the two tints.
        rightIcon = context.getDrawableDataBindingCompat(iconRes)
    }

    @JvmStatic
    @BindingAdapter(value = ["cell_additionalRightIcon"])
    fun RightIconCell.setAdditionalRightIcon(@DrawableRes iconRes: Int) {
        additionalRightIcon = context.getDrawableDataBindingCompat(iconRes)
    }

    @JvmStatic
    @BindingAdapter(value = ["cell_rightIconContentDescription"])
    fun RightIconCell.setRightIconContentDescription(@StringRes valueRes: Int) {
        rightIconContentDescription = context.getStringDataBindingCompat(valueRes)
    }

    @JvmStatic
    @BindingAdapter(value = ["cell_additionalRightIconContentDescription"])
    fun RightIconCell.setAdditionalRightIconContentDescription(@StringRes valueRes: Int) {
        additionalRightIconContentDescription = context.getStringDataBindingCompat(valueRes)
    }

    @JvmStatic
    @BindingAdapter(value = ["cell_rightIconTint"])
    fun RightIconCell.setRightIconTint(@ColorRes colorRes: Int) {
        // The tint resource becomes a ColorStateList, so state-dependent colors defined in that
        // resource carry over.
        rightIconTint = context.getColorStateListDataBindingCompat(colorRes)
    }

    @JvmStatic
    @BindingAdapter(value = ["cell_additionalRightIconTint"])
    fun RightIconCell.setAdditionalRightIconTint(@ColorRes colorRes: Int) {
        additionalRightIconTint = context.getColorStateListDataBindingCompat(colorRes)
    }
}
