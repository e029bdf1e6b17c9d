/*
 * Adapts IconCell to data binding: BindingMethods send plain attributes straight to the cell's
 * setters, while the adapters below turn resource ids into values through the context, skip unset
 * colours and null values, and replace tag lists as a whole. The checked state is two-way:
 * setChecked pushes the model value in, setListener registers the callback that the inverse
 * binding fires, and the cell_checked inverse method reads the value back with isChecked.
 * Listeners bound to cell_onCheckedChange are tracked per view with ListenerUtil, so each
 * rebinding swaps the earlier one out instead of stacking them.
 */
package com.quarolor.android.safe.databinding.cell

import android.annotation.SuppressLint
import android.content.res.ColorStateList
import android.content.res.Resources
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
import com.quarolor.android.safe.cell.IconCell
import com.quarolor.android.safe.cell.SafeCheckable
import com.quarolor.android.safe.databinding.R
import com.quarolor.android.safe.databinding.badge.Badge
import com.quarolor.android.safe.databinding.getColorStateListDataBindingCompat
import com.quarolor.android.safe.databinding.getDrawableDataBindingCompat
import com.quarolor.android.safe.databinding.getStringDataBindingCompat
import com.quarolor.android.safe.databinding.getTextDataBindingCompat

/**
 * A class for data binding of [IconCell]
 */
@Suppress("unused")
@BindingMethods(
    BindingMethod(type = IconCell::class, attribute = "cell_text", method = "setText"),
    BindingMethod(type = IconCell::class, attribute = "cell_subText", method = "setSubText"),
    BindingMethod(type = IconCell::class, attribute = "cell_icon", method = "setIcon"),
    BindingMethod(type = IconCell::class, attribute = "cell_iconTint", method = "setIconTint"),
    BindingMethod(type = IconCell::class, attribute = "cell_iconType", method = "setIconSize"),
    BindingMethod(type = IconCell::class, attribute = "cell_buttonText", method = "setButtonText"),
    BindingMethod(type = IconCell::class, attribute = "cell_buttonOnClick", method = "setButtonOnClickListener"),
    BindingMethod(type = IconCell::class, attribute = "cell_checkable", method = "setCheckable"),
    BindingMethod(type = IconCell::class, attribute = "cell_buttonEnabled", method = "setButtonEnabled"),
    BindingMethod(type = IconCell::class, attribute = "cell_buttonDisabledClickable", method = "setButtonDisabledClickable")
)
/**
 * Data binding pairs cell_checked with the event attribute cell_checkedAttrChanged by default,
 * which is the attribute setListener binds to; isChecked is read each time that event fires.
 */
@InverseBindingMethods(
    InverseBindingMethod(type = IconCell::class, attribute = "cell_checked", method = "isChecked")
)
object IconCellBindingAdapter {

    /**
     * Set text
     */
    @JvmStatic
    @BindingAdapter("cell_text")
    fun setText(cell: IconCell, @StringRes valueRes: Int) =
        cell.setText(cell.context.getTextDataBindingCompat(valueRes))

    /**
     * Sets text colors for normal and disabled state
     */
    @JvmStatic
    @BindingAdapter("cell_textColor")
    fun setTextColor(cell: IconCell, @ColorRes colorRes: Int) {
        // Overloaded with the ColorStateList version below, and data binding picks one by the
        // expression's type: a colour resource reference lands here and a ColorStateList value
        // goes to the other. ID_NULL means no colour was given, so the current colour is kept.
        if (colorRes != Resources.ID_NULL) {
            cell.setTextColor(colorRes)
        }
    }

    /**
     * Sets text colors for normal and disabled state
     */
    @JvmStatic
    @BindingAdapter("cell_textColor")
    fun setTextColor(cell: IconCell, color: ColorStateList?) {
        // A null ColorStateList leaves the current text colour in place instead of clearing it.
        if (color != null) {
            cell.setTextColor(color)
        }
    }

    /**
     * Set sub text
     */
    @JvmStatic
    @BindingAdapter("cell_subText")
    fun setSubText(cell: IconCell, @StringRes valueRes: Int) =
        cell.setSubText(cell.context.getTextDataBindingCompat(valueRes))

    /**
     * Sets text colors for normal and disabled state
     */
    @JvmStatic
    @BindingAdapter("cell_subTextColor")
    fun setSubTextColor(cell: IconCell, @ColorRes colorRes: Int) {
        // Same rule as for the main text: ID_NULL keeps the current sub text colour.
        if (colorRes != Resources.ID_NULL) {
            cell.setSubTextColor(colorRes)
        }
    }

