/*
 * Maps cell_* attributes onto an ExpansionContentRightIconCell. It handles Int string and color
 * resources for the text, sub-text and expanded text, plus a Boolean that drives expanding or
 * collapsing. Values of other types for the listed attributes fall through the BindingMethods
 * entries to the cell's own setters.
 */
package com.quarolor.android.safe.databinding.cell

import androidx.annotation.ColorRes
import androidx.annotation.StringRes
import androidx.databinding.BindingAdapter
import androidx.databinding.BindingMethod
import androidx.databinding.BindingMethods
import com.quarolor.android.safe.cell.ExpansionContentRightIconCell
import com.quarolor.android.safe.databinding.getTextDataBindingCompat

/**
 * [BindingAdapter] for [ExpansionContentRightIconCell] UI component.
 */
@BindingMethods(
  value = [
    BindingMethod(
      type = ExpansionContentRightIconCell::class,
      attribute = "cell_text",
      method = "setText",
    ),
    BindingMethod(
      type = ExpansionContentRightIconCell::class,
      attribute = "cell_textColor",
      method = "setTextColor",
    ),
    BindingMethod(
      type = ExpansionContentRightIconCell::class,
      attribute = "cell_subText",
      method = "setSubText",
    ),
    BindingMethod(
      type = ExpansionContentRightIconCell::class,
      attribute = "cell_expandedText",
      method = "setExpandedText",
    ),
  ],
)
object ExpansionContentRightIconCellBindingAdapter {

  @JvmStatic
  @BindingAdapter(value = ["cell_expandedText"])
  fun setExpandedText(cell: ExpansionContentRightIconCell, @StringRes valueRes: Int) {
    // Resolved through the cell's context with no zero guard, so whatever the helper yields for
    // the ID is assigned.
    cell.expandedText = cell.context.getTextDataBindingCompat(valueRes)
  }

  @JvmStatic
  @BindingAdapter(value = ["cell_subText"])
  fun setSubText(cell: ExpansionContentRightIconCell, @StringRes valueRes: Int) {
    cell.subText = cell.context.getTextDataBindingCompat(valueRes)
  }

  @JvmStatic
  @BindingAdapter(value = ["cell_text"])
  fun setText(cell: ExpansionContentRightIconCell, @StringRes valueRes: Int) {
    cell.text = cell.context.getTextDataBindingCompat(valueRes)
  }

  @JvmStatic
  @BindingAdapter("cell_textColor")
  fun setTextColor(cell: ExpansionContentRightIconCell, @ColorRes colorRes: Int) {
    // 0 means no color resource, which is what an unset Int binding gives, so the current text
    // color stays.
    if (colorRes != 0) {
      cell.setTextColor(colorRes)
    }
  }

  @JvmStatic
  @BindingAdapter(value = ["cell_expanded"])
  fun setExpanded(cell: ExpansionContentRightIconCell, expand: Boolean) {
    // true calls expand() and false calls collapse(), both with no arguments; unlike
    // ExpansionRightIconCell's adapter, there is no attribute here that passes a flag.
    if (expand) {
      cell.expand()
    } else {
      cell.collapse()
    }
  }
}
