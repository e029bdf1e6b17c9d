/*
 * Connects layout binding attributes to a RoundButtonCell that has a main round button and an
 * additional round button. Attributes whose value can go straight to a cell setter are mapped by
 * name through BindingMethods. Attributes given as resource ids are first turned into drawables,
 * color state lists or text by the adapter functions. The checked state of each round button
 * supports two-way binding: an inverse getter reads the value, the listener adapter fires the
 * AttrChanged event, and the checked setter skips unchanged values so a write-back does not loop.
 */
package com.quarolor.android.safe.databinding.cell

import android.content.res.ColorStateList
import android.content.res.Resources
import android.widget.CompoundButton
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.databinding.BindingAdapter
import androidx.databinding.BindingMethod
import androidx.databinding.BindingMethods
import androidx.databinding.InverseBindingListener
import androidx.databinding.InverseBindingMethod
import androidx.databinding.InverseBindingMethods
import com.quarolor.android.safe.button.round.RoundButtonStyle
import com.quarolor.android.safe.cell.RoundButtonCell
import com.quarolor.android.safe.databinding.getColorStateListDataBindingCompat
import com.quarolor.android.safe.databinding.getDrawableDataBindingCompat
import com.quarolor.android.safe.databinding.getTextDataBindingCompat

/**
 * Each BindingMethod lets a layout attribute reach a RoundButtonCell setter whose name differs
 * from the attribute. The attribute strings must match the names used in layouts exactly, because
 * the binding compiler resolves them as text.
 */
@Suppress("UNUSED")
@BindingMethods(
    BindingMethod(attribute = "cell_icon", type = RoundButtonCell::class, method = "setIcon"),
    BindingMethod(attribute = "cell_iconTint", type = RoundButtonCell::class, method = "setIconTint"),
    BindingMethod(attribute = "cell_iconType", type = RoundButtonCell::class, method = "setIconSize"),
    BindingMethod(attribute = "cell_text", type = RoundButtonCell::class, method = "setText"),
    BindingMethod(attribute = "cell_subText", type = RoundButtonCell::class, method = "setSubText"),
    BindingMethod(
        attribute = "cell_roundButtonIcon",
        type = RoundButtonCell::class,
        method = "setRoundButtonIcon"
    ),
    BindingMethod(
        attribute = "cell_roundButtonBackgroundTint",
        type = RoundButtonCell::class,
        method = "setRoundButtonBackgroundTint"
    ),
    BindingMethod(
        attribute = "cell_roundButtonCheckable",
        type = RoundButtonCell::class,
        method = "setRoundButtonCheckable"
    ),
    BindingMethod(
        attribute = "cell_roundButtonDisabledClickable",
        type = RoundButtonCell::class,
        method = "setRoundButtonDisabledClickable"
    ),
    BindingMethod(
        attribute = "cell_roundButtonClickable",
        type = RoundButtonCell::class,
        method = "setRoundButtonClickable"
    ),
    BindingMethod(
        attribute = "cell_roundButtonFocusable",
        type = RoundButtonCell::class,
        method = "setRoundButtonFocusable"
    ),
    BindingMethod(
        attribute = "cell_roundButtonEnabled",
        type = RoundButtonCell::class,
        method = "setRoundButtonEnabled"
    ),
    BindingMethod(
        attribute = "cell_roundButtonOnClick",
        type = RoundButtonCell::class,
        method = "setRoundButtonClickListener"
    ),
    BindingMethod(
        attribute = "cell_additionalRoundButtonIcon",
        type = RoundButtonCell::class,
        method = "setAdditionalRoundButtonIcon"
    ),
    BindingMethod(
        attribute = "cell_additionalRoundButtonBackgroundTint",
        type = RoundButtonCell::class,
        method = "setAdditionalRoundButtonBackgroundTint"
    ),
    BindingMethod(
        attribute = "cell_additionalRoundButtonCheckable",
        type = RoundButtonCell::class,
        method = "setAdditionalRoundButtonCheckable"
    ),
    BindingMethod(
        attribute = "cell_additionalRoundButtonDisabledClickable",
        type = RoundButtonCell::class,
        method = "setAdditionalRoundButtonDisabledClickable"
    ),
    BindingMethod(
        attribute = "cell_additionalRoundButtonClickable",
        type = RoundButtonCell::class,
        method = "setAdditionalRoundButtonClickable"
    ),
    BindingMethod(
        attribute = "cell_additionalRoundButtonFocusable",
        type = RoundButtonCell::class,
        method = "setAdditionalRoundButtonFocusable"
    ),
    BindingMethod(
        attribute = "cell_additionalRoundButtonEnabled",
        type = RoundButtonCell::class,
        method = "setAdditionalRoundButtonEnabled"
    ),
    BindingMethod(
        attribute = "cell_additionalRoundButtonOnClick",
        type = RoundButtonCell::class,
        method = "setAdditionalRoundButtonClickListener"
    )
)
/**
 * Each inverse getter is paired with an event named after its attribute plus AttrChanged. That
 * event is the InverseBindingListener passed to setListeners and setAdditionalButtonListeners, and
 * the checked adapters below handle the forward direction.
 */
