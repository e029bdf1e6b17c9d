/*
 * A FrameLayout that inflates a graph cell layout and maps each public property onto one of its
 * child views. Most text and icon setters also show or hide their view, depending on whether the
 * value is null or empty. The constructor reads styled XML attributes in a fixed order and passes
 * each through the same setters, so XML and code follow one visibility rule. It then installs an
 * accessibility delegate that reads several of those properties back and joins them into one
 * spoken string. Clickability drives a ripple foreground, and the cell saves and restores only its
 * selected flag.
 */
package com.quarolor.android.safe.cell

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.drawable.Drawable
import android.os.Parcelable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.accessibility.AccessibilityNodeInfo
import android.widget.FrameLayout
import androidx.annotation.ColorInt
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.appcompat.content.res.AppCompatResources
import androidx.core.content.ContextCompat
import androidx.core.content.res.getBooleanOrThrow
import androidx.core.view.AccessibilityDelegateCompat
import androidx.core.view.ViewCompat
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat
import androidx.core.view.isGone
import androidx.core.view.isVisible
import com.quarolor.android.safe.ExperimentalMarker
import com.quarolor.android.safe.badge.AbsBadge
import com.quarolor.android.safe.badge.Badge
import com.quarolor.android.safe.badge.SingleBadge
import com.quarolor.android.safe.cell.databinding.ViewGraphCellBinding
import com.quarolor.safe.core.utils.getColorStateListCompat
import com.google.android.material.color.MaterialColors

class GraphCell @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr), DividerOffsets, SingleBadge {

    /**
     * Inflated with attachToParent true, so the child views exist before any setter or the init
     * block uses them. Initializers such as mode = Mode.SOLID write the backing field directly and
     * do not run setters, so the child views keep their layout defaults until a setter is called.
     */
    private val binding: ViewGraphCellBinding =
        ViewGraphCellBinding.inflate(LayoutInflater.from(context), this, true)

    enum class Mode {
        SOLID,
        GRADIENT
    }

    var mode: Mode = Mode.SOLID
        set(value) {
            field = value
            // Only GRADIENT turns gradient drawing on; SOLID turns it off.
            binding.graphView.isGradientMode = value == Mode.GRADIENT
        }

    @ExperimentalMarker
    var isPercentageVisible: Boolean = true
        set(value) {
            // This setter hides numberText and measurement together. Because the numberText and
            // measurement setters also set visibility, whichever of them runs last decides what is
            // shown.
            field = value
            binding.numberText.isVisible = value
            binding.measurement.isVisible = value
        }

    override var badge: AbsBadge? = null
        set(value) {
            // The container is cleared first, so it holds at most one badge view; a null badge
            // just leaves it empty.
            field = value
            binding.badgeContainer.removeAllViews()
            if (value != null) {
                (value as? Badge)?.maxWidth =
                    resources.getDimensionPixelSize(R.dimen.safe_badge_max_width)
                // Every non-null badge must be a View, or this cast throws.
                binding.badgeContainer.addView(value as View)
            }
        }

    /**
     * [percentage] is used to set both [graphProgress] and [numberText] together.
     * Use [graphProgress] and [numberText] directly to set them individually.
     */
    @ExperimentalMarker
    var percentage: Int? = null
        set(value) {
            field = value
            // Null gives a progress of 0 and the text "--"; 42 gives a progress of 42 and the text
            // "42".
            graphProgress = value ?: 0
            numberText = value?.toString() ?: "--"
        }

    var graphProgress: Int = 0
        set(value) {
            field = value
            // Passed to the graph view unchanged; no range is enforced here.
            binding.graphView.progress = value
        }

    var dataDescription: CharSequence? = null
        set(value) {
            field = value
            binding.graphView.contentDescription = value
        }

    var measurement: CharSequence?
        get() = binding.measurement.text
        set(value) = with(binding.measurement) {
            text = value
            // Only null hides the view, so an empty string keeps it visible. The subText and
            // bottomText setters, by contrast, hide on empty as well.
            isVisible = value != null
        }

    var numberText: CharSequence? = null
        set(value) {
            field = value
            with(binding.numberText) {
                text = value
                isVisible = value != null
            }
        }

    /**
     * A packed ARGB color int, not a resource id; use setProgressIndicatorColorRes for resources.
     */
    @get:ColorInt
    var progressIndicatorColor: Int
        get() = binding.graphView.color
        set(@ColorInt value) {
            binding.graphView.color = value
        }

    var text: CharSequence?
        get() = binding.textView.text
        set(value) {
            binding.textView.text = value
        }

    var textColor: ColorStateList?
        get() = binding.textView.textColors
        set(value) = binding.textView.setTextColor(value)

