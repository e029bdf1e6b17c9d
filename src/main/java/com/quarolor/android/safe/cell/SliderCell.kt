/*
 * Builds a settings row that wraps a Slider with a label, optional icons, sub text, min and max
 * texts and a row of level texts. All slider values are forwarded to the inner Slider, and each
 * text or icon setter also shows or hides its view. The constructor inflates the layout, applies
 * XML attributes and then caps the level, min and max text sizes by label count; setLevelTexts
 * repeats that capping whenever the level labels are replaced. Checked state is kept here and is
 * broadcast to listeners and the autofill service, while click, toggle and accessibility overrides
 * keep that state and the spoken description in step.
 */
package com.quarolor.android.safe.cell

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.accessibility.AccessibilityEvent
import android.view.accessibility.AccessibilityNodeInfo
import android.view.autofill.AutofillManager
import android.widget.TextView
import androidx.annotation.ColorRes
import androidx.appcompat.content.res.AppCompatResources
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.view.children
import androidx.core.view.isVisible
import androidx.core.view.updateLayoutParams
import com.quarolor.android.safe.cell.databinding.SliderCellBinding
import com.quarolor.android.safe.slider.Slider
import com.quarolor.safe.core.utils.getColorStateListCompat
import com.quarolor.safe.core.utils.getDrawableCompat
import com.quarolor.safe.core.utils.getDrawableFromAttributes
import com.quarolor.safe.core.utils.setAccessibilityTextProvider

class SliderCell @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr), SafeCheckable, DividerOffsets {

    /**
     * The declaration order matters, because the cell_sliderIconSize attribute is read as an index
     * into values(): 0 is MEDIUM and 1 is LARGE.
     */
    enum class IconSize { MEDIUM, LARGE }

    private val binding: SliderCellBinding

    /**
     * The size of the icon displayed in this View.
     */
    var iconSize: IconSize = IconSize.MEDIUM
        set(value) {
            field = value
            invalidateIconSize()
        }

    /**
     * Backing state for isChecked(); it is changed only through the private setChecked overload.
     */
    private var isChecked: Boolean = false
    /**
     * Turning this on also makes the cell clickable and focusable, which adds the ripple through
     * setClickable, but turning it off leaves both untouched.
     */
    override var checkable: Boolean = false
        set(value) {
            field = value
            if (value) {
                isClickable = true
                isFocusable = true
            }
        }
    /**
     * Set while a change is being broadcast, so a listener that calls setChecked again during the
     * callback has no effect.
     */
    private var broadcasting: Boolean = false
    override var checkMode: SafeCheckable.CheckMode = SafeCheckable.CheckMode.CHECK
    /**
     * Linked set: listeners are called in insertion order, and adding the same listener twice
     * keeps a single entry.
     */
    private val listeners = linkedSetOf<SafeCheckable.OnCheckedChangeListener>()
    val slider: Slider

    /**
     * Maximum level and min/max text sizes, in dp, keyed by the number of level labels; counts of
     * 0 or above 5 have no entry and get no cap.
     */
    private val labelCountToTextSizeMap = mapOf(
        1 to 24.0f,
        2 to 22.0f,
        3 to 18.0f,
        4 to 16.0f,
        5 to 16.0f,
    )

    private val defaultLabelTextSizeSp = 14.0f

    /**
     * This and the other slider-backed properties hold no state here and read and write the inner
     * Slider directly.
     */
    var defaultPosition: Int?
        get() = slider.defaultPosition
        set(value) { slider.defaultPosition = value }

    var levelsCount: Int
        get() = slider.levelsCount
        set(value) { slider.levelsCount = value }

    var discreteStepsEnabled: Boolean
        get() = slider.discreteStepsEnabled
        set(value) { slider.discreteStepsEnabled = value }

    var label: CharSequence?
        get() = binding.labelTextView.text
        set(value) {
            binding.labelTextView.text = value
            binding.labelTextView.isVisible = !value.isNullOrEmpty()
        }

    var labelIcon: Drawable?
        get() = binding.labelIconView.drawable
        set(value) {
            binding.labelIconView.setImageDrawable(value)
            binding.labelIconView.isVisible = value != null
            invalidateIconSize()
        }

