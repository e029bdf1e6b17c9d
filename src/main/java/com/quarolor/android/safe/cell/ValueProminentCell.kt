/*
 * Shows an icon, a label and a value in one row, with each part held in views inflated into this
 * FrameLayout through a view binding. The public properties and the resource-id overloads write
 * straight into those bound views, and init feeds the XML attributes through the same paths, so a
 * value set from XML or from code ends up in the same place. Clickability drives a ripple
 * foreground, and the DividerOffsets methods report insets taken from the laid-out label and
 * anchor views.
 */
package com.quarolor.android.safe.cell

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout

import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.appcompat.content.res.AppCompatResources
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible

import com.quarolor.android.safe.cell.databinding.ViewValueProminentCellBinding

@Suppress("LeakingThis")
class ValueProminentCell @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr), DividerOffsets {

    /**
     * Declared above init, so it is inflated and attached before init reads or writes any bound
     * view; Kotlin runs property initializers and init blocks in the order they appear.
     */
    private val binding: ViewValueProminentCellBinding =
        ViewValueProminentCellBinding.inflate(LayoutInflater.from(context), this, true)

    var icon: Drawable?
        get() = binding.iconView.drawable
        set(value) {
            binding.iconView.setImageDrawable(value)
            // The icon view goes GONE when there is no drawable, so a cell without an icon leaves
            // no space for it.
            binding.iconView.isVisible = value != null
        }

    var iconTint: ColorStateList?
        get() = binding.iconView.imageTintList
        set(value) {
            binding.iconView.imageTintList = value
        }

    var text: CharSequence?
        get() = binding.textView.text
        set(value) {
            binding.textView.text = value
        }

    var textColor: ColorStateList
        get() = binding.textView.textColors
        set(value) {
            binding.textView.setTextColor(value)
        }

    var valueText: CharSequence?
        get() = binding.valueTextView.text
        set(value) {
            binding.valueTextView.text = value
        }

    var valueTextColor: ColorStateList
        get() = binding.valueTextView.textColors
        set(value) {
            binding.valueTextView.setTextColor(value)
        }

    override fun setClickable(clickable: Boolean) {
        super.setClickable(clickable)

        // Every change of clickability, whether from code, from setOnClickListener or from the
        // android:clickable attribute, turns the ripple foreground on or off.
        setRippleForeground(clickable)
    }

    override fun setOnClickListener(l: OnClickListener?) {
        super.setOnClickListener(l)

        // Passing null makes the cell unclickable again, and through setClickable that also
        // removes the ripple.
        isClickable = l != null
    }

    override fun dividerLeftOffset(): Int {
        // The divider starts under the text label, e.g. text left 72 gives an offset of 72.
        return binding.textView.left
    }

    override fun dividerRightOffset(): Int {
        // The anchor's layout params must be MarginLayoutParams, or this cast throws. E.g. width
        // 1080, anchor right 1032, marginEnd 16 gives 32.
        return width -
                binding.anchorView.right -
                (binding.anchorView.layoutParams as ViewGroup.MarginLayoutParams).marginEnd
    }

    fun setIconTint(@ColorRes valueRes: Int) {
        iconTint = AppCompatResources.getColorStateList(context, valueRes)
    }

    fun setText(@StringRes valueRes: Int) {
        binding.textView.setText(valueRes)
    }

    fun setTextColor(@ColorRes color: Int) {
        binding.textView.setTextColor(ContextCompat.getColor(context, color))
    }

    fun setValueText(@StringRes valueRes: Int) {
        // Resolves the string here and goes through the valueText property, unlike setText, which
        // hands the id to the TextView.
        valueText = context.getString(valueRes)
    }

    fun setValueTextColor(@ColorRes color: Int) {
        binding.valueTextView.setTextColor(ContextCompat.getColor(context, color))
    }

    fun setIcon(@DrawableRes valueRes: Int) {
        icon = AppCompatResources.getDrawable(context, valueRes)
    }

    fun setIcon(bitmap: Bitmap?) {
        // Sets the image from a bitmap without going through the icon property, but repeats its
        // rule that a null image hides the view.
        binding.iconView.setImageBitmap(bitmap)
        binding.iconView.isVisible = bitmap != null
    }

    init {
        val typedArray = context.obtainStyledAttributes(
            attrs,
            R.styleable.ValueProminentCell,
            defStyleAttr,
            0
        )

        text = typedArray.getString(R.styleable.ValueProminentCell_cell_text)
        // Applied only when the attribute is present, so the layout's own text color is kept
        // otherwise and the fallback 0 is not reached.
        if (typedArray.hasValue(R.styleable.ValueProminentCell_cell_textColor)) {
            binding.textView.setTextColor(typedArray.getColor(R.styleable.ValueProminentCell_cell_textColor, 0))
        }

        valueText = typedArray.getString(R.styleable.ValueProminentCell_cell_valueText)
        // As with the label, the value color from the layout is kept when this attribute is
        // absent.
        if (typedArray.hasValue(R.styleable.ValueProminentCell_cell_valueTextColor)) {
            binding.valueTextView.setTextColor(
                typedArray.getColor(
                    R.styleable.ValueProminentCell_cell_valueTextColor,
                    context.getColorFromAttributes(R.attr.colorContentBase)
                )
            )
        }

        // Goes through the icon setter, so a missing cell_icon leaves the icon view hidden.
        icon = typedArray.getDrawable(R.styleable.ValueProminentCell_cell_icon)
        iconTint = typedArray.getColorStateList(R.styleable.ValueProminentCell_cell_iconTint)

        if (typedArray.hasValue(R.styleable.ValueProminentCell_android_clickable)) {
            // Runs only when the attribute is present, so the clickable state from the super
            // constructor stays otherwise; a present value also sets or clears the ripple through
            // setClickable.
            isClickable = typedArray.getBoolean(R.styleable.ValueProminentCell_android_clickable, false)
        }

        // Returns the TypedArray for reuse; no attribute may be read from it after this point.
        typedArray.recycle()
    }

    private fun setRippleForeground(showRipple: Boolean) {
        // In the layout editor preview the foreground is left unchanged.
        if (!isInEditMode) {
            foreground = if (showRipple) {
                AppCompatResources.getDrawable(context, R.drawable.ripple_background)
            } else {
                null
            }
        }
    }
}