    var subText: CharSequence?
        get() = binding.subTextView.text
        set(value) {
            binding.subTextView.text = value
            binding.subTextView.isGone = value.isNullOrEmpty()
        }

    var subTextColor: ColorStateList?
        get() = binding.subTextView.textColors
        set(value) = binding.subTextView.setTextColor(value)

    var bottomText: CharSequence?
        get() = binding.bottomTextView.text
        set(value) {
            binding.bottomTextView.text = value
            binding.bottomTextView.isGone = value.isNullOrEmpty()
        }

    var bottomTextColor: ColorStateList?
        get() = binding.bottomTextView.textColors
        set(value) = binding.bottomTextView.setTextColor(value)

    var valueText: CharSequence?
        get() = binding.valueTextView.text
        set(value) {
            binding.valueTextView.text = value
            // The value text and the badge share one slot. Non-empty text shows the text view and
            // hides the badge container; null or empty text does the reverse.
            binding.valueTextView.isVisible = !value.isNullOrEmpty()
            binding.badgeContainer.isVisible = value.isNullOrEmpty()
        }

    var valueTextColor: ColorStateList?
        get() = binding.valueTextView.textColors
        set(value) = binding.valueTextView.setTextColor(value)

    var rightIcon: Drawable?
        get() = binding.rightIconView.drawable
        set(value) = with(binding.rightIconView) {
            setImageDrawable(value)
            isVisible = value != null
        }

    var rightIconTint: ColorStateList?
        get() = binding.rightIconView.imageTintList
        set(value) {
            binding.rightIconView.imageTintList = value
        }

    var rightIconClickListener: OnClickListener? = null
        set(value) {
            // A null listener makes the icon non-clickable and also removes its ripple background.
            field = value
            binding.rightIconView.setOnClickListener(value)
            binding.rightIconView.isClickable = value != null
            binding.rightIconView.setBackgroundForClickableView()
        }

    var buttonText: CharSequence?
        get() = binding.buttonView.text
        set(value) {
            binding.buttonView.text = value
            binding.buttonView.isGone = value.isNullOrEmpty()
        }

    var buttonTextColor: ColorStateList?
        get() = binding.buttonView.textColors
        set(value) = binding.buttonView.setTextColor(value)

    var buttonEnabled: Boolean
        get() = binding.buttonView.isEnabled
        set(value) {
            binding.buttonView.isEnabled = value
        }

    var buttonDisabledClickable: Boolean
        get() = binding.buttonView.isDisabledClickable
        set(value) {
            binding.buttonView.isDisabledClickable = value
        }