    var labelIconTint: ColorStateList?
        get() = binding.labelIconView.imageTintList
        set(value) { binding.labelIconView.imageTintList = value }

    var max: Int
        get() = slider.max
        set(value) { slider.max = value }

    var minText: CharSequence?
        get() = binding.minTextView.text
        set(value) {
            binding.minTextView.text = value
            // An empty min text stays visible while level texts exist, so the view keeps its place
            // in the level row; maxText follows the same rule.
            binding.minTextView.isVisible = !value.isNullOrEmpty() || hasLevelTexts()
        }

    var maxText: CharSequence?
        get() = binding.maxTextView.text
        set(value) {
            binding.maxTextView.text = value
            binding.maxTextView.isVisible = !value.isNullOrEmpty() || hasLevelTexts()
        }

    var progress: Int
        get() = slider.progress
        set(value) { slider.progress = value }

    var sliderIconStart: Drawable?
        get() = binding.sliderIconStartView.drawable
        set(value) {
            binding.sliderIconStartView.setImageDrawable(value)
            binding.sliderIconStartView.isVisible = value != null
        }

    var sliderIconStartTint: ColorStateList?
        get() = binding.sliderIconStartView.imageTintList
        set(value) { binding.sliderIconStartView.imageTintList = value }

    var sliderIconEnd: Drawable?
        get() = binding.sliderIconEndView.drawable
        set(value) {
            binding.sliderIconEndView.setImageDrawable(value)
            binding.sliderIconEndView.isVisible = value != null
        }

    var sliderIconEndTint: ColorStateList?
        get() = binding.sliderIconEndView.imageTintList
        set(value) { binding.sliderIconEndView.imageTintList = value }

    var sliderEndText: CharSequence?
        get() = binding.sliderEndTextView.text
        set(value) {
            binding.sliderEndTextView.text = value
            binding.sliderEndTextView.isVisible = !value.isNullOrEmpty()
        }

    var subText: CharSequence?
        get() = binding.subTextView.text
        set(value) {
            binding.subTextView.text = value
            binding.subTextView.isVisible = !value.isNullOrEmpty()
        }

    var subTextColor: ColorStateList?
        get() = binding.subTextView.textColors
        set(value) {
            binding.subTextView.setTextColor(value)
        }

    init {
        // Inflates with this view as the parent, so the layout's views become children of the cell
        // before anything below touches binding.
        binding = SliderCellBinding.inflate(LayoutInflater.from(context), this)

        isFocusable = true

        slider = binding.sliderView

        if (!isInEditMode) {
            // Skipped in the layout preview, where the theme attribute lookup helper is not used.
            background = context.getDrawableFromAttributes(R.attr.colorSurface)
        }
        layoutParams = LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )

