/*
 * Connects layout attributes to ImageIconCell for data binding. The @BindingMethods list sends
 * most icon attributes straight to the cell's own setters. The adapters in the object turn
 * resource ids into strings, drawables and color lists, skip null or zero input, and keep
 * checked-change listeners in step. cell_checked is two-way: the cell's state is written through
 * setChecked, read back through isChecked, and changes are reported through the listener that
 * cell_checkedAttrChanged installs.
 */
package com.quarolor.android.safe.databinding.cell

import android.content.res.ColorStateList
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.databinding.BindingAdapter
import androidx.databinding.BindingMethod
import androidx.databinding.BindingMethods
import androidx.databinding.InverseBindingListener
import androidx.databinding.InverseBindingMethod
import androidx.databinding.InverseBindingMethods
import androidx.databinding.adapters.ListenerUtil
import com.quarolor.android.safe.cell.ImageIconCell
import com.quarolor.android.safe.cell.SafeCheckable
import com.quarolor.android.safe.databinding.R
import com.quarolor.android.safe.databinding.getColorStateListDataBindingCompat
import com.quarolor.android.safe.databinding.getDrawableDataBindingCompat
import com.quarolor.android.safe.databinding.getStringDataBindingCompat
import com.quarolor.android.safe.setImageUrl as setCellImageUrl

@BindingMethods(
    value = [
        BindingMethod(
            type = ImageIconCell::class,
            attribute = "cell_rightIcon",
            method = "setRightIcon"
        ),
        BindingMethod(
            type = ImageIconCell::class,
            attribute = "cell_rightIconTint",
            method = "setRightIconTint"
        ),
        BindingMethod(
            type = ImageIconCell::class,
            attribute = "cell_rightIconOnClick",
            method = "setRightIconClickListener"
        ),
        BindingMethod(
            type = ImageIconCell::class,
            attribute = "cell_rightIconContentDescription",
            method = "setRightIconContentDescription"
        ),
        BindingMethod(
            type = ImageIconCell::class,
            attribute = "cell_additionalRightIcon",
            method = "setAdditionalRightIcon"
        ),
        BindingMethod(
            type = ImageIconCell::class,
            attribute = "cell_additionalRightIconTint",
            method = "setAdditionalRightIconTint"
        ),
        BindingMethod(
            type = ImageIconCell::class,
            attribute = "cell_additionalRightIconOnClick",
            method = "setAdditionalRightIconClickListener"
        ),
        BindingMethod(
            type = ImageIconCell::class,
            attribute = "cell_additionalRightIconContentDescription",
            method = "setAdditionalRightIconContentDescription"
        ),
        BindingMethod(
            type = ImageIconCell::class,
            attribute = "cell_checkable",
            method = "setCheckable"
        )
    ]
)
/**
 * Reading cell_checked back into the model calls isChecked. That read only happens after the
 * adapter on cell_checkedAttrChanged below has told data binding that the value changed.
 */
@InverseBindingMethods(
    value = [
        InverseBindingMethod(
            type = ImageIconCell::class,
            attribute = "cell_checked",
            method = "isChecked"
        )
    ]
)
object ImageIconCellBindingAdapter {
    @JvmStatic
    @BindingAdapter(value = ["cell_imageUrl"])
    fun ImageIconCell.setImageUrl(url: String?) {
        // A null URL is ignored, so the image already shown stays. The aliased import keeps this
        // call from resolving to this same extension, which has the same name and receiver.
        url?.let { setCellImageUrl(it) }
    }

    @JvmStatic
    @BindingAdapter(value = ["cell_valueText"])
    fun ImageIconCell.setValueText(@StringRes valueRes: Int) {
        this.valueText = context.getStringDataBindingCompat(valueRes)
    }

    @JvmStatic
    @BindingAdapter(value = ["cell_checked"])
    fun ImageIconCell.setChecked(newValue: Boolean) {
        // Writing only when the value differs ends the two-way cycle: a change reaches the model
        // through onChange, the model rebinds the same value here, and no further write happens.
        if (isChecked != newValue) {
            isChecked = newValue
        }
    }