    init {
        // Without attrs nothing below runs, and every property keeps its default.
        if (attrs != null) {
            val typedArray =
                context.obtainStyledAttributes(attrs, R.styleable.GraphCell, defStyleAttr, 0)

            if (typedArray.hasValue(R.styleable.GraphCell_cell_graphMode)) {
                // An attribute value of 1 selects GRADIENT; any other value keeps the current
                // mode.
                mode =
                    when (typedArray.getInt(R.styleable.GraphCell_cell_graphMode, 0)) {
                        0x1 -> Mode.GRADIENT
                        else -> mode
                    }
            }
            // Animation defaults to on, so it is cancelled only when the attribute is explicitly
            // false.
            if (!typedArray.getBoolean(R.styleable.GraphCell_cell_graphAnimation, true)) {
                cancelGraphAnimation()
            }
            // An explicit graphProgress wins over percentage. Without it, percentage always
            // receives a non-null value, defaulting to 0, so numberText becomes "0" unless the
            // numberText check below replaces it.
            if (typedArray.hasValue(R.styleable.GraphCell_cell_graphProgress)) {
                graphProgress = typedArray.getInt(R.styleable.GraphCell_cell_graphProgress, 0)
            } else {
                @OptIn(ExperimentalMarker::class)
                percentage = typedArray.getInt(R.styleable.GraphCell_cell_percentage, 0)
            }

            if (typedArray.hasValue(R.styleable.GraphCell_cell_numberText)) {
                numberText = typedArray.getString(R.styleable.GraphCell_cell_numberText)
            }

            if (typedArray.hasValue(R.styleable.GraphCell_cell_measurement)) {
                measurement = typedArray.getString(R.styleable.GraphCell_cell_measurement)
            }

            // This runs after numberText and measurement, so a false value here hides both, even
            // if they were just made visible.
            @OptIn(ExperimentalMarker::class)
            isPercentageVisible =
                typedArray.getBoolean(R.styleable.GraphCell_cell_percentageVisible, true)

            // The theme-derived fallback is used only when the attribute is present but cannot be
            // read as a color.
            if (typedArray.hasValue(R.styleable.GraphCell_cell_progressIndicatorColor)) {
                progressIndicatorColor = typedArray.getColor(
                    R.styleable.GraphCell_cell_progressIndicatorColor,
                    MaterialColors.getColor(this@GraphCell, R.attr.colorPrimaryBase, -1)
                )
            }

            // These text attributes are assigned even when missing; a null subText or bottomText
            // hides its view, and a null valueText shows the badge container.
            text = typedArray.getText(R.styleable.GraphCell_cell_text)

            if (typedArray.hasValue(R.styleable.GraphCell_cell_textColor)) {
                textColor = typedArray.getColorStateList(R.styleable.GraphCell_cell_textColor)
            }

            subText = typedArray.getText(R.styleable.GraphCell_cell_subText)

            if (typedArray.hasValue(R.styleable.GraphCell_cell_subTextColor)) {
                subTextColor = typedArray.getColorStateList(R.styleable.GraphCell_cell_subTextColor)
            }

            bottomText = typedArray.getText(R.styleable.GraphCell_cell_bottomText)

            if (typedArray.hasValue(R.styleable.GraphCell_cell_bottomTextColor)) {
                bottomTextColor =
                    typedArray.getColorStateList(R.styleable.GraphCell_cell_bottomTextColor)
            }

            valueText = typedArray.getText(R.styleable.GraphCell_cell_valueText)

            if (typedArray.hasValue(R.styleable.GraphCell_cell_valueTextColor)) {
                valueTextColor =
                    typedArray.getColorStateList(R.styleable.GraphCell_cell_valueTextColor)
            }

            // A missing drawable gives null, which hides the icon.
            rightIcon = typedArray.getDrawable(R.styleable.GraphCell_cell_rightIcon)

            // In the layout editor the plain TypedArray lookup is used instead of the context
            // helper.
            rightIconTint = if (!isInEditMode) {
                context.getColorStateListCompat(
                    typedArray,
                    R.styleable.GraphCell_cell_rightIconTint
                )
            } else {
                typedArray.getColorStateList(R.styleable.GraphCell_cell_rightIconTint)
            }

            if (typedArray.hasValue(R.styleable.GraphCell_cell_buttonText)) {
                buttonText = typedArray.getString(R.styleable.GraphCell_cell_buttonText)
            }

            if (typedArray.hasValue(R.styleable.GraphCell_cell_buttonTextColor)) {
                buttonTextColor =
                    typedArray.getColorStateList(R.styleable.GraphCell_cell_buttonTextColor)
            }

            if (typedArray.hasValue(R.styleable.GraphCell_cell_buttonEnabled)) {
                // getBooleanOrThrow is safe here because hasValue was checked first.
                buttonEnabled =
                    typedArray.getBooleanOrThrow(R.styleable.GraphCell_cell_buttonEnabled)
            }

            if (typedArray.hasValue(R.styleable.GraphCell_cell_buttonDisabledClickable)) {
                buttonDisabledClickable =
                    typedArray.getBooleanOrThrow(R.styleable.GraphCell_cell_buttonDisabledClickable)
            }

            if (typedArray.hasValue(R.styleable.GraphCell_android_clickable)) {
                // Routed through the overridden setClickable, so the ripple foreground follows
                // this value.
                isClickable = typedArray.getBoolean(R.styleable.GraphCell_android_clickable, false)
            }

            // The TypedArray must be recycled once, after the last read.
            typedArray.recycle()
        }
        ViewCompat.setAccessibilityDelegate(binding.root, object : AccessibilityDelegateCompat() {

            private fun StringBuilder.appendIfNotEmpty(text: CharSequence?) {
                if (!text.isNullOrEmpty()) {
                    // A space is added only between parts, never before the first one.
                    if (length > 0) {
                        append(" ")
                    }
                    append(text)
                }
            }

            override fun onInitializeAccessibilityNodeInfo(
                host: View,
                info: AccessibilityNodeInfoCompat
            ) {
                // The main text is appended without an emptiness check. Example: text "Battery",
                // subText null, numberText "80", measurement "%" and no dataDescription give
                // "Battery 80 %".
                val textDescription = StringBuilder().apply {
                    append(text)
                    appendIfNotEmpty(subText)
                    appendIfNotEmpty(numberText)
                    appendIfNotEmpty(measurement)
                    appendIfNotEmpty(this@GraphCell.dataDescription)
                }.toString()
                // The combined string becomes the node text, so a reader announces all of these
                // parts as one item.
                info.text = textDescription
                super.onInitializeAccessibilityNodeInfo(host, info)
            }
        })
    }

