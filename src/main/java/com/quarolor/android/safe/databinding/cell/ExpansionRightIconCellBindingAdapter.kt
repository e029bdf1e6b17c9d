/*
 * Binds cell_* attributes of an ExpansionRightIconCell: the image, the icon and its tint, the text
 * and sub-text with their colors, and the expansion state. Int resource IDs are resolved through
 * the cell's context before being assigned. The BindingMethods entries route other value types for
 * the same attributes to the cell's own setters. Expansion has two attributes: cell_expanded calls
 * expand or collapse with no argument, and cell_expandedNoAnimation calls them with false.
 */
package com.quarolor.android.safe.databinding.cell

import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.databinding.BindingAdapter
import androidx.databinding.BindingMethod
import androidx.databinding.BindingMethods
import com.quarolor.android.safe.cell.ExpansionRightIconCell
import com.quarolor.android.safe.databinding.getColorStateListDataBindingCompat
import com.quarolor.android.safe.databinding.getDrawableDataBindingCompat
import com.quarolor.android.safe.databinding.getTextDataBindingCompat

/**
 * [BindingAdapter] for [ExpansionRightIconCell] UI component.
 */
@BindingMethods(
  value = [
    BindingMethod(
      type = ExpansionRightIconCell::class,
      attribute = "cell_image",
      method = "setImage",
    ),
    BindingMethod(
      type = ExpansionRightIconCell::class,
      attribute = "cell_icon",
      method = "setIcon",
    ),
    BindingMethod(
      type = ExpansionRightIconCell::class,
      attribute = "cell_iconTint",
      method = "setIconTint",
    ),
    BindingMethod(
      type = ExpansionRightIconCell::class,
      attribute = "cell_text",
      method = "setText",
    ),
    BindingMethod(
      type = ExpansionRightIconCell::class,
      attribute = "cell_textColor",
      method = "setTextColor",
    ),
    BindingMethod(
      type = ExpansionRightIconCell::class,
      attribute = "cell_subText",
      method = "setSubText",
    ),
    BindingMethod(
      type = ExpansionRightIconCell::class,
      attribute = "cell_subTextColor",
      method = "setSubTextColor",
    ),
  ],
)
object ExpansionRightIconCellBindingAdapter {

  @JvmStatic
  @BindingAdapter("cell_subTextColor")
  fun setSubTextColor(cell: ExpansionRightIconCell, @ColorRes colorRes: Int) {
    // Zero is skipped so an unset Int binding keeps the sub-text color instead of applying an
    // invalid ID.
    if (colorRes != 0) {
      cell.setSubTextColor(colorRes)
    }
  }

  @JvmStatic
  @BindingAdapter(value = ["cell_icon"])
  fun setIcon(cell: ExpansionRightIconCell, @DrawableRes iconRes: Int) {
    // Unlike the color adapters, there is no zero check: the drawable helper's result is assigned
    // as-is.
    cell.icon = cell.context.getDrawableDataBindingCompat(iconRes)
  }

  @JvmStatic
  @BindingAdapter(value = ["cell_iconTint"])
  fun setIconTint(cell: ExpansionRightIconCell, @ColorRes colorRes: Int) {
    // The tint is resolved as a ColorStateList, so one resource can give different colors for
    // different view states.
    cell.iconTint = cell.context.getColorStateListDataBindingCompat(colorRes)
  }

  @JvmStatic
  @BindingAdapter(value = ["cell_image"])
  fun setImage(cell: ExpansionRightIconCell, @DrawableRes iconRes: Int) {
    // Uses the same drawable helper as cell_icon but writes the image property.
    cell.image = cell.context.getDrawableDataBindingCompat(iconRes)
  }

  @JvmStatic
  @BindingAdapter("cell_textColor")
  fun setTextColor(cell: ExpansionRightIconCell, @ColorRes colorRes: Int) {
    // Same zero guard as the sub-text color.
    if (colorRes != 0) {
      cell.setTextColor(colorRes)
    }
  }

  @JvmStatic
  @BindingAdapter(value = ["cell_text"])
  fun setText(cell: ExpansionRightIconCell, @StringRes valueRes: Int) {
    cell.text = cell.context.getTextDataBindingCompat(valueRes)
  }

  @JvmStatic
  @BindingAdapter(value = ["cell_subText"])
  fun setSubText(cell: ExpansionRightIconCell, @StringRes valueRes: Int) {
    cell.subText = cell.context.getTextDataBindingCompat(valueRes)
  }

  @JvmStatic
  @BindingAdapter(value = ["cell_expanded"])
  fun setExpanded(cell: ExpansionRightIconCell, expand: Boolean) {
    // true calls expand() and false calls collapse(), each with no argument.
    if (expand) {
      cell.expand()
    } else {
      cell.collapse()
    }
  }

  @JvmStatic
  @BindingAdapter(value = ["cell_expandedNoAnimation"])
  fun setExpandedNoAnimation(cell: ExpansionRightIconCell, expand: Boolean) {
    // Passes false to expand or collapse, where cell_expanded passes nothing; binding both
    // attributes on one cell makes two separate calls.
    if (expand) {
      cell.expand(false)
    } else {
      cell.collapse(false)
    }
  }
}
