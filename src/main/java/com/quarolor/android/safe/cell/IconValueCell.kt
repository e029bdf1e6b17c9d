package com.quarolor.android.safe.cell

import android.content.Context
import android.content.res.ColorStateList
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import androidx.annotation.ColorRes
import androidx.annotation.StringRes
import androidx.core.content.ContextCompat
import com.quarolor.android.safe.badge.AbsBadge
import com.quarolor.android.safe.badge.Badge
import com.quarolor.android.safe.badge.RoundBadge
import com.quarolor.android.safe.badge.SingleBadge

/**
 * @see R.styleable.IconValueCell
 * @see Badge
 */
class IconValueCell @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : IconCell(context, attrs, defStyleAttr), SingleBadge {

    override fun getAccessibilityClassName(): String {
        // Accessibility services see this class name instead of the parent class's name.
        return IconValueCell::class.java.name
    }

    override var badge: AbsBadge? = null
        set(value) {
            field = value
            field?.let { badgeValue ->
                (value as? Badge)?.apply {
                    maxWidth = this@IconValueCell.resources.getDimensionPixelSize(R.dimen.safe_badge_max_width)
                }

                // The badge and the value text share the center slot. The badge is shown only when
                // there is no value text.
                val isValueTextNullOrEmpty = valueText.isNullOrEmpty()
                binding.badgeContainerCenter.apply {
                    visibility = if (isValueTextNullOrEmpty) {
                        View.VISIBLE
                    } else {
                        View.GONE
                    }

                    (badgeValue as View).also { view ->
                        removeAllViews()
                        addView(view)

                        if ((badgeValue as? RoundBadge)?.size == RoundBadge.Size.SIZE_20) {
                            // Params are read after addView, so they are the container's params.
                            // The cast requires the container to hand out margin params. They are
                            // set again so the new margins take effect.
                            val layoutParams = view.layoutParams as ViewGroup.MarginLayoutParams
                            val margins = this@IconValueCell.resources.getDimensionPixelSize(
                                R.dimen.safe_round_badge_size_20_margins
                            )
                            layoutParams.setMargins(margins, margins, margins, margins)
                            view.layoutParams = layoutParams
                        }
                    }
                }
            } ?: binding.badgeContainerCenter.run {
                // A null badge empties and hides the center slot.
                removeAllViews()
                visibility = View.GONE
            }
        }

    /**
     * Enables or disables automatic text size adjustment for the value text.
     */
    var autoSizeEnabled: Boolean = true

    /**
     * The text content of the value displayed in the center of the cell.
     * Setting this property will also control the visibility of a badge if one is shown.
     *
     * @see Badge
     */
    var valueText: CharSequence? by AutoSizeTextDelegate(
        { binding.valueTextView },
        {
            // As in the badge setter, the badge is shown only when there is no value text.
            binding.badgeContainerCenter.visibility =
                if (badge != null && valueText.isNullOrEmpty()) View.VISIBLE else View.GONE
        },
        { autoSizeEnabled }
    )

    /**
     * The color state list of the value text.
     */
    val valueTextColor: ColorStateList
        get() = binding.valueTextView.textColors

    init {
        attrs?.let {
            context.obtainStyledAttributes(attrs, R.styleable.IconValueCell, defStyleAttr, 0)
                .apply {
                    // Read before valueText, so the initial text is sized using the XML auto-size
                    // flag.
                    autoSizeEnabled = getBoolean(
                        R.styleable.IconValueCell_cell_valueAutoSizeEnabled,
                        true
                    )
                    valueText = getString(R.styleable.IconValueCell_cell_valueText)
                    R.styleable.IconValueCell_cell_valueTextColor.also {
                        // The text color is changed only when the attribute is present. The
                        // colorContentBase fallback applies only if the attribute exists but
                        // cannot be read as a color.
                        if (hasValue(it)) {
                            binding.valueTextView.setTextColor(
                                getColor(it, context.getColorFromAttributes(R.attr.colorContentBase))
                            )
                        }
                    }
                    recycle()
                }
        }

        isFocusable = true
    }

    /**
     * Sets the value text from a string resource ID.
     * This is a convenience method that internally resolves the string and sets [valueText].
     */
    fun setValueText(@StringRes valueRes: Int) {
        valueText = context.getString(valueRes)
    }

    /**
     * Sets the color state list of the value text.
     * This is used to apply a color like a state-aware color selector.
     */
    fun setValueTextColor(value: ColorStateList) {
        binding.valueTextView.setTextColor(value)
    }

    /**
     * Sets the color of the value text from a color resource ID.
     * This method resolves the color and applies it to the value [android.widget.TextView].
     */
    fun setValueTextColor(@ColorRes color: Int) {
        binding.valueTextView.setTextColor(ContextCompat.getColor(context, color))
    }
}
