/*
 * A ConstraintLayout cell that inflates a TextField with an anchor view, lets callers or XML
 * attributes set the field's bottom and start margins, and reports where a divider should start
 * and end. During construction the cell's own styled attributes are read first, the same attrs are
 * then handed to the TextField, and a surface-colour background is applied only when none was set.
 */
package com.quarolor.android.safe.cell

import android.annotation.SuppressLint
import android.content.Context
import android.content.res.TypedArray
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.annotation.StyleableRes
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.MarginLayoutParamsCompat
import androidx.core.view.updateLayoutParams
import androidx.core.view.updateMarginsRelative
import com.quarolor.android.safe.cell.databinding.SafeCellTextFieldBinding
import com.quarolor.android.safe.textfield.TextField
import kotlin.math.roundToInt

public class TextFieldCell @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : ConstraintLayout(context, attrs), DividerOffsets {

    private val binding = SafeCellTextFieldBinding.inflate(LayoutInflater.from(context), this)
    public val textField: TextField = binding.safeTextField

    /**
     * Define the bottom margin of the text field. The value is given in DP and is converted to pixels
     * before it is applied to the layout params.
     */
    public var textFieldMarginBottom: Int = 0
        @Suppress("unused")
        get() = field
        @SuppressLint("RestrictedApi")
        set(value) {
            field = value
            // The field keeps the DP value while the layout params get pixels; for example, 8 dp
            // at density 2.75 becomes 22 px.
            binding.safeTextField.updateLayoutParams<MarginLayoutParams> {
                updateMarginsRelative(bottom = value.toPx())
            }
        }

    /**
     * Works in pixels with no DP conversion; the getter returns 0 when the layout params are not
     * MarginLayoutParams.
     */
    public var textFieldMarginStart: Int
        @Suppress("unused")
        get() = (binding.safeTextField.layoutParams as? MarginLayoutParams)?.let { MarginLayoutParamsCompat.getMarginStart(it) } ?: 0
        @SuppressLint("RestrictedApi")
        set(value) {
            binding.safeTextField.updateLayoutParams<MarginLayoutParams> {
                updateMarginsRelative(start = value)
            }
        }

    /**
     * Fixed from the dimension resource, so it does not follow later changes to
     * textFieldMarginStart.
     */
    private val testFieldStartMargin: Int = resources.getDimensionPixelSize(R.dimen.safe_text_field_margin_start)

    init {
        // Each setter runs only if its attribute is present, so the layout's default margins stay
        // otherwise; the bottom value is read as a plain integer in DP.
        context.obtainStyledAttributes(attrs, R.styleable.TextFieldCell, 0, 0).apply {
            ifPresent(R.styleable.TextFieldCell_cell_textFieldMarginBottom) {
                textFieldMarginBottom = getInt(it, 0)
            }
            ifPresent(R.styleable.TextFieldCell_cell_textFieldMarginStart) {
                textFieldMarginStart = getDimensionPixelSize(it, 0)
            }
        }.recycle()
        textField.applyAttributes(attrs)
        // A background from XML or a style takes precedence over the surface colour.
        if (background == null) {
            setBackgroundColor(context.getColorFromAttributes(R.attr.colorSurface))
        }
    }

    // Converts a DP value into pixels using the display density.
    private fun Int.toPx(): Int {
        val density = resources.displayMetrics.density
        return (this * density).roundToInt()
    }

    /**
     * Runs the action on this array with the index only when the attribute has a value; otherwise
     * it returns null.
     */
    private inline fun TypedArray.ifPresent(@StyleableRes index: Int, action: TypedArray.(index: Int) -> Unit) =
        if (hasValue(index)) action.invoke(this, index) else null

    override fun dividerLeftOffset(): Int = textField.left + testFieldStartMargin
    /**
     * Distance from the anchor's right edge to the cell's right edge; width 360 with the anchor's
     * right at 344 gives 16.
     */
    override fun dividerRightOffset(): Int = width - binding.anchorView.right
}
