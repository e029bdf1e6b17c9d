/*
 * A list row built from an inflated layout with an icon, a main text, a sub text and an anchor
 * view. It exposes each of these through properties whose setters also hide the view when the
 * value is null or empty. Values come either from XML attributes, read once in init, or from the
 * setters and their resource-id overloads, and both paths end in the same bound views. The row
 * also reports divider insets derived from the current positions of its text and anchor views, so
 * those offsets only hold after layout.
 */
package com.quarolor.android.safe.cell

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.annotation.AttrRes
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.appcompat.content.res.AppCompatResources
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.content.withStyledAttributes
import androidx.core.view.isVisible
import com.quarolor.android.safe.cell.databinding.ViewStepCellBinding
import com.quarolor.safe.core.utils.getResIdFromAttribute

public class StepCell @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : ConstraintLayout(context, attrs, defStyleAttr), DividerOffsets {

    /**
     * Inflating with this cell as the root attaches the layout's views directly to it.
     */
    private val binding: ViewStepCellBinding =
        ViewStepCellBinding.inflate(LayoutInflater.from(context), this)

    override fun dividerLeftOffset(): Int {
        // Falls back to the sub text when the main text is hidden, so the divider starts under
        // whichever text is shown; the value is relative to this cell.
        val view = if (binding.textView.isVisible) binding.textView else binding.subTextView
        return view.left
    }

    override fun dividerRightOffset(): Int {
        val marginLayoutParams = binding.anchorView.layoutParams as MarginLayoutParams
        // Measured from the cell's right edge; for example, width 400, anchor right 380 and end
        // margin 16 give 4.
        return width - binding.anchorView.right - marginLayoutParams.marginEnd
    }

    public var icon: Drawable?
        get() = binding.iconView.drawable
        set(value) {
            binding.iconView.setImageDrawable(value)
            // A null drawable sets the icon to GONE, so it takes no space in the constraint
            // layout.
            binding.iconView.isVisible = value != null
        }

    public var iconTint: ColorStateList?
        get() = binding.iconView.imageTintList
        set(value) {
            binding.iconView.imageTintList = value
        }

    public var subText: CharSequence?
        get() = binding.subTextView.text
        set(value) {
            binding.subTextView.text = value
            // Both null and empty text hide the sub text.
            binding.subTextView.isVisible = !value.isNullOrEmpty()
        }

    public var subTextColor: ColorStateList?
        get() = binding.subTextView.textColors
        set(value) {
            binding.subTextView.setTextColor(value)
        }

    public var text: CharSequence?
        get() = binding.textView.text
        set(value) {
            binding.textView.text = value
            binding.textView.isVisible = !value.isNullOrEmpty()
        }

    public var textColor: ColorStateList?
        get() = binding.textView.textColors
        set(value) {
            binding.textView.setTextColor(value)
        }

    public override fun setOnClickListener(l: OnClickListener?) {
        super.setOnClickListener(l)
        // Clickability follows whether a listener is present, so passing null also turns click
        // handling off.
        isClickable = l != null
    }

    public fun setSubTextAppearance(@AttrRes resId: Int) {
        // Takes a theme attribute rather than a style id and passes it through
        // getResIdFromAttribute, whereas the XML cell_subTextAppearance in init is applied as a
        // resource id directly.
        binding.subTextView.setTextAppearance(context.getResIdFromAttribute(resId))
    }

    public fun setTextAppearance(@AttrRes resId: Int) {
        binding.textView.setTextAppearance(context.getResIdFromAttribute(resId))
    }

    public fun setIcon(@DrawableRes resId: Int) {
        icon = AppCompatResources.getDrawable(context, resId)
    }

    public fun setText(@StringRes resource: Int) {
        text = resources.getText(resource)
    }

    public fun setSubText(@StringRes resource: Int) {
        subText = resources.getText(resource)
    }

    public fun setTextColor(@ColorRes valueRes: Int) {
        // Resolves to a single color, so unlike the textColor property, any per-state colors in
        // the resource are dropped.
        binding.textView.setTextColor(ContextCompat.getColor(context, valueRes))
    }

    public fun setSubTextColor(@ColorRes valueRes: Int) {
        binding.subTextView.setTextColor(ContextCompat.getColor(context, valueRes))
    }

    public fun setIconTint(@ColorRes valueRes: Int) {
        // Uses getColorStateList, so per-state tints in the resource are kept.
        iconTint = AppCompatResources.getColorStateList(context, valueRes)
    }

    init {
        // The cell is focusable even without a listener; the background takes the theme's
        // colorSurface, and the ripple is drawn as the foreground over the content.
        isFocusable = true
        setBackgroundColor(context.getColorFromAttributes(R.attr.colorSurface))
        foreground = AppCompatResources.getDrawable(context, R.drawable.ripple_background)

        // Without attrs, the views keep the defaults from the inflated layout.
        if (attrs != null) {
            context.withStyledAttributes(attrs, R.styleable.StepCell, defStyleAttr, 0) {
                // Text and sub text are always assigned, so a missing attribute gives null and
                // hides that view; the other attributes are applied only when present, so
                // otherwise the layout defaults stay.
                text = getString(R.styleable.StepCell_cell_text)
                subText = getString(R.styleable.StepCell_cell_subText)

                if (hasValue(R.styleable.StepCell_cell_textColor)) {
                    textColor = getColorStateList(R.styleable.StepCell_cell_textColor)
                }

                if (hasValue(R.styleable.StepCell_cell_subTextColor)) {
                    subTextColor = getColorStateList(R.styleable.StepCell_cell_subTextColor)
                }

                if (hasValue(R.styleable.StepCell_cell_textAppearance)) {
                    binding.textView.setTextAppearance(
                        getResourceId(
                            R.styleable.StepCell_cell_textAppearance,
                            0,
                        ),
                    )
                }

                if (hasValue(R.styleable.StepCell_cell_subTextAppearance)) {
                    binding.subTextView.setTextAppearance(
                        getResourceId(
                            R.styleable.StepCell_cell_subTextAppearance,
                            0,
                        ),
                    )
                }

                if (hasValue(R.styleable.StepCell_android_clickable)) {
                    // A later setOnClickListener call overrides this value, because it sets
                    // clickability from the listener.
                    isClickable = getBoolean(R.styleable.StepCell_android_clickable, false)
                }

                if (hasValue(R.styleable.StepCell_cell_icon)) {
                    // Goes through the property so that the icon's visibility follows the
                    // drawable.
                    icon = getDrawable(R.styleable.StepCell_cell_icon)
                }

                if (hasValue(R.styleable.StepCell_cell_iconTint)) {
                    iconTint = getColorStateList(R.styleable.StepCell_cell_iconTint)
                }
            }
        }
    }
}
