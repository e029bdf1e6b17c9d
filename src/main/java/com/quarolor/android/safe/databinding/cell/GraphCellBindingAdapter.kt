/*
 * Connects cell_ layout attributes to a GraphCell when views are bound through Android data
 * binding. The BindingMethods block maps attributes to GraphCell setters, which the generated code
 * calls directly when a bound value already has the setter's parameter type. The static adapters
 * below handle other forms: they take resource ids and resolve them against the cell's context, or
 * they filter out empty values before writing the cell's properties. Each text color attribute has
 * two adapters, one for a color resource id and one for a ColorStateList, and the generated
 * binding chooses between them by the type of the bound expression. The object holds no state of
 * its own.
 */
package com.quarolor.android.safe.databinding.cell

import android.content.res.ColorStateList
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.databinding.BindingAdapter
import androidx.databinding.BindingMethod
import androidx.databinding.BindingMethods
import com.quarolor.android.safe.cell.GraphCell
import com.quarolor.android.safe.databinding.getColorStateListDataBindingCompat
import com.quarolor.android.safe.databinding.getStringDataBindingCompat
import com.quarolor.android.safe.databinding.getTextDataBindingCompat
import com.quarolor.android.safe.databinding.getDrawableDataBindingCompat
import android.view.View

/**
 * Each entry routes a value of the setter's own type straight to that setter. Several of these
 * attributes, such as cell_text, cell_numberText and cell_buttonText, also have Int adapters
 * below, which serve bound string resource ids instead.
 */
@BindingMethods(
    BindingMethod(attribute = "cell_graphMode", type = GraphCell::class, method = "setMode"),
    BindingMethod(attribute = "cell_numberText", type = GraphCell::class, method = "setNumberText"),
    BindingMethod(attribute = "cell_measurement", type = GraphCell::class, method = "setMeasurement"),
    BindingMethod(attribute = "cell_bottomText", type = GraphCell::class, method = "setBottomText"),
    BindingMethod(attribute = "cell_buttonText", type = GraphCell::class, method = "setButtonText"),
    BindingMethod(attribute = "cell_buttonEnabled", type = GraphCell::class, method = "setButtonEnabled"),
    BindingMethod(attribute = "cell_buttonDisabledClickable", type = GraphCell::class, method = "setButtonDisabledClickable"),
    BindingMethod(attribute = "cell_graphProgress", type = GraphCell::class, method = "setGraphProgress"),
    BindingMethod(attribute = "cell_percentage", type = GraphCell::class, method = "setPercentage"),
    BindingMethod(attribute = "cell_percentageVisible", type = GraphCell::class, method = "setPercentageVisible"),

    BindingMethod(attribute = "cell_text", type = GraphCell::class, method = "setText"),
    BindingMethod(attribute = "cell_subText", type = GraphCell::class, method = "setSubText"),
    BindingMethod(attribute = "cell_bottomText", type = GraphCell::class, method = "setBottomText"),
    BindingMethod(attribute = "cell_valueText", type = GraphCell::class, method = "setValueText"),
    BindingMethod(attribute = "cell_rightIcon", type = GraphCell::class, method = "setRightIcon"),
    BindingMethod(attribute = "cell_rightIconTint", type = GraphCell::class, method = "setRightIconTint"),
    BindingMethod(attribute = "cell_rightIconOnClick", type = GraphCell::class, method = "setRightIconClickListener"),
    BindingMethod(attribute = "cell_onClick", type = GraphCell::class, method = "setOnClickListener"),
)
object GraphCellBindingAdapter {

    // Maps a Boolean onto the graph animation. True starts it and false cancels it, so binding
    // false after true asks the cell to cancel what the earlier value started.
    @JvmStatic
    @BindingAdapter("cell_graphAnimation")
    fun startAnimation(cell: GraphCell, shouldAnimate: Boolean) {
        if (shouldAnimate) {
            cell.startGraphAnimation()
        } else {
            cell.cancelGraphAnimation()
        }
    }

    // Resolves the string resource id through the text helper, while the string adapters below go
    // through the string helper.
    @JvmStatic
    @BindingAdapter("cell_text")
    fun setText(cell: GraphCell, @StringRes valueRes: Int) {
        cell.text = cell.context.getTextDataBindingCompat(valueRes)
    }

    @JvmStatic
    @BindingAdapter("cell_subText")
    fun setSubText(cell: GraphCell, @StringRes valueRes: Int) {
        cell.subText = cell.context.getStringDataBindingCompat(valueRes)
    }

    @JvmStatic
    @BindingAdapter("cell_bottomText")
    fun setBottomText(cell: GraphCell, @StringRes valueRes: Int) {
        cell.bottomText = cell.context.getStringDataBindingCompat(valueRes)
    }

    @JvmStatic
    @BindingAdapter("cell_valueText")
    fun setValueText(cell: GraphCell, @StringRes valueRes: Int) {
        cell.valueText = cell.context.getStringDataBindingCompat(valueRes)
    }