@InverseBindingMethods(
    InverseBindingMethod(
        type = RoundButtonCell::class,
        attribute = "cell_roundButtonChecked",
        method = "isRoundButtonChecked"
    ),
    InverseBindingMethod(
        type = RoundButtonCell::class,
        attribute = "cell_additionalRoundButtonChecked",
        method = "isAdditionalRoundButtonChecked"
    )
)
object RoundButtonCellBindingAdapter {

    // Resource-id adapters such as this one resolve the id through the context helper, so the cell
    // receives a drawable, color list or text rather than a raw id.
    @JvmStatic
    @BindingAdapter("cell_icon")
    fun setIcon(cell: RoundButtonCell, @DrawableRes iconRes: Int) {
        cell.icon = cell.context.getDrawableDataBindingCompat(iconRes)
    }

    @JvmStatic
    @BindingAdapter("cell_iconTint")
    fun setIconTint(cell: RoundButtonCell, @ColorRes colorRes: Int) {
        cell.iconTint = cell.context.getColorStateListDataBindingCompat(colorRes)
    }

    @JvmStatic
    @BindingAdapter("cell_text")
    fun setText(cell: RoundButtonCell, @StringRes valueRes: Int) {
        cell.text = cell.context.getTextDataBindingCompat(valueRes)
    }

    // Two overloads share cell_textColor, and the binding compiler picks one by the expression's
    // type: a ColorStateList comes here, while a color resource id goes to the Int version. A null
    // list leaves the current text color unchanged.
    @JvmStatic
    @BindingAdapter("cell_textColor")
    fun setTextColor(cell: RoundButtonCell, color: ColorStateList?) {
        color?.let { cell.textColor = it }
    }

    @JvmStatic
    @BindingAdapter("cell_textColor")
    fun setTextColor(cell: RoundButtonCell, @ColorRes colorRes: Int) {
        // Resources.ID_NULL is 0, so an id of 0 is skipped rather than passed to the cell, and the
        // previous color stays.
        if (colorRes != Resources.ID_NULL) cell.setTextColor(colorRes)
    }

    @JvmStatic
    @BindingAdapter("cell_subText")
    fun setSubText(cell: RoundButtonCell, @StringRes valueRes: Int) {
        cell.subText = cell.context.getTextDataBindingCompat(valueRes)
    }

    // Follows the same overload rule as cell_textColor: a ColorStateList expression lands here,
    // and null is ignored.
    @JvmStatic
    @BindingAdapter("cell_subTextColor")
    fun setSubTextColor(cell: RoundButtonCell, color: ColorStateList?) {
        color?.let { cell.subTextColor = it }
    }

    @JvmStatic
    @BindingAdapter("cell_subTextColor")
    fun setSubTextColor(cell: RoundButtonCell, @ColorRes colorRes: Int) {
        // As with text color, an id of 0 leaves the sub-text color as it was.
        if (colorRes != Resources.ID_NULL) cell.setSubTextColor(colorRes)
    }

    @JvmStatic
    @BindingAdapter("cell_roundButtonIcon")
    fun setRoundButtonIcon(cell: RoundButtonCell, @DrawableRes iconRes: Int) {
        cell.roundButtonIcon = cell.context.getDrawableDataBindingCompat(iconRes)
    }

    @JvmStatic
    @BindingAdapter("cell_roundButtonBackgroundTint")
    fun setButtonBackgroundTint(cell: RoundButtonCell, @ColorRes colorRes: Int) {
        cell.roundButtonBackgroundTint = cell.context.getColorStateListDataBindingCompat(colorRes)
    }