    /**
     * Sets text colors for normal and disabled state
     */
    @JvmStatic
    @BindingAdapter("cell_subTextColor")
    fun setSubTextColor(cell: IconCell, color: ColorStateList?) {
        if (color != null) {
            cell.setSubTextColor(color)
        }
    }

    /**
     * Set text
     */
    @JvmStatic
    @BindingAdapter("cell_buttonText")
    fun setButtonText(cell: IconCell, @StringRes valueRes: Int) =
        cell.setButtonText(cell.context.getStringDataBindingCompat(valueRes))

    /**
     * Sets text colors for normal and disabled state
     */
    @JvmStatic
    @BindingAdapter("cell_buttonTextColor")
    fun setButtonTextColor(cell: IconCell, @ColorRes colorRes: Int) {
        if (colorRes != Resources.ID_NULL) {
            cell.setButtonTextColor(colorRes)
        }
    }

    /**
     * Sets text colors for normal and disabled state
     */
    @JvmStatic
    @BindingAdapter("cell_buttonTextColor")
    fun setButtonTextColor(cell: IconCell, color: ColorStateList?) {
        if (color != null) {
            cell.setButtonTextColor(color)
        }
    }

    /**
     * Set icon
     */
    @JvmStatic
    @BindingAdapter("cell_icon")
    fun setIcon(cell: IconCell, @DrawableRes iconRes: Int) =
        cell.setIcon(cell.context.getDrawableDataBindingCompat(iconRes))

    /**
     * Sets icon tint
     */
    @JvmStatic
    @BindingAdapter("cell_iconTint")
    fun setIconTint(cell: IconCell, @ColorRes colorRes: Int) =
        cell.setIconTint(cell.context.getColorStateListDataBindingCompat(colorRes))

    /**
     * Pseudo disabled state.
     */
    @JvmStatic
    @BindingAdapter("cell_pseudoDisabled")
    fun setPseudoDisabled(cell: IconCell, pseudoDisabled: Boolean) {
        cell.isPseudoDisabled = pseudoDisabled
    }

    /**
     * Sets cell check mode
     */
    @JvmStatic
    @BindingAdapter("cell_checkMode")
    fun setCheckMode(cell: IconCell, checkMode: SafeCheckable.CheckMode?) {
        if (checkMode != null) {
            cell.checkMode = checkMode
        }
    }

    /**
     * Set tags
     */
    @JvmStatic
    @BindingAdapter("cell_tags")
    fun setTags(cell: IconCell, tags: List<Badge?>?) {
        // Existing tags are always removed first, so each binding replaces the whole set; a null
        // or empty list leaves the cell with no tags.
        cell.removeAllTags()
        if (!tags.isNullOrEmpty()) {
            // Null entries are dropped, so a list of [badge, null] adds one tag view, built with
            // the cell's context.
            cell.addTags(tags.mapNotNull { it?.toView(cell.context) })
        }
    }

    /**
     * Set checked state
     */
    @JvmStatic
    @BindingAdapter("cell_checked")
    fun setChecked(cell: IconCell, @SuppressLint("LocalSuppress") newValue: Boolean) {
        // Writing only on a real change stops a two-way loop: a checked change fires the callback
        // added in setListener, the inverse binding updates the model, and the model value would
        // be pushed back here again.
        if (cell.isChecked != newValue) {
            cell.isChecked = newValue
        }
    }

    /**
     * Attach to listen changes
     */
    @JvmStatic
    @BindingAdapter(value = ["cell_checkedAttrChanged"])
    fun setListener(cell: IconCell, listener: InverseBindingListener) {
        // The callback's arguments are ignored because the inverse binding reads the state again
        // through isChecked after onChange.
        cell.addCheckedChangeListener { _, _, _ ->
            listener.onChange()
        }
    }

    /**
     * Set checked state change listener
     */
    @JvmStatic
    @BindingAdapter("cell_onCheckedChange")
    fun setOnCheckedChangedListener(cell: IconCell, listener: SafeCheckable.OnCheckedChangeListener?) {
        // trackListener stores the new listener, null included, as a view tag under this id and
        // returns the one stored by the previous binding, so rebinding replaces the earlier
        // listener instead of adding to it.
        val oldListener = ListenerUtil.trackListener(
            cell,
            listener,
            R.id.safe_databinding_checked_changed_listener_adapter_tag_id
        )
        if (oldListener != null) {
            cell.removeCheckedChangeListener(oldListener)
        }
        // A null listener only removes the old one, which leaves no listener from this attribute
        // attached.
        if (listener != null) {
            cell.addCheckedChangeListener(listener)
        }
    }
}