    private fun View.setBackgroundForClickableView() {
        // In the layout editor the background is left untouched.
        if (!this@GraphCell.isInEditMode) {
            if (isClickable) {
                setBackgroundResource(R.drawable.ripple_background)
                return
            }
            // Non-clickable views lose any earlier ripple background.
            background = null
        }
    }

    private fun setRippleForeground(showRipple: Boolean) {
        // In the layout editor the foreground is left as it is.
        if (!isInEditMode) {
            foreground = if (showRipple) {
                AppCompatResources.getDrawable(context, R.drawable.ripple_background)
            } else {
                null
            }
        }
    }

    fun cancelGraphAnimation() {
        binding.graphView.cancelCometAnimation()
    }

    /**
     * The text view's left edge within its parent, so dividers line up with the main text.
     */
    override fun dividerLeftOffset() = binding.textView.left

    /**
     * The distance from the anchor's right edge plus its end margin to the cell's right edge.
     * Example: width 1080, anchor right 1000, marginEnd 16 gives 64.
     */
    override fun dividerRightOffset() =
        width - binding.anchorView.right - (binding.anchorView.layoutParams as ViewGroup.MarginLayoutParams).marginEnd

    /**
     * Reports the simple class name instead of FrameLayout's class to accessibility services.
     */
    override fun getAccessibilityClassName() = GraphCell::class.java.simpleName

    override fun onInitializeAccessibilityNodeInfo(info: AccessibilityNodeInfo) {
        super.onInitializeAccessibilityNodeInfo(info)
        info.className = accessibilityClassName
    }

    override fun onRestoreInstanceState(state: Parcelable?) {
        // Expects the state type written by onSaveInstanceState; only the selected flag is
        // restored.
        val savedState = state as SafeCheckable.SavedState
        super.onRestoreInstanceState(savedState.superState)
        isSelected = savedState.selected
        requestLayout()
    }

    /**
     * The second constructor argument is always false here; only isSelected carries the cell's
     * state.
     */
    override fun onSaveInstanceState(): Parcelable =
        SafeCheckable.SavedState(super.onSaveInstanceState(), false, isSelected)

    fun setButtonOnClickListener(clickListener: OnClickListener?) {
        binding.buttonView.setOnClickListener(clickListener)
    }

    override fun setClickable(clickable: Boolean) {
        super.setClickable(clickable)
        // Keeps the ripple foreground in step with clickability for every path that changes it,
        // including the XML attribute.
        setRippleForeground(clickable)
    }

    override fun setOnClickListener(l: OnClickListener?) {
        super.setOnClickListener(l)
        // A null listener also turns clickability and the ripple off.
        isClickable = l != null
    }

    fun setProgressIndicatorColorRes(@ColorRes color: Int) {
        // Only the list's default color is kept, so any state-specific colors are dropped.
        progressIndicatorColor = AppCompatResources.getColorStateList(context, color).defaultColor
    }

    fun setBottomTextColor(@ColorRes colorResId: Int) {
        bottomTextColor = AppCompatResources.getColorStateList(context, colorResId)
    }

    fun setButtonTextColor(@ColorRes colorResId: Int) {
        // Sets a single color directly, so buttonTextColor then returns a list holding just that
        // color.
        binding.buttonView.setTextColor(ContextCompat.getColor(context, colorResId))
    }

    fun setRightIconTint(@ColorRes value: Int) {
        rightIconTint = AppCompatResources.getColorStateList(context, value)
    }

    fun setSubTextColor(@ColorRes colorResId: Int) {
        subTextColor = AppCompatResources.getColorStateList(context, colorResId)
    }

    fun setText(@StringRes value: Int) {
        text = context.getText(value)
    }

    fun setTextColor(@ColorRes color: Int) {
        textColor = AppCompatResources.getColorStateList(context, color)
    }

    fun setValueTextColor(@ColorRes color: Int) {
        valueTextColor = AppCompatResources.getColorStateList(context, color)
    }

    fun setBottomText(@StringRes bottomTextRes: Int) {
        bottomText = context.getText(bottomTextRes)
    }

    fun setRightIcon(@DrawableRes iconRes: Int) {
        rightIcon = AppCompatResources.getDrawable(context, iconRes)
    }

    fun setSubText(@StringRes subTextRes: Int) {
        subText = context.getText(subTextRes)
    }

    fun setValueText(@StringRes value: Int) {
        valueText = context.getText(value)
    }

    fun startGraphAnimation() {
        // Paired with cancelGraphAnimation; isGraphAnimationRunning reports the graph view's
        // current state.
        binding.graphView.startCometAnimation()
    }

    fun isGraphAnimationRunning() = binding.graphView.isGraphAnimationRunning
}
