/*
 * Binds cell_* layout attributes onto a BaseImageIconCell: its texts and their colors, the icon
 * and tint, the image scale type, the loading indicator, the image shape, the action text and a
 * list of tag badges. Data binding chooses an overload by the bound value's type. Int resource IDs
 * are resolved through the cell's context, and ColorStateList or enum values are applied directly.
 * Most null or zero inputs are skipped so the cell keeps what it already shows; cell_tags is the
 * exception, because it always clears before adding. The BindingMethods entries send other value
 * types to the cell's own setters.
 */
package com.quarolor.android.safe.databinding.cell

import android.content.res.ColorStateList
import android.widget.ImageView
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.databinding.BindingAdapter
import androidx.databinding.BindingMethod
import androidx.databinding.BindingMethods
import com.quarolor.android.safe.showImageLoading
import com.quarolor.android.safe.cell.BaseImageIconCell
import com.quarolor.android.safe.databinding.badge.Badge
import com.quarolor.android.safe.databinding.getColorStateListDataBindingCompat
import com.quarolor.android.safe.databinding.getDrawableDataBindingCompat
import com.quarolor.android.safe.databinding.getStringDataBindingCompat
import com.quarolor.android.safe.databinding.getTextDataBindingCompat
import com.quarolor.android.safe.shape.ImageShapeAppearance

/**
 * [BindingAdapter] for [BaseImageIconCell] UI component.
 */
@BindingMethods(
  value = [
    BindingMethod(
      type = BaseImageIconCell::class,
      attribute = "cell_text",
      method = "setText",
    ),
    BindingMethod(
      type = BaseImageIconCell::class,
      attribute = "cell_subText",
      method = "setSubText",
    ),
    BindingMethod(
      type = BaseImageIconCell::class,
      attribute = "cell_bottomText",
      method = "setBottomText",
    ),
    BindingMethod(
      type = BaseImageIconCell::class,
      attribute = "cell_valueText",
      method = "setValueText",
    ),
    BindingMethod(
      type = BaseImageIconCell::class,
      attribute = "cell_icon",
      method = "setIcon",
    ),
    BindingMethod(
      type = BaseImageIconCell::class,
      attribute = "cell_iconTint",
      method = "setIconTint",
    ),
    BindingMethod(
      type = BaseImageIconCell::class,
      attribute = "cell_iconType",
      method = "setIconSize",
    ),
    BindingMethod(
      type = BaseImageIconCell::class,
      attribute = "cell_onClick",
      method = "setOnClickListener",
    ),
    BindingMethod(
      type = BaseImageIconCell::class,
      attribute = "cell_actionText",
      method = "setActionText",
    ),
    BindingMethod(
      type = BaseImageIconCell::class,
      attribute = "cell_actionOnClick",
      method = "setActionOnClickListener",
    ),
    BindingMethod(
      type = BaseImageIconCell::class,
      attribute = "cell_actionEnabled",
      method = "setActionEnabled",
    ),
    BindingMethod(
      type = BaseImageIconCell::class,
      attribute = "cell_actionDisabledClickable",
      method = "setActionDisabledClickable",
    ),
    BindingMethod(
      type = BaseImageIconCell::class,
      attribute = "cell_onClick",
      method = "setOnClickListener",
    ),
    BindingMethod(
      type = BaseImageIconCell::class,
      attribute = "cell_actionText",
      method = "setActionText",
    ),
    BindingMethod(
      type = BaseImageIconCell::class,
      attribute = "cell_actionOnClick",
      method = "setActionOnClickListener",
    ),
    BindingMethod(
      type = BaseImageIconCell::class,
      attribute = "cell_actionEnabled",
      method = "setActionEnabled",
    ),
    BindingMethod(
      type = BaseImageIconCell::class,
      attribute = "cell_actionDisabledClickable",
      method = "setActionDisabledClickable",
    ),
  ],
)
object BaseImageIconCellBandingAdapter {