        // Attributes are applied before the text sizing below, so sizes set here can still be
        // replaced by the capping that follows.
        applyAttributes(attrs, defStyleAttr)
        slider.contentDescription = " "
        // Level labels declared in the layout are found the same way setLevelTexts finds its own:
        // TextViews in subLevelGroup that have no id.
        val labels = getLevelTexts()
        val textSize = labelCountToTextSizeMap[labels.size]
        if (textSize != null) {
            labels.forEach {
                it.textSize = defaultLabelTextSizeSp
                // textSize reads back in pixels, so the 14sp default is compared with the dp cap
                // converted to pixels. For example, with 3 labels the cap is 18dp; at density 2
                // and font scale 1 that gives 28px against 36px, so 14sp is kept, while at a
                // scaled density of 3 it gives 42px against 36px and the text is clamped to 18dp.
                if (it.textSize > getDpToPx(textSize)) {
                    it.setTextSize(TypedValue.COMPLEX_UNIT_DIP, textSize)
                }
            }
            // Min and max texts get the same rule: the cap when 14sp would be larger, otherwise
            // 14sp.
            if ((getSpToPx(defaultLabelTextSizeSp)) > getDpToPx(textSize)) {
                binding.minTextView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, textSize)
                binding.maxTextView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, textSize)
            } else {
                binding.minTextView.setTextSize(defaultLabelTextSizeSp)
                binding.maxTextView.setTextSize(defaultLabelTextSizeSp)
            }
        }
    }

    @Suppress("DEPRECATION")
    private fun applyAttributes(attrs: AttributeSet?, defStyle: Int) {
        // The slider reads its own attributes first, and even when attrs is null.
        slider.applyAttributes(attrs, defStyle)
        if (attrs == null) return

        val a =
            context.obtainStyledAttributes(attrs, R.styleable.SliderCell, defStyle, 0)

        // The preview uses plain TypedArray lookups, and a running app uses the compat helpers.
        labelIcon = if (isInEditMode) {
            a.getDrawable(R.styleable.SliderCell_cell_labelIcon)
        } else {
            context.getDrawableCompat(a, R.styleable.SliderCell_cell_labelIcon)
        }

        labelIconTint = if (isInEditMode) {
            a.getColorStateList(R.styleable.SliderCell_cell_labelIconTint)
        } else {
            context.getColorStateListCompat(a, R.styleable.SliderCell_cell_labelIconTint)
        }

        label = a.getText(R.styleable.SliderCell_cell_label)
        subText = a.getText(R.styleable.SliderCell_cell_subText)
        if (a.hasValue(R.styleable.SliderCell_cell_subTextColor)) {
            subTextColor = a.getColorStateList(R.styleable.SliderCell_cell_subTextColor)
        }
        minText = a.getText(R.styleable.SliderCell_cell_minText)
        maxText = a.getText(R.styleable.SliderCell_cell_maxText)
        sliderIconStart = a.getDrawable(R.styleable.SliderCell_cell_sliderIconStart)
        sliderIconStartTint = a.getColorStateList(R.styleable.SliderCell_cell_sliderIconStartTint)
        sliderIconEnd = a.getDrawable(R.styleable.SliderCell_cell_sliderIconEnd)
        sliderIconEndTint = a.getColorStateList(R.styleable.SliderCell_cell_sliderIconEndTint)
        sliderEndText = a.getText(R.styleable.SliderCell_cell_sliderEndText)

        // Progress is set before max, so a progress above the slider's current max is handled by
        // the Slider before the XML max is applied.
        progress = a.getInt(R.styleable.SliderCell_cell_sliderProgress, 0)
        if (a.hasValue(R.styleable.SliderCell_cell_sliderMax)) {
            max = a.getInt(R.styleable.SliderCell_cell_sliderMax, 100)
        }

        checkable = a.getBoolean(R.styleable.SliderCell_cell_checkable, false)

        if (a.hasValue(R.styleable.SliderCell_cell_checked)) {
            setChecked(a.getBoolean(R.styleable.SliderCell_cell_checked, false))
        }

        if (a.hasValue(R.styleable.SliderCell_cell_sliderIconSize)) {
            // An attribute value outside 0..1 throws an index error here.
            iconSize = IconSize.values()[a.getInt(
                R.styleable.SliderCell_cell_sliderIconSize,
                IconSize.MEDIUM.ordinal
            )]
        } else {
            // Without an explicit size, the icon layout is still sized once, now that the label
            // icon's visibility is known.
            invalidateIconSize()
        }

        if (a.hasValue(R.styleable.SliderCell_android_clickable)) {
            isClickable = a.getBoolean(R.styleable.SliderCell_android_clickable, false)
        }

        // The TypedArray must be recycled after the last read; no value is taken from it after
        // this call.
        a.recycle()
    }

    private fun getDpToPx(dp: Float): Float {
        return dp * this.resources.displayMetrics.density
    }

    private fun getLevelTexts(): List<TextView> {
        // Relies on level label views having no id; min, max and any other view with an id is
        // never treated as a level label.
        return binding.subLevelGroup.children.filterIsInstance<TextView>().filter { it.id == View.NO_ID }.toList()
    }

    private fun getSpToPx(sp: Float): Float {
        // Uses scaledDensity, so the result follows the user's font scale, unlike the dp
        // conversion above.
        return sp * this.resources.displayMetrics.scaledDensity
    }

    private fun getTextMargin(iconSize: IconSize) = when (iconSize) {
        IconSize.MEDIUM -> resources.getDimensionPixelSize(R.dimen.cell_icon_value_text_margin_start_m)
        IconSize.LARGE -> resources.getDimensionPixelSize(R.dimen.cell_icon_value_text_margin_start_l)
    }

    private fun hasLevelTexts(): Boolean {
        return getLevelTexts().isNotEmpty()
    }

    private fun inflateLevelTextView(): TextView {
        return LayoutInflater.from(context).inflate(R.layout.slider_cell_level_text_view, binding.subLevelGroup, false) as TextView
    }

    /**
     * Icon size and spacing are both built into the icon view: its width is the icon plus the
     * start margin of the text, and that margin is also its end padding. When the icon is hidden
     * the margin is 0, so the width is just the icon size.
     */
    private fun invalidateIconSize() {
        val iconSize = getIconSize(iconSize)
        val iconTextMarginStart = if (binding.labelIconView.isVisible) getTextMargin(this.iconSize) else 0
        binding.labelIconView.updateLayoutParams {
            width = iconSize + iconTextMarginStart
            height = iconSize
        }
        binding.labelIconView.setPadding(
            binding.labelIconView.paddingLeft,
            binding.labelIconView.paddingTop,
            iconTextMarginStart,
            binding.labelIconView.paddingBottom
        )
    }

    private fun setCheckedState(isChecked: Boolean) {
        // A negative state id means not checked in Android state sets, so one entry covers both
        // cases.
        val states = intArrayOf(android.R.attr.state_checked * if (isChecked) 1 else -1)
        labelIcon?.let { icon ->
            if (icon.isStateful) {
                binding.labelIconView.setImageState(states, true)
            }
        }
    }

    private fun setRippleForeground(showRipple: Boolean) {
        if (!isInEditMode) {
            foreground = if (showRipple) AppCompatResources.getDrawable(context, R.drawable.ripple_background) else null
        }
    }

    override fun addCheckedChangeListener(listener: SafeCheckable.OnCheckedChangeListener) {
        listeners.add(listener)
    }

    override fun dividerLeftOffset(): Int {
        // With a start icon the divider starts at that icon; otherwise it starts at the anchor
        // view plus the side margin.
        return if (binding.sliderIconStartView.isVisible) {
            binding.sliderIconStartView.left
        } else {
            binding.anchorView.left +
                    resources.getDimensionPixelSize(R.dimen.slider_cell_side_margin)
        }
    }

    override fun dividerRightOffset(): Int {
        val layoutParams = (binding.anchorView.layoutParams as MarginLayoutParams)
        // For example, width 1080, anchor right edge 1000 and end margin 16 give a right offset of
        // 64.
        return (width - binding.anchorView.right) - layoutParams.marginEnd
    }

    override fun getAccessibilityClassName(): CharSequence {
        return SliderCell::class.java.name
    }

    override fun isChecked(): Boolean = isChecked

    override fun onInitializeAccessibilityEvent(event: AccessibilityEvent) {
        super.onInitializeAccessibilityEvent(event)
        event.isChecked = isChecked
    }

    override fun onInitializeAccessibilityNodeInfo(info: AccessibilityNodeInfo) {
        super.onInitializeAccessibilityNodeInfo(info)
        // Checked state is added to the node first; the description is built afterwards from the
        // visible texts.
        with(A11yCheckableDelegate) { this@SliderCell.onInitializeA11yNodeInfo(this@SliderCell, info) }
        // Reading order is label, sub text, end text, min, every TextView in the level group, then
        // max; views that are hidden or empty are skipped and the rest are joined with ", ".
        val child = arrayOf(binding.labelTextView, binding.subTextView, binding.sliderEndTextView, binding.minTextView).toMutableList()
        binding.subLevelGroup.children.forEach {
            if (it is TextView) {
                child.add(it)
            }
        }
        child.add(binding.maxTextView)
        val content = StringBuilder()
        child.forEach {
            if (it.isVisible && it.text.isNotEmpty()) {
                if (content.isNotEmpty()) {
                    content.append(", ")
                }
                content.append(it.text)
            }
        }
        // The cell's own contentDescription is rewritten on every call, so it follows the current
        // texts.
        contentDescription = content.toString()
        info.contentDescription = contentDescription
    }

    override fun performClick(): Boolean {
        // Toggling before super means click listeners already see the new checked state.
        toggle()
        return super.performClick()
    }

    override fun removeCheckedChangeListener(listener: SafeCheckable.OnCheckedChangeListener) {
        listeners.remove(listener)
    }

    fun setAccessibilityTextProvider(provideAccessibilityText: (Int) -> CharSequence) {
        if (!isInEditMode) {
            // Not forwarded in the layout preview.
            slider.setAccessibilityTextProvider(provideAccessibilityText)
        }
    }

    override fun setChecked(checked: Boolean) {
        // Calls made from code are reported to listeners with fromUser set to false.
        setChecked(checked, fromUser = false)
    }

    override fun setClickable(clickable: Boolean) {
        super.setClickable(clickable)
        // Clickability and the ripple foreground always change together.
        setRippleForeground(clickable)
    }

    fun setLevelTexts(texts: List<String>) {
        // Removes the previous level labels first, so each call replaces the whole set and never
        // adds to it.
        getLevelTexts().forEach {
            binding.subLevelGroup.removeView(it)
        }
        if (texts.isEmpty()) {
            // With no level labels, min and max views are hidden only when they have no text of
            // their own.
            if (minText.isNullOrEmpty()) {
                binding.minTextView.isVisible = false
            }
            if (maxText.isNullOrEmpty()) {
                binding.maxTextView.isVisible = false
            }
        } else {
            val textSize = labelCountToTextSizeMap[texts.size]
            texts.forEach {
                val textView: TextView = inflateLevelTextView()
                textView.text = it
                // Unlike the constructor, the inflated label keeps its layout text size unless
                // that size is larger than the cap.
                if (textSize != null && textView.textSize > getDpToPx(textSize)) {
                    textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, textSize)
                }
                // Each label goes in before the group's last child, so that child stays last and
                // the labels keep the list order.
                binding.subLevelGroup.addView(textView, binding.subLevelGroup.childCount - 1)
            }
            if (textSize != null) {
                if ((getSpToPx(defaultLabelTextSizeSp)) > getDpToPx(textSize)) {
                    binding.minTextView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, textSize)
                    binding.maxTextView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, textSize)
                } else {
                    binding.minTextView.setTextSize(defaultLabelTextSizeSp)
                    binding.maxTextView.setTextSize(defaultLabelTextSizeSp)
                }
            }
            if (minText.isNullOrEmpty()) {
                binding.minTextView.isVisible = true
            }
            if (maxText.isNullOrEmpty()) {
                binding.maxTextView.isVisible = true
            }
        }
    }

    override fun setOnClickListener(l: OnClickListener?) {
        super.setOnClickListener(l)
        // Clearing the listener with null also makes the cell unclickable and removes its ripple.
        isClickable = l != null
    }

    override fun toggle() {
        if (checkable) {
            when (checkMode) {
                SafeCheckable.CheckMode.CHECK -> {
                    setChecked(!isChecked, fromUser = true)
                }
                SafeCheckable.CheckMode.RADIO -> {
                    // In RADIO mode a click can only check the cell; unchecking has to come from
                    // code.
                    if (!isChecked) {
                        setChecked(true, fromUser = true)
                    }
                }
            }
        }
    }

    private fun getIconSize(iconSize: IconSize) = when (iconSize) {
        IconSize.MEDIUM -> resources.getDimensionPixelSize(R.dimen.cell_icon_value_icon_size_m)
        IconSize.LARGE -> resources.getDimensionPixelSize(R.dimen.cell_icon_value_icon_size_l)
    }

    private fun setChecked(checked: Boolean, fromUser: Boolean) {
        // Nothing happens when the state is unchanged or when a broadcast is already running.
        if (isChecked != checked && !broadcasting) {
            broadcasting = true
            isChecked = checked
            setCheckedState(checked)

            // Iterates over a copy, so a listener may add or remove listeners during the callback.
            listeners.toList().forEach { it.onCheckedChanged(this, checked, fromUser) }

            // Autofill is told after the listeners run; a missing AutofillManager is skipped.
            context.getSystemService(AutofillManager::class.java)?.notifyValueChanged(this)
            // The flag is reset only on a normal return; if a listener throws, it stays set and
            // later changes are ignored.
            broadcasting = false
        }
    }

    /**
     * Takes a color resource id and resolves it to a single color, unlike the subTextColor
     * property, which takes a ColorStateList.
     */
    fun setSubTextColor(@ColorRes color: Int) {
        binding.subTextView.setTextColor(ContextCompat.getColor(context, color))
    }
}