    @JvmStatic
    @BindingAdapter("cell_roundButtonChecked")
    fun setChecked(cell: RoundButtonCell, newValue: Boolean) {
        // The equality check breaks the two-way loop. Setting the value fires the checked
        // listener, which calls onChange, which writes to the model, which calls this adapter
        // again. On that second call the value is already equal, for example true against true, so
        // nothing is set and the cycle stops.
        if (cell.isRoundButtonChecked != newValue) {
            cell.isRoundButtonChecked = newValue
        }
    }

    @JvmStatic
    @BindingAdapter(
        value = ["cell_roundButtonOnCheckedChanged", "cell_roundButtonCheckedAttrChanged"],
        requireAll = false
    )
    // With requireAll = false, this adapter runs when either attribute is present, and the missing
    // one arrives as null. Both listeners share a single slot on the cell, so they are combined
    // here rather than set separately.
    fun setListeners(
        cell: RoundButtonCell,
        listener: CompoundButton.OnCheckedChangeListener?,
        attrChange: InverseBindingListener?
    ) {
        if (attrChange == null) {
            // Without two-way binding, the caller's listener, which may be null, is installed as
            // is.
            cell.setOnRoundButtonCheckedListener(listener)
        } else {
            cell.setOnRoundButtonCheckedListener { buttonView: CompoundButton, isChecked: Boolean ->
                listener?.onCheckedChanged(
                    buttonView,
                    isChecked
                )
                // The caller's listener runs first. onChange then tells the generated code to read
                // isRoundButtonChecked and store it in the bound model.
                attrChange.onChange()
            }
        }
    }

    @JvmStatic
    @BindingAdapter("cell_additionalRoundButtonIcon")
    fun setAdditionalRoundButtonIcon(cell: RoundButtonCell, @DrawableRes iconRes: Int) {
        cell.additionalRoundButtonIcon = cell.context.getDrawableDataBindingCompat(iconRes)
    }

    @JvmStatic
    @BindingAdapter("cell_additionalRoundButtonBackgroundTint")
    fun setAdditionalButtonBackgroundTint(cell: RoundButtonCell, @ColorRes colorRes: Int) {
        cell.additionalRoundButtonBackgroundTint = cell.context.getColorStateListDataBindingCompat(colorRes)
    }

    @JvmStatic
    @BindingAdapter("cell_additionalRoundButtonChecked")
    fun setAdditionalButtonChecked(cell: RoundButtonCell, newValue: Boolean) {
        // This is the same loop-breaking check as setChecked, applied to the additional button.
        if (cell.isAdditionalRoundButtonChecked != newValue) {
            cell.isAdditionalRoundButtonChecked = newValue
        }
    }

    @JvmStatic
    @BindingAdapter(
        value = ["cell_additionalRoundButtonOnCheckedChanged", "cell_additionalRoundButtonCheckedAttrChanged"],
        requireAll = false
    )
    // This mirrors setListeners for the additional button, and it too has a single listener slot,
    // so both listeners are combined here.
    fun setAdditionalButtonListeners(
        cell: RoundButtonCell,
        listener: CompoundButton.OnCheckedChangeListener?,
        attrChange: InverseBindingListener?
    ) {
        if (attrChange == null) {
            cell.setOnAdditionalRoundButtonCheckedListener(listener)
        } else {
            cell.setOnAdditionalRoundButtonCheckedListener { buttonView: CompoundButton, isChecked: Boolean ->
                listener?.onCheckedChanged(
                    buttonView,
                    isChecked
                )
                // The caller's listener runs first, and then onChange pushes
                // isAdditionalRoundButtonChecked back to the model.
                attrChange.onChange()
            }
        }
    }

    @JvmStatic
    @BindingAdapter("cell_roundButtonStyle")
    fun setRoundButtonStyle(cell: RoundButtonCell, style: RoundButtonStyle?): Unit? {
        // A null style leaves the cell's current style untouched. The result is Unit when the
        // style is assigned and null when it is skipped.
        return style?.let { cell.roundButtonStyle = it }
    }

    @JvmStatic
    @BindingAdapter("cell_additionalRoundButtonStyle")
    fun setAdditionalRoundButtonStyle(
        cell: RoundButtonCell,
        style: RoundButtonStyle?,
    ): Unit? {
        // As with the main button, a null style keeps the additional button's existing style.
        return style?.let { cell.additionalRoundButtonStyle = it }
    }
}