    @JvmStatic
    @BindingAdapter(value = ["cell_checkedAttrChanged"])
    fun ImageIconCell.setListener(listener: InverseBindingListener) {
        // Every checked-state change, whatever its arguments, only signals data binding to read
        // isChecked again for the model.
        addCheckedChangeListener { _, _, _ -> listener.onChange() }
    }

    @JvmStatic
    @BindingAdapter("cell_checkMode")
    fun ImageIconCell.setCheckMode(checkMode: SafeCheckable.CheckMode?) {
        // A null mode leaves the current mode in place.
        checkMode?.let { setCheckMode(it) }
    }

    @JvmStatic
    @BindingAdapter("cell_onCheckedChange")
    fun ImageIconCell.setOnCheckedChangedListener(listener: SafeCheckable.OnCheckedChangeListener?) {
        // trackListener stores the new listener in the view's tag under this id and returns the
        // one stored before. A rebind therefore removes the old listener before adding the new one
        // instead of stacking them, and binding null removes the old one and adds nothing.
        ListenerUtil.trackListener<SafeCheckable.OnCheckedChangeListener>(
            this,
            listener,
            R.id.safe_databinding_checked_changed_listener_adapter_tag_id
        )?.let { removeCheckedChangeListener(it) }
        listener?.let { addCheckedChangeListener(it) }
    }

    @JvmStatic
    @BindingAdapter(value = ["cell_valueTextColor"])
    fun ImageIconCell.setValueTextColor(@ColorRes colorRes: Int) {
        // Zero is not a valid resource id, so it is treated as no color and the current color is
        // kept.
        if (colorRes != 0) {
            setValueTextColor(colorRes)
        }
    }

    @JvmStatic
    @BindingAdapter(value = ["cell_valueTextColor"])
    fun ImageIconCell.setValueTextColor(color: ColorStateList?) {
        // Data binding picks this overload for a ColorStateList expression; null keeps the current
        // color.
        color?.let { setValueTextColor(it) }
    }

    // Same attribute as the String overload above; data binding picks this one when the expression
    // is an int. It resolves the id as a string resource and loads the image only when a string
    // comes back.
    @JvmStatic
    @BindingAdapter(value = ["cell_imageUrl"])
    fun ImageIconCell.setImageUrl(urlRes: Int) =
        context.getStringDataBindingCompat(urlRes)?.let { setCellImageUrl(it) }

    @JvmStatic
    @BindingAdapter(value = ["cell_rightIcon"])
    fun ImageIconCell.setRightIcon(@DrawableRes iconRes: Int) {
        rightIcon = context.getDrawableDataBindingCompat(iconRes)
    }


    @JvmStatic
    @BindingAdapter(value = ["cell_rightIconTint"])
    fun ImageIconCell.setRightIconTint(@ColorRes colorRes: Int) {
        rightIconTint = context.getColorStateListDataBindingCompat(colorRes)
    }


    @JvmStatic
    @BindingAdapter(value = ["cell_rightIconContentDescription"])
    fun ImageIconCell.setRightIconContentDescription(@StringRes valueRes: Int) {
        rightIconContentDescription = context.getStringDataBindingCompat(valueRes)
    }

    @JvmStatic
    @BindingAdapter(value = ["cell_additionalRightIcon"])
    fun ImageIconCell.setAdditionalRightIcon(@DrawableRes iconRes: Int) {
        additionalRightIcon = context.getDrawableDataBindingCompat(iconRes)
    }


    @JvmStatic
    @BindingAdapter(value = ["cell_additionalRightIconTint"])
    fun ImageIconCell.setAdditionalRightIconTint(@ColorRes colorRes: Int) {
        additionalRightIconTint = context.getColorStateListDataBindingCompat(colorRes)
    }

    @JvmStatic
    @BindingAdapter(value = ["cell_additionalRightIconContentDescription"])
    fun ImageIconCell.setAdditionalRightIconContentDescription(@StringRes valueRes: Int) {
        additionalRightIconContentDescription = context.getStringDataBindingCompat(valueRes)
    }

}
