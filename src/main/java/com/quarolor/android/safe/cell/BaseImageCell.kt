/*
 * A base FrameLayout cell shows an icon, a main text and a subtext in views that subclasses supply
 * through abstract properties. The constructor reads the styled XML attributes into pending fields
 * instead of writing them to those views. A subclass must call executePendingInit once its views
 * exist, and that call copies the pending values through the property setters. The resource-id
 * overloads resolve ids with AppCompatResources and then go through the same setters. Turning
 * clickability on or off, directly or by setting a listener, also turns the ripple foreground on
 * or off.
 */
package com.quarolor.android.safe.cell

import android.content.Context
import android.content.res.ColorStateList
import android.content.res.TypedArray
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.appcompat.content.res.AppCompatResources
import com.quarolor.safe.core.utils.getDrawableCompat

abstract class BaseImageCell @JvmOverloads constructor(
  context: Context,
  attrs: AttributeSet? = null,
  defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr), DividerOffsets {

  /**
   * Each pending value stays null when its attribute is absent, and executePendingInit skips null
   * values, so the views keep their own defaults.
   */
  private var pendingIcon: Drawable? = null
  private var pendingIconTint: ColorStateList? = null
  private var pendingText: CharSequence? = null
  private var pendingSubText: CharSequence? = null
  private var pendingTextColor: ColorStateList? = null
  private var pendingSubTextColor: ColorStateList? = null

  init {
    context.obtainStyledAttributes(attrs, R.styleable.BaseImageCell, defStyleAttr, 0).apply {

      // In edit mode, such as a layout preview, the drawable is read straight from the TypedArray
      // instead of through getDrawableCompat.
      pendingIcon = if (!isInEditMode) {
        context.getDrawableCompat(this, R.styleable.BaseImageCell_cell_icon)
      } else {
        this.getDrawable(R.styleable.BaseImageCell_cell_icon)
      }

      pendingIconTint = this.getColorStateList(R.styleable.BaseImageCell_cell_iconTint)
      pendingText = this.getText(R.styleable.BaseImageCell_cell_text)
      pendingSubText = this.getText(R.styleable.BaseImageCell_cell_subText)

      if (hasValue(R.styleable.BaseImageCell_cell_textColor)) {
        pendingTextColor = this.getColorStateList(R.styleable.BaseImageCell_cell_textColor)
      }

      if (hasValue(R.styleable.BaseImageCell_cell_subTextColor)) {
        pendingSubTextColor = this.getColorStateList(R.styleable.BaseImageCell_cell_subTextColor)
      }

      // Clickability is only applied when it is declared, and it goes through the overridden
      // setClickable, so a declared true also adds the ripple.
      if (hasValue(R.styleable.BaseImageCell_android_clickable)) {
        this@BaseImageCell.isClickable =
          this.getBoolean(R.styleable.BaseImageCell_android_clickable, false)
      }

      // The TypedArray is recycled here, so every attribute must be read before this line.
      recycle()
    }
  }

  /**
   * This is open, so a subclass can extend it. The icon and subtext setters it calls also set view
   * visibility.
   */
  protected open fun executePendingInit(attrs: TypedArray? = null) {
    pendingIcon?.let { icon = it }
    pendingIconTint?.let { iconTint = it }
    pendingText?.let { text = it }
    pendingSubText?.let { subText = it }
    pendingTextColor?.let { textColor = it }
    pendingSubTextColor?.let { subTextColor = it }
  }

  abstract val cellImageView: ImageView
  abstract val cellTextView: TextView
  abstract val cellSubTextView: TextView
  abstract val cellAnchorView: View
  abstract val cellContainer: ViewGroup

  open var icon: Drawable?
    get() = cellImageView.drawable
    set(value) {
      cellImageView.setImageDrawable(value)
      // A null icon hides the image view with GONE, so it takes no space in the layout.
      cellImageView.visibility = if (value != null) View.VISIBLE else View.GONE
    }

  open var iconTint: ColorStateList?
    get() = cellImageView.imageTintList
    set(value) {
      cellImageView.imageTintList = value
    }

  open var subText: CharSequence?
    get() = cellSubTextView.text
    set(value) {
      cellSubTextView.text = value
      // Null or empty subtext hides its view, but the text setter never changes visibility.
      cellSubTextView.visibility = if (value.isNullOrEmpty()) View.GONE else View.VISIBLE
    }

  var subTextColor: ColorStateList?
    get() = cellSubTextView.textColors
    set(value) {
      cellSubTextView.setTextColor(value)
    }

  var text: CharSequence?
    get() = cellTextView.text
    set(value) {
      cellTextView.text = value
    }

  var textColor: ColorStateList?
    get() = cellTextView.textColors
    set(value) {
      cellTextView.setTextColor(value)
    }

  override fun setClickable(clickable: Boolean) {
    super.setClickable(clickable)
    setRippleForeground(clickable)
  }

  override fun setOnClickListener(l: OnClickListener?) {
    super.setOnClickListener(l)
    // Passing a null listener also clears clickability, which removes the ripple.
    isClickable = (l != null)
  }

  /**
   * The divider starts at the text's left edge, so it does not run under the icon.
   */
  override fun dividerLeftOffset() = cellTextView.left

  override fun dividerRightOffset(): Int {
    // This cast requires the anchor's layout params to be MarginLayoutParams, and any other type
    // throws a ClassCastException.
    val anchorMarginRight = (cellAnchorView.layoutParams as MarginLayoutParams).marginEnd
    // Excludes the anchor's end margin, e.g. width 400, anchor right 360, marginEnd 16 gives 24.
    return (width - cellAnchorView.right) - anchorMarginRight
  }

  fun setIconTint(@ColorRes valueRes: Int) {
    iconTint = AppCompatResources.getColorStateList(context, valueRes)
  }

  fun setSubTextColor(@ColorRes color: Int) {
    subTextColor = AppCompatResources.getColorStateList(context, color)
  }

  fun setText(@StringRes valueRes: Int) {
    text = context.getText(valueRes)
  }

  fun setTextColor(@ColorRes color: Int) {
    textColor = AppCompatResources.getColorStateList(context, color)
  }

  fun setIcon(@DrawableRes iconRes: Int) {
    icon = AppCompatResources.getDrawable(context, iconRes)
  }

  fun setSubText(@StringRes valueRes: Int) {
    subText = context.getText(valueRes)
  }

  /**
   * In edit mode the foreground is left unchanged whatever the clickable state is.
   */
  private fun setRippleForeground(showRipple: Boolean) {
    if (!isInEditMode) {
      foreground = if (showRipple) {
        AppCompatResources.getDrawable(context, R.drawable.ripple_background)
      } else {
        null
      }
    }
  }
}
