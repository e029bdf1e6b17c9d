/*
 * Adapts ImageActionCell to data binding. The actionButtons adapter turns RoundImageActionButton
 * models into RoundButton views and replaces the cell's whole row of buttons each time it is
 * bound. The other adapters map booleans onto paired show and hide calls for the right image's
 * loading and error states, and they set the right image and the button text colour.
 */
package com.quarolor.android.safe.databinding.cell

import android.content.res.ColorStateList
import android.content.res.Resources
import android.widget.CompoundButton
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.annotation.Nullable
import androidx.databinding.BindingAdapter
import androidx.databinding.BindingMethod
import androidx.databinding.BindingMethods
import com.quarolor.android.safe.button.round.RoundButton
import com.quarolor.android.safe.cell.ImageActionCell
import com.quarolor.android.safe.databinding.Color
import com.quarolor.android.safe.databinding.Icon
import com.quarolor.android.safe.databinding.Text
import com.quarolor.android.safe.databinding.getDrawableDataBindingCompat

/**
 * A class for data binding of [ImageActionCell]
 */
@Suppress("unused")
@BindingMethods(
    BindingMethod(type = ImageActionCell::class, attribute = "cell_rightImage", method = "setRightImage")
)
object ImageActionCellBindingAdapter {

    /**
     * Sets action buttons in the right side of the cell, cleaning old ones
     */
    @BindingAdapter("cell_actionButtons")
    @JvmStatic
    fun actionButtons(cell: ImageActionCell, @Nullable roundButtons: Collection<RoundImageActionButton>?): Unit? {
        // Clearing first means a null or empty collection leaves the cell with no action buttons.
        cell.clearActionButtons()

        // Returns null when roundButtons is null, because addActionButtons is then never called;
        // otherwise the buttons are built in the collection's iteration order.
        return roundButtons?.map { roundButton ->
            RoundButton(cell.context).apply {
                isCheckable = roundButton.checkable
                isChecked = roundButton.checked
                icon = roundButton.icon?.getIcon(context)
                isEnabled = roundButton.enabled
                isDisabledClickable = roundButton.disabledClickable
                // Tint and background are assigned only when the model supplies one, so a missing
                // value keeps the RoundButton's own default instead of clearing it.
                roundButton.iconTint?.getColor(context)?.let { iconTint = it }
                roundButton.background?.getColor(context)?.let { backgroundTintList = it }
                contentDescription = roundButton.contentDescription?.getText(cell.context)
                // The checked state is set above, before this listener is attached, so the initial
                // value does not reach the model's checkListener; a null checkListener passes null
                // and leaves no listener.
                setOnCheckedChangeListener(
                    roundButton.checkListener?.let { listener ->
                        CompoundButton.OnCheckedChangeListener { button, isChecked -> listener(button, isChecked) }
                    }
                )
                setOnClickListener(roundButton.clickListener)
                // Runs after setOnClickListener because View.setOnClickListener marks the view
                // clickable; a non-null model value then overrides that, while null keeps whatever
                // that call left.
                roundButton.isClickable?.let { isClickable = it }
                roundButton.screenReaderCheckable?.let { screenReaderCheckable = it }
            }
        }?.let(cell::addActionButtons)
    }

    /**
     * Set image resource
     */
    @JvmStatic
    @BindingAdapter("cell_rightImage")
    fun setRightImage(cell: ImageActionCell, @DrawableRes imageRes: Int) {
        cell.rightImage = cell.context.getDrawableDataBindingCompat(imageRes)
    }

    /**
     * Sets right image loading visibility
     */
    @JvmStatic
    @BindingAdapter("cell_showRightImageLoading")
    fun showRightImageLoading(cell: ImageActionCell, show: Boolean) {
        if (show) {
            cell.showRightImageLoading()
        } else {
            cell.hideRightImageLoading()
        }
    }

    /**
     * Sets right image error visibility
     */
    @JvmStatic
    @BindingAdapter("cell_showRightImageError")
    fun showRightImageError(cell: ImageActionCell, show: Boolean) {
        if (show) {
            cell.showRightImageError()
        } else {
            cell.hideRightImageError()
        }
    }

    /**
     * Sets text colors for normal and disabled state
     */
    @JvmStatic
    @BindingAdapter("cell_buttonTextColor")
    fun setButtonTextColor(cell: ImageActionCell, @ColorRes colorRes: Int) {
        // ID_NULL means no colour resource was given, so the current button text colour is kept.
        if (colorRes != Resources.ID_NULL) {
            cell.setButtonTextColor(colorRes)
        }
    }

    /**
     * Sets text colors for normal and disabled state
     */
    @JvmStatic
    @BindingAdapter("cell_buttonTextColor")
    fun setButtonTextColor(cell: ImageActionCell, color: ColorStateList?) {
        // A null ColorStateList keeps the current button text colour.
        if (color != null) {
            cell.buttonTextColor = color
        }
    }
}
