package com.quarolor.android.safe.cell

import android.content.Context
import android.content.res.ColorStateList
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.annotation.ColorRes
import androidx.annotation.StringRes
import androidx.appcompat.content.res.AppCompatResources
import androidx.constraintlayout.widget.ConstraintLayout
import com.quarolor.android.safe.cell.databinding.ViewDayPickerCellBinding
import com.quarolor.android.safe.picker.DayPicker
import com.quarolor.safe.core.utils.getColorStateListCompat

/**
 * Day Picker Cell View.
 *
 * @param context Context.
 * @param attrs Attribute set.
 * @param defStyleAttr Default style attribute.
 */
class DayPickerCell @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr), DividerOffsets {

    // Declare Inflated View
    private val binding: ViewDayPickerCellBinding = ViewDayPickerCellBinding.inflate(LayoutInflater.from(context), this)

    /**
     * Reference to Day Picker View [DayPicker] to have access for each element of Day Picker.
     */
    val dayPicker: DayPicker
        get() = binding.dayPickerView

    /**
     * Text of the cell's text view.
     */
    var text: CharSequence?
        get() = binding.textView.text
        set(value) {
            binding.textView.text = value
        }

    /**
     * Text colors of the cell's text view.
     */
    var textColor: ColorStateList?
        get() = binding.textView.textColors
        set(value) {
            binding.textView.setTextColor(value)
        }

    /**
     * The cell takes focus as a whole rather than passing it to its inner views.
     */
    init {
        isFocusable = true

        // Apply padding for cell
        val bottomPadding = resources.getDimensionPixelSize(R.dimen.day_picker_cell_padding_bottom)
        // Only the bottom padding comes from the dimension; left, top and right keep whatever
        // padding the view already has.
        setPadding(paddingLeft, paddingTop, paddingRight, bottomPadding)

        // The TypedArray must be recycled once read, which happens at the end of this block.
        with(context.obtainStyledAttributes(attrs, R.styleable.DayPickerCell, defStyleAttr, 0)) {
            text = getText(R.styleable.DayPickerCell_cell_text)

            // The color lookup is skipped in the layout editor preview, so the text keeps its
            // layout color there.
            if (!isInEditMode) {
                getColorStateListCompat(context, this, R.styleable.DayPickerCell_cell_textColor)
                    ?.let { textColor = it }
            }

            // Defaults to false when the attribute is absent.
            val indicator = getBoolean(R.styleable.DayPickerCell_cell_isIndicator, false)

            dayPicker.indicator = indicator

            recycle()
        }

        // Apply color background by default
        setBackgroundColor(context.getColorFromAttributes(R.attr.colorSurface))
    }

    /**
     * This depends on layout positions, so it is only meaningful after a layout pass.
     */
    override fun dividerLeftOffset(): Int {
        return binding.textView.left
    }

    override fun dividerRightOffset(): Int {
        // The cast requires the anchor's layout params to be MarginLayoutParams, otherwise it
        // throws ClassCastException. For example, a cell 1080 wide, with the anchor's right edge
        // at 1040 and a marginEnd of 16, gives 24.
        return (width - binding.anchorView.right) - (binding.anchorView.layoutParams as ViewGroup.MarginLayoutParams).marginEnd
    }

    /**
     * Sets the text from a string resource.
     */
    fun setText(@StringRes valueRes: Int) {
        // getText keeps any styling spans in the resource, unlike getString.
        text = context.getText(valueRes)
    }

    /**
     * Sets the text color from a color resource.
     */
    fun setTextColor(@ColorRes color: Int) {
        // AppCompatResources resolves selector state lists as well as plain colors.
        textColor = AppCompatResources.getColorStateList(context, color)
    }
}
