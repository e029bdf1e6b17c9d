package com.quarolor.android.safe.databinding.cell

import android.content.res.ColorStateList
import androidx.annotation.ColorRes
import androidx.annotation.StringRes
import androidx.databinding.BindingAdapter
import androidx.databinding.BindingMethod
import androidx.databinding.BindingMethods
import androidx.databinding.InverseBindingAdapter
import androidx.databinding.InverseBindingListener
import com.quarolor.android.safe.cell.DayPickerCell
import com.quarolor.android.safe.databinding.getTextDataBindingCompat
import com.quarolor.android.safe.databinding.picker.DayPickerBindingAdapter
import com.quarolor.android.safe.picker.DayPicker

/**
 * [BindingAdapter] for [DayPickerCell] UI component.
 */
@BindingMethods(
  value = [
    BindingMethod(
      type = DayPickerCell::class,
      attribute = "cell_text",
      method = "setText",
    ),
  ],
)
/**
 * Adapters for DayPickerCell. Day selection and listeners are delegated to DayPickerBindingAdapter
 * using the cell's inner dayPicker, so both views follow the same rules.
 */
object DayPickerCellBindingAdapter {

  /**
   * A color resource ID of 0 means no value was given, so the current text color is kept.
   */
  @JvmStatic
  @BindingAdapter("cell_textColor")
  fun setTextColor(cell: DayPickerCell, @ColorRes colorRes: Int) {
    if (colorRes != 0) {
      cell.setTextColor(colorRes)
    }
  }

  /**
   * Sets the cell text color from a [ColorStateList].
   * The entry will not be applied if the [color] is null.
   *
   * @param color The [ColorStateList].
   */
  @JvmStatic
  @BindingAdapter("cell_textColor")
  fun setTextColor(cell: DayPickerCell, color: ColorStateList?) {
    color?.let {
      cell.textColor = color
    }
  }

  @JvmStatic
  @BindingAdapter(value = ["cell_text"])
  fun setText(cell: DayPickerCell, @StringRes valueRes: Int) {
    cell.text = cell.context.getTextDataBindingCompat(valueRes)
  }

  /**
   * This overload binds cell_isIndicator and passes the flag to the inner day picker.
   */
  @JvmStatic
  @BindingAdapter("cell_isIndicator")
  fun setTextColor(cell: DayPickerCell, isIndicator: Boolean) {
    cell.dayPicker.indicator = isIndicator
  }

  /**
   * This will be called each time the value is changing, and the
   * generated binding class will use that value when you get the
   * value in [getDaysChecked].
   */
  @JvmStatic
  @BindingAdapter(
    value = ["cell_onDayCheckedListener", "cell_daysCheckedAttrChanged"],
    requireAll = false,
  )
  /**
   * With requireAll = false, either attribute may be missing, so either listener can be null. Both
   * are forwarded to the inner day picker together.
   */
  fun setDayCheckedChangedListener(
    cell: DayPickerCell,
    daysCheckedListener: DayPicker.OnDayCheckedListener?,
    inverseBindingListener: InverseBindingListener?,
  ) {
    DayPickerBindingAdapter.setDayCheckedChangedListener(
      cell.dayPicker,
      daysCheckedListener,
      inverseBindingListener,
    )
  }

  /**
   * The inverse side of two-way cell_daysChecked. It reads the checked days from the inner day
   * picker when cell_daysCheckedAttrChanged fires.
   */
  @InverseBindingAdapter(attribute = "cell_daysChecked")
  @JvmStatic
  fun getDaysChecked(dayPickerCell: DayPickerCell): List<Int> =
    DayPickerBindingAdapter.getDaysChecked(dayPickerCell.dayPicker)

  /**
   * A null list leaves the current selection unchanged rather than clearing it.
   */
  @JvmStatic
  @BindingAdapter("cell_daysChecked")
  fun setDaysChecked(dayPickerCell: DayPickerCell, days: List<Int>?) =
    days?.let { DayPickerBindingAdapter.setDaysChecked(dayPickerCell.dayPicker, it) }
}
