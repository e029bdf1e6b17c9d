/*
 * Data binding adapters for RoundButton, combining annotation-only attribute-to-setter mappings
 * with static adapters for resource ids, direct values, listeners and style. btn_backgroundTint
 * and btn_icon each have two overloads, and data binding picks one by the expression's type: an
 * Int is treated as a resource id and resolved against the button's context, while a
 * ColorStateList or Drawable is set as given. btn_checked is two-way: setChecked writes in,
 * setListener reports changes, and isChecked reads back.
 */
package com.quarolor.android.safe.databinding.button

import android.content.res.ColorStateList
import android.graphics.drawable.Drawable
import android.widget.CompoundButton

import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.databinding.BindingAdapter
import androidx.databinding.BindingMethod
import androidx.databinding.BindingMethods
import androidx.databinding.InverseBindingListener
import androidx.databinding.InverseBindingMethod
import androidx.databinding.InverseBindingMethods

import com.quarolor.android.safe.button.round.RoundButton
import com.quarolor.android.safe.button.round.RoundButtonStyle
import com.quarolor.android.safe.databinding.getColorStateListDataBindingCompat
import com.quarolor.android.safe.databinding.getDrawableDataBindingCompat

/**
 * Binding adapter for [RoundButton].
 */
@BindingMethods(
    BindingMethod(
        type = RoundButton::class,
        attribute = "btn_size",
        method = "setSizeDp",
    ),
    BindingMethod(
        type = RoundButton::class,
        attribute = "btn_checkable",
        method = "setCheckable",
    ),
    BindingMethod(
        type = RoundButton::class,
        attribute = "btn_disabledClickable",
        method = "setDisabledClickable",
    ),
    BindingMethod(
        type = RoundButton::class,
        attribute = "btn_icon",
        method = "setIcon",
    ),
    BindingMethod(
        type = RoundButton::class,
        attribute = "btn_iconTint",
        method = "setIconTint",
    ),
)
@InverseBindingMethods(
    InverseBindingMethod(
        type = RoundButton::class,
        attribute = "btn_checked",
        method = "isChecked",
    ),
)
public object RoundButtonBindingAdapter {

    @JvmStatic
    @BindingAdapter("btn_backgroundTint")
    public fun setBackgroundTint(
        button: RoundButton,
        @ColorRes colorRes: Int,
    ) {
        button.backgroundTintList = button.context.getColorStateListDataBindingCompat(colorRes)
    }

    /**
     * Takes a ColorStateList value as is, including null, with no resource lookup.
     */
    @BindingAdapter("btn_backgroundTint")
    @JvmStatic
    public fun setBackgroundTint(button: RoundButton, color: ColorStateList?) {
        button.backgroundTintList = color
    }

    @JvmStatic
    @BindingAdapter("btn_checked")
    public fun setChecked(
        button: RoundButton,
        newValue: Boolean,
    ) {
        // Skipping equal values avoids firing the checked listener installed by setListener, which
        // would notify the binding of a change it just made.
        if (button.isChecked != newValue) {
            button.isChecked = newValue
        }
    }

    @JvmStatic
    @BindingAdapter("btn_icon")
    public fun setIcon(
        button: RoundButton,
        @DrawableRes iconRes: Int,
    ) {
        button.icon = button.context.getDrawableDataBindingCompat(iconRes)
    }

    @BindingAdapter("btn_icon")
    @JvmStatic
    public fun setIcon(button: RoundButton, icon: Drawable?) {
        button.icon = icon
    }

    @JvmStatic
    @BindingAdapter("btn_iconTint")
    public fun setIconTint(
        button: RoundButton,
        @ColorRes colorRes: Int,
    ) {
        button.iconTint = button.context.getColorStateListDataBindingCompat(colorRes)
    }

    @JvmStatic
    @BindingAdapter(value = ["btn_onCheckedChange", "btn_checkedAttrChanged"], requireAll = false)
    public fun setListener(
        button: RoundButton,
        checkedChangeListener: CompoundButton.OnCheckedChangeListener?,
        attrChanged: InverseBindingListener?,
    ) {
        // The button is given one checked listener here, so this single lambda serves both
        // attributes and replaces any earlier one; requireAll = false means either argument may be
        // null, and the user listener runs before the binding is told to read isChecked.
        button.setOnCheckedChangeListener { checkBox, isChecked ->
            checkedChangeListener?.onCheckedChanged(checkBox, isChecked)
            attrChanged?.onChange()
        }
    }

    @JvmStatic
    @BindingAdapter("btn_style")
    public fun setStyle(
        button: RoundButton,
        style: RoundButtonStyle?,
    ) {
        // A null style leaves the button's current style in place.
        style?.let {
            button.setStyle(it)
        }
    }
}