  @JvmStatic
  @BindingAdapter("cell_textColor")
  fun setTextColor(cell: BaseImageIconCell, @ColorRes colorRes: Int) {
    // 0 stands for no resource and is what an unset or null Int binding unboxes to, so the adapter
    // does nothing rather than pass on an invalid ID.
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
  fun setTextColor(cell: BaseImageIconCell, color: ColorStateList?) {
    color?.let {
      cell.textColor = color
    }
  }

  @JvmStatic
  @BindingAdapter("cell_subTextColor")
  fun setSubTextColor(cell: BaseImageIconCell, @ColorRes colorRes: Int) {
    // Same zero guard as the text color: a missing sub-text color keeps the previous one.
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
  fun setSubTextColor(cell: BaseImageIconCell, color: ColorStateList?) {
    color?.let {
      cell.subTextColor = color
    }
  }

  @JvmStatic
  @BindingAdapter("cell_bottomTextColor")
  fun setBottomTextColor(cell: BaseImageIconCell, @ColorRes colorRes: Int) {
    // Zero guard again, so only a real resource ID reaches the cell's setBottomTextColor.
    if (colorRes != 0) {
      cell.setBottomTextColor(colorRes)
    }
  }

  /**
   * Sets the cell bottom text color from a [ColorStateList].
   * The entry will not be applied if the [color] is null.
   *
   * @param color The [ColorStateList].
   */
  @JvmStatic
  @BindingAdapter("cell_bottomTextColor")
  fun setBottomTextColor(cell: BaseImageIconCell, color: ColorStateList?) {
    color?.let {
      cell.bottomTextColor = color
    }
  }

  @JvmStatic
  @BindingAdapter("cell_actionTextColor")
  fun setActionTextColor(cell: BaseImageIconCell, @ColorRes colorRes: Int) {
    // Skips 0 so the action text keeps its color when no resource is bound.
    if (colorRes != 0) {
      cell.setActionTextColor(colorRes)
    }
  }

  /**
   * Sets the cell action text color from a [ColorStateList].
   * The entry will not be applied if the [color] is null.
   *
   * @param color The [ColorStateList].
   */
  @JvmStatic
  @BindingAdapter("cell_actionTextColor")
  fun setActionTextColor(cell: BaseImageIconCell, color: ColorStateList?) {
    color?.let {
      cell.actionTextColor = color
    }
  }

  @JvmStatic
  @BindingAdapter(value = ["cell_text"])
  fun setText(cell: BaseImageIconCell, @StringRes valueRes: Int) {
    // Resolved with the text helper, while the sub, bottom and action texts below use the string
    // helper instead.
    cell.text = cell.context.getTextDataBindingCompat(valueRes)
  }

  @JvmStatic
  @BindingAdapter(value = ["cell_subText"])
  fun setSubText(cell: BaseImageIconCell, @StringRes valueRes: Int) {
    // No zero guard: the string helper's result for the ID is assigned as-is.
    cell.subText = cell.context.getStringDataBindingCompat(valueRes)
  }

  @JvmStatic
  @BindingAdapter(value = ["cell_bottomText"])
  fun setBottomText(cell: BaseImageIconCell, @StringRes valueRes: Int) {
    cell.bottomText = cell.context.getStringDataBindingCompat(valueRes)
  }

  @JvmStatic
  @BindingAdapter(value = ["cell_icon"])
  fun setIcon(cell: BaseImageIconCell, @DrawableRes iconRes: Int) {
    cell.icon = cell.context.getDrawableDataBindingCompat(iconRes)
  }

  @JvmStatic
  @BindingAdapter(value = ["cell_iconTint"])
  fun setIconTint(cell: BaseImageIconCell, @ColorRes colorRes: Int) {
    // Int IDs bound to cell_iconTint come here and are turned into a ColorStateList through the
    // cell's context, with no zero guard like the color adapters have.
    cell.iconTint = cell.context.getColorStateListDataBindingCompat(colorRes)
  }

  @JvmStatic
  @BindingAdapter(value = ["cell_imageScaleType"])
  fun setImageScaleType(cell: BaseImageIconCell, scaleType: ImageView.ScaleType?) {
    // A null scale type, as from an unset bound enum, leaves the current scale type unchanged.
    scaleType?.let {
      cell.imageScaleType = scaleType
    }
  }

  @JvmStatic
  @BindingAdapter(value = ["cell_showImageLoading"])
  fun setShowImageLoading(cell: BaseImageIconCell, show: Boolean?) {
    // The nullable Boolean lets a binding with no value skip the call; false is passed on and
    // still reaches showImageLoading.
    show?.let {
      cell.showImageLoading(show)
    }
  }

  @JvmStatic
  @BindingAdapter("cell_imageShapeAppearance")
  fun setImageShapeAppearance(cell: BaseImageIconCell, shape: ImageShapeAppearance?) {
    // Null keeps the current shape; otherwise the appearance is handed to the cell unchanged.
    shape?.let { cell.setImageShapeAppearance(it) }
  }

  @JvmStatic
  @BindingAdapter(
    value = ["cell_actionText"],
  )
  fun setActionText(
    cell: BaseImageIconCell,
    @StringRes valueRes: Int,
  ) {
    // No zero guard here; the resolved string replaces whatever action text was there.
    cell.actionText = cell.context.getStringDataBindingCompat(valueRes)
  }

  @JvmStatic
  @BindingAdapter(value = ["cell_tags"])
  fun setTags(cell: BaseImageIconCell, tags: List<Badge?>?) {
    // Clearing first makes each binding replace the tag set instead of appending to it, and it
    // lets a null or empty list remove every tag.
    cell.removeAllTags()
    if (!tags.isNullOrEmpty()) {
      // Null Badges are dropped before adding, so [a, null, b] yields only the views built from a
      // and b, each made with the cell's context.
      cell.addTags(tags.mapNotNull { it?.toView(cell.context) })
    }
  }
}
