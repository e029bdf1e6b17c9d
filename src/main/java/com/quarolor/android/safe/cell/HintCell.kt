package com.quarolor.android.safe.cell

import android.content.Context
import android.text.method.LinkMovementMethod
import android.text.util.Linkify
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.annotation.AttrRes
import androidx.annotation.StringRes
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.ViewCompat
import com.quarolor.android.safe.cell.databinding.ViewHintCellBinding
import com.quarolor.android.safe.text.removeLinksUnderline
import com.quarolor.safe.core.utils.getColorFromAttributes

/**
 * A custom view that displays a hint text with different modes like normal, disabled, success, or
 * error.
 *
 * The text color changes based on the selected mode.
 */
class HintCell @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : ConstraintLayout(context, attrs, defStyleAttr) {

    private val binding: ViewHintCellBinding

    /**
     * The text content displayed in the hint.
     * This property is read-only.
     * To set or update the text, use the `setText(value: CharSequence?)` or
     * `setText(@StringRes textRes: Int)` method instead.
     */
    val text: CharSequence?
        get() = binding.hint.text

    /**
     * Defines hint visual state.
     *
     * @property colorAttr The color attribute associated with the mode.
     */
    enum class Mode(
        @AttrRes
        internal val colorAttr: Int
    ) {
        /**
         * XML cell_mode values are mapped by ordinal, so reordering these entries changes which
         * mode each XML value selects.
         */
        NORMAL(
            colorAttr = R.attr.colorContentBackup
        ),
        DISABLED(
            colorAttr = R.attr.colorContentDisabled
        ),
        SUCCESS(
            colorAttr = R.attr.colorPositiveBase
        ),
        ERROR(
            colorAttr = R.attr.colorNegativeBase
        )
    }

    /**
     * The current visual mode of the hint which determines its text color.
     *
     * @see [Mode.NORMAL] Default state, uses [R.attr.colorContentBackup]
     * @see [Mode.DISABLED] For disabled/dimmed content, uses [R.attr.colorContentDisabled]
     * @see [Mode.SUCCESS] For positive states, uses [R.attr.colorPositiveBase]
     * @see [Mode.ERROR] For negative states, uses [R.attr.colorNegativeBase]
     */
    var mode = Mode.NORMAL
        set(value) {
            field = value
            // In the layout editor the color is not resolved, and the text keeps its color from
            // the layout.
            if (!isInEditMode) {
                binding.hint.setTextColor(context.getColorFromAttributes(value.colorAttr))
            }

        }

    init {
        // Passing this as the root attaches the inflated views to the cell. This must run before
        // attributes are read, because the mode setter and setText use binding.
        binding = ViewHintCellBinding.inflate(LayoutInflater.from(context), this)

        attrs?.let {
            context.obtainStyledAttributes(attrs, R.styleable.HintCell, defStyleAttr, 0).apply {
                // An XML value outside the enum's range throws an out-of-bounds exception here.
                mode = Mode.values()[getInt(R.styleable.HintCell_cell_mode, mode.ordinal)]
                // A missing attribute gives null, which clears the text.
                setText(getString(R.styleable.HintCell_cell_text))
                val linkSupportAttr = R.styleable.HintCell_cell_linkSupport
                // When the attribute is absent, the movement method from the layout is left
                // unchanged instead of being turned off.
                if (hasValue(linkSupportAttr)) {
                    enableLinkSupport(getBoolean(linkSupportAttr, false))
                }
                recycle()
            }
        }
    }

    /**
     * Applies the given Linkify mask to the hint text, turning matching patterns
     * into clickable links.
     * Returns true if at least one link pattern was found and a link applied.
     */
    fun addLinkMask(mask: Int): Boolean {
        val matched = Linkify.addLinks(binding.hint, mask)
        // Linkify adds new link spans, so their underline has to be removed again afterwards.
        binding.hint.removeLinksUnderline()
        return matched
    }

    /**
     * Enables or disables link support for the hint.
     *
     * When enabled, this allows links within the hint to be clickable,
     * and sets up accessibility for clickable spans. When disabled, links are not interactive.
     *
     * @param enable `true` to enable link support, `false` to disable it. Defaults to `true`.
     */
    fun enableLinkSupport(enable: Boolean = true) {
        if (enable) {
            binding.hint.movementMethod = LinkMovementMethod.getInstance()
            ViewCompat.enableAccessibleClickableSpanSupport(binding.hint)
        } else {
            // With no movement method, link spans still show but are not clickable.
            binding.hint.movementMethod = null
        }
    }

    /**
     * Sets the text content for the hint.
     *
     * @param value The CharSequence (or String) to set as the hint's text.
     */
    fun setText(value: CharSequence?) {
        binding.hint.text = value
        // New text can bring its own link spans, so underlines are removed on every set.
        binding.hint.removeLinksUnderline()

    }

    /**
     * Sets the text content for the hint from a string resource.
     *
     * @param textRes The resource ID of the string to set as the hint's text.
     */
    fun setText(@StringRes textRes: Int) {
        setText(resources.getText(textRes))
    }
}