    @JvmStatic
    @BindingAdapter("cell_numberText")
    fun setNumberText(cell: GraphCell, @StringRes valueRes: Int) {
        cell.numberText = cell.context.getStringDataBindingCompat(valueRes)
    }

    @JvmStatic
    @BindingAdapter("cell_buttonText")
    fun setButtonText(cell: GraphCell, @StringRes valueRes: Int) {
        cell.buttonText = cell.context.getStringDataBindingCompat(valueRes)
    }

    @JvmStatic
    @BindingAdapter("cell_measurement")
    fun setMeasurement(cell: GraphCell, @StringRes valueRes: Int) {
        cell.measurement = cell.context.getStringDataBindingCompat(valueRes)
    }

    // Resolves a drawable resource id against the cell's context and assigns the result as the
    // right icon.
    @JvmStatic
    @BindingAdapter("cell_rightIcon")
    fun setRightIcon(cell: GraphCell, @DrawableRes iconRes: Int) {
        cell.rightIcon = cell.context.getDrawableDataBindingCompat(iconRes)
    }

    // Resolves a color resource id into a ColorStateList, which is then used to tint the right
    // icon.
    @JvmStatic
    @BindingAdapter("cell_rightIconTint")
    fun setRightIconTint(cell: GraphCell, @ColorRes colorRes: Int) {
        cell.rightIconTint = cell.context.getColorStateListDataBindingCompat(colorRes)
    }

    // Passes the listener through unchanged, including null. No BindingMethod names
    // cell_buttonOnClick, so this adapter is the only route for that attribute.
    @JvmStatic
    @BindingAdapter("cell_buttonOnClick")
    fun setButtonOnClickListener(cell: GraphCell, listener: View.OnClickListener?) {
        cell.setButtonOnClickListener(listener)
    }

    // Resource id 0 means no resource in Android. A 0 binding therefore leaves the current text
    // color in place instead of handing the cell an invalid id.
    @JvmStatic
    @BindingAdapter("cell_textColor")
    fun setTextColor(cell: GraphCell, @ColorRes colorRes: Int) {
        if (colorRes != 0) {
            cell.setTextColor(colorRes)
        }
    }

    // This is the ColorStateList form of the same attribute. A null value is ignored, so the cell
    // keeps whatever color it had rather than being cleared.
    @JvmStatic
    @BindingAdapter("cell_textColor")
    fun setTextColor(cell: GraphCell, color: ColorStateList?) {
        if (color != null) {
            cell.textColor = color
        }
    }

    // Follows the same rule as the text color: an id of 0 is skipped.
    @JvmStatic
    @BindingAdapter("cell_subTextColor")
    fun setSubTextColor(cell: GraphCell, @ColorRes colorRes: Int) {
        if (colorRes != 0) {
            cell.setSubTextColor(colorRes)
        }
    }

    // A null state list leaves the sub text color unchanged.
    @JvmStatic
    @BindingAdapter("cell_subTextColor")
    fun setSubTextColor(cell: GraphCell, color: ColorStateList?) {
        if (color != null) {
            cell.subTextColor = color
        }
    }

    // An id of 0 is skipped, so the bottom text keeps its current color.
    @JvmStatic
    @BindingAdapter("cell_bottomTextColor")
    fun setBottomTextColor(cell: GraphCell, @ColorRes colorRes: Int) {
        if (colorRes != 0) {
            cell.setBottomTextColor(colorRes)
        }
    }

    @JvmStatic
    @BindingAdapter("cell_bottomTextColor")
    fun setBottomTextColor(cell: GraphCell, color: ColorStateList?) {
        if (color != null) {
            cell.bottomTextColor = color
        }
    }

    // An id of 0 is skipped, as with the other text color adapters.
    @JvmStatic
    @BindingAdapter("cell_valueTextColor")
    fun setValueTextColor(cell: GraphCell, @ColorRes colorRes: Int) {
        if (colorRes != 0) {
            cell.setValueTextColor(colorRes)
        }
    }

    @JvmStatic
    @BindingAdapter("cell_valueTextColor")
    fun setValueTextColor(cell: GraphCell, color: ColorStateList?) {
        if (color != null) {
            cell.valueTextColor = color
        }
    }

    // An id of 0 is skipped, so the button text color stays as it was.
    @JvmStatic
    @BindingAdapter("cell_buttonTextColor")
    fun setButtonTextColor(cell: GraphCell, @ColorRes colorRes: Int) {
        if (colorRes != 0) {
            cell.setButtonTextColor(colorRes)
        }
    }

    @JvmStatic
    @BindingAdapter("cell_buttonTextColor")
    fun setButtonTextColor(cell: GraphCell, color: ColorStateList?) {
        if (color != null) {
            cell.buttonTextColor = color
        }
    }

    // Only the resource-id form exists for the progress indicator color. An id of 0 is skipped,
    // the same way as for the text colors.
    @JvmStatic
    @BindingAdapter("cell_progressIndicatorColor")
    fun setProgressIndicatorColor(cell: GraphCell, @ColorRes valueRes: Int) {
        if (valueRes != 0) {
            cell.setProgressIndicatorColorRes(valueRes)
        }
    }

}
