/*
 * Lets layout XML set a BaseImageCell's text, sub-text, icon, icon tint and text colors through
 * cell_* attributes. Data binding picks among these static adapters by the bound value's type. Int
 * resource IDs come here and are resolved against the cell's own context before being assigned,
 * while a ColorStateList goes to the nullable overloads. The BindingMethods list sends value types
 * that no adapter accepts to the cell's own setters. No state is kept, and each call writes
 * straight into the cell.
 */
package com.quarolor.android.safe.databinding.cell

import android.content.res.ColorStateList
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.databinding.BindingAdapter
import androidx.databinding.BindingMethod
import androidx.databinding.BindingMethods
import com.quarolor.android.safe.cell.BaseImageCell
import com.quarolor.android.safe.databinding.getColorStateListDataBindingCompat
import com.quarolor.android.safe.databinding.getDrawableDataBindingCompat
import com.quarolor.android.safe.databinding.getTextDataBindingCompat

/**
 * [BindingAdapter] for [BaseImageCell] UI component.
 */
@BindingMethods(
  value = [
    BindingMethod(
      type = BaseImageCell::class,
      attribute = "cell_text",
      method = "setText",
    ),
    BindingMethod(
      type = BaseImageCell::class,
      attribute = "cell_subText",
      method = "setSubText",
    ),
    BindingMethod(
      type = BaseImageCell::class,
      attribute = "cell_icon",
      method = "setIcon",
    ),
    BindingMethod(
      type = BaseImageCell::class,
      attribute = "cell_iconTint",
      method = "setIconTint",
    ),
  ],
)
object BaseImageCellBindingAdapter {

  @JvmStatic
  @BindingAdapter("cell_textColor")
  fun setTextColor(cell: BaseImageCell, @ColorRes colorRes: Int) {
    // Zero is never a valid resource ID, and it is what a null or unset Int binding unboxes to, so
    // the color stays as it was instead of being cleared.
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
  fun setTextColor(cell: BaseImageCell, color: ColorStateList?) {
    color?.let {
      cell.textColor = color
    }
  }

  @JvmStatic
  @BindingAdapter("cell_subTextColor")
  fun setSubTextColor(cell: BaseImageCell, @ColorRes colorRes: Int) {
    if (colorRes != 0) {
      cell.setSubTextColor(colorRes)
    }
  }

  /**
   * Sets the cell sub-text color from a [ColorStateList].
   * The entry will not be applied if the [color] is null.
   *
   * @param color The [ColorStateList].
   */
  @JvmStatic
  @BindingAdapter("cell_subTextColor")
  fun setSubTextColor(cell: BaseImageCell, color: ColorStateList?) {
    color?.let {
      cell.subTextColor = color
    }
  }

  @JvmStatic
  @BindingAdapter(value = ["cell_text"])
  fun setText(cell: BaseImageCell, @StringRes valueRes: Int) {
    // Unlike the color adapters, there is no zero check here: whatever the helper returns for the
    // ID, including for 0, is assigned directly.
    cell.text = cell.context.getTextDataBindingCompat(valueRes)
  }

  @JvmStatic
  @BindingAdapter(value = ["cell_subText"])
  fun setSubText(cell: BaseImageCell, @StringRes valueRes: Int) {
    cell.subText = cell.context.getTextDataBindingCompat(valueRes)
  }

  @JvmStatic
  @BindingAdapter(value = ["cell_icon"])
  fun setIcon(cell: BaseImageCell, @DrawableRes iconRes: Int) {
    cell.icon = cell.context.getDrawableDataBindingCompat(iconRes)
  }

  @JvmStatic
  @BindingAdapter(value = ["cell_iconTint"])
  fun setIconTint(cell: BaseImageCell, @ColorRes colorRes: Int) {
    // The tint is resolved into a ColorStateList through the cell's context, so it can carry
    // per-state colors; an Int bound to cell_iconTint always lands here.
    cell.iconTint = cell.context.getColorStateListDataBindingCompat(colorRes)
  }
}
