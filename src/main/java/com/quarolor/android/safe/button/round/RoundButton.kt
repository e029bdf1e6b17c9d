/*
 * Renders a round, icon-only button on top of a checkbox that can act either as a plain button or
 * as a toggle. The supported diameter chosen in sizeDp sets both the exact square measured size
 * and the size of the icon that onDraw centres. The checked state shows the normal look, whose
 * background and tints are kept in the notCheckable fields. The unchecked state swaps in an
 * inner-shadow background and a fixed icon tint, and the tint setters record their values so
 * showCheckedState can restore them later. Init marks the button checked and snapshots the
 * inflated colours before it reads XML attributes, and setStyle replaces that snapshot with themed
 * state-list drawables.
 */
package com.quarolor.android.safe.button.round

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.RippleDrawable
import android.graphics.drawable.StateListDrawable
import android.os.Build
import android.util.AttributeSet
import android.view.accessibility.AccessibilityEvent
import android.view.accessibility.AccessibilityNodeInfo
import android.widget.Button
import android.widget.CompoundButton
import android.widget.TextView
import androidx.annotation.AttrRes
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.annotation.RequiresApi
import androidx.appcompat.content.res.AppCompatResources
import androidx.appcompat.widget.AppCompatCheckBox
import androidx.core.content.ContextCompat
import androidx.core.content.res.getIntOrThrow
import androidx.core.graphics.ColorUtils
import androidx.core.widget.CompoundButtonCompat
import com.quarolor.android.safe.button.R
import com.quarolor.android.safe.button.STATE_DISABLED_CLICKABLE
import com.quarolor.android.safe.button.getColorListFromAttrs
import com.quarolor.safe.core.utils.toPx
import com.quarolor.android.safe.shadow.ShadowConfig
import com.quarolor.android.safe.shadow.Shadowable
import com.quarolor.android.safe.shape.ShapeAppearance
import com.quarolor.safe.core.utils.getColorFromAttributes
import com.quarolor.safe.core.utils.getColorStateListCompat

@Suppress("TooManyFunctions")
class RoundButton @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = R.attr.safeRoundButtonStyle
) : AppCompatCheckBox(context, attrs, R.attr.safeRoundButtonStyle), Shadowable {

    /**
     * Maps each supported button diameter to its icon size, both in dp. mapOf keeps insertion
     * order, so elementAt(1) yields the default of 64 and values.first() yields the fallback icon
     * size of 40.
     */
    private val btnToIconSizeMap = mapOf(
        80 to 40,
        64 to 32,
        56 to 28,
        48 to 24,
        40 to 20,
        32 to 20,
        24 to 16
    )

    /**
     * Button size in dp; only the supported sizes below are accepted.
     * dimension (dp) | icon size (dp)
     *        80      |      40
     *        64      |      32
     *        56      |      28
     *        48      |      24
     *        40      |      20
     *        32      |      20
     *        24      |      16
     * */
    var sizeDp: Int = btnToIconSizeMap.keys.elementAt(1)
        set(size) {
            // Unsupported sizes are silently ignored and the previous size is kept; setting 50,
            // for example, leaves 64.
            if (!btnToIconSizeMap.keys.contains(size)) return
            field = size
            // onMeasure derives the exact size from sizeDp, so a new layout pass is needed.
            requestLayout()
        }

    /**
     * Flag determining whether alpha should be decreased if button is disabled
     */
    var decreaseAlphaIfDisabled = true

    /**
     * Flag determining whether the button is reported as checkable to screen readers
     * */
    var screenReaderCheckable: Boolean = false

    /**
     * Whether the button can be toggled between checked and unchecked
     * */
    var isCheckable = false
        set(value) {
            if (field != value) {
                // Turning on checkability while unchecked applies the inner-shadow look straight
                // away, because forceChecked has not run for that state.
                if (value && !isChecked) {
                    showUncheckedState()
                }
                field = value
            }
        }
    /**
     * Shows the disabled look while keeping the button clickable
     * */
    var isDisabledClickable = false
        set(disabledClickable) {
            field = disabledClickable
            // Dimming applies only while checked and decreaseAlphaIfDisabled is set.
            updateAlpha()
            // Rebuilds the drawable state so onCreateDrawableState adds or drops
            // STATE_DISABLED_CLICKABLE, which selects the disabled entries of the style drawables
            // and tints.
            refreshDrawableState()
        }

    /**
     * The icon is the compound-button drawable; it is read through CompoundButtonCompat because
     * the platform getter is missing on older API levels.
     */
    var icon: Drawable?
        get() = CompoundButtonCompat.getButtonDrawable(this)
        set(icon) {
            buttonDrawable = icon
        }

    /**
     * Writes go through the overridden setButtonTintList, which records the tint and applies it
     * only while checked.
     */
    var iconTint: ColorStateList?
        get() = buttonTintList
        set(value) {
            buttonTintList = value
        }

    /**
     * Used by shadowConfig only when the button is checked and its style has a shadow.
     */
    private val shadowRadius: Int = resources.getDimensionPixelSize(R.dimen.safe_btn_round_shadow_radius)
    private val innerShadowDrawableDelegate by lazy { InnerShadowDrawableDelegate() }
    /**
     * Snapshot of the checked look, which showCheckedState restores after the button has been
     * unchecked.
     */
    private var notCheckableBackground: Drawable? = null
    private var notCheckableBgTint: ColorStateList? = null
    private var notCheckableIconTint: ColorStateList? = null
    private val uncheckedIconTintList: ColorStateList by lazy {
        context.getColorStateListCompat(R.color.safe_round_button_unchecked_icon)
    }
    private var style: RoundButtonStyle? = null
    private var customStateDescription: CharSequence? = null

    init {
        // Checked is set before saveOriginalColors, so the snapshot captures the inflated
        // background and tints as the checked look.
        isChecked = true
        saveOriginalColors()

        attrs?.let { readAttributes(it, defStyleAttr) }
    }

    /**
     * For example, a sizeDp of 32 gives a 20 dp icon.
     */
    private fun fetchIconSize() = btnToIconSizeMap[sizeDp] ?: btnToIconSizeMap.values.first()

    private fun forceChecked(checked: Boolean) {
        // Saves only while currently checked, because only then is the visible background and tint
        // the checked look; while unchecked they are the inner-shadow look and must not overwrite
        // the snapshot.
        if (isChecked) {
            saveOriginalColors()
        }
        // Unlike setChecked, this path has no equality check, so readAttributes can reapply the
        // look and refresh the snapshot even when the state is unchanged.
        super.setChecked(checked)
        if (isChecked) {
            showCheckedState()
        } else {
            showUncheckedState()
        }
        updateAlpha()
    }

    /**
     * Both dimensions use the same exact spec, so the view is always a square of sizeDp.
     */
    private fun getMeasuredSpec() = MeasureSpec.makeMeasureSpec(sizeDp.toPx, MeasureSpec.EXACTLY)

    private fun roundDrawable(
        @AttrRes color: Int,
        drawBorder: Boolean,
        disabledState: Boolean = false,
    ): GradientDrawable = GradientDrawable().apply {
        // Half the side length as corner radius turns the square into a circle.
        cornerRadius = sizeDp.toPx / 2f
        setColor(context.getColorFromAttributes(color))
        val borderColor = if (disabledState) {
            context.getColorFromAttributes(R.attr.colorDepthBorderDisabled)
        } else {
            context.getColorFromAttributes(R.attr.colorDepthBorder)
        }
        // A border is drawn only if the style asks for one and the theme border colour is not
        // fully transparent.
        if (drawBorder && Color.alpha(borderColor) != 0) {
            val borderWidth = context.resources.getDimensionPixelOffset(R.dimen.safe_btn_round_dark_stroke_width)
            setStroke(borderWidth, borderColor)
        }
    }

    private fun saveOriginalColors() {
        notCheckableBackground = background
        notCheckableBgTint = backgroundTintList
        notCheckableIconTint = iconTint
    }

    @RequiresApi(Build.VERSION_CODES.R)
    private fun setStateDescriptionInternal(stateDescription: CharSequence?) {
        super.setStateDescription(stateDescription)
    }

    private fun showCheckedState() {
        notCheckableIconTint?.let { iconTint = it }
        // The background tint is restored only together with a saved background.
        notCheckableBackground?.let {
            background = it
            notCheckableBgTint?.let { bgTint -> backgroundTintList = bgTint }
        }
    }

    private fun showUncheckedState() {
        // Clearing the tint lets the inner-shadow drawable keep its own colours.
        backgroundTintList = null
        // The delegate is skipped in the layout editor preview.
        if (!isInEditMode) {
            background = innerShadowDrawableDelegate.getDrawable(context)
        }
        // setButtonTintList recognises this list and does not store it as the checked tint.
        iconTint = uncheckedIconTintList
    }

    private fun updateAlpha() {
        if (decreaseAlphaIfDisabled) {
            // For example, a checked button that is disabled or disabled-clickable gets 0.35; an
            // unchecked button stays at 1.
            alpha = if (isChecked && (!isEnabled || isDisabledClickable)) 0.35f else 1f
        }
    }

    private fun updateRippleColor(tintList: ColorStateList) {
        if (!isInEditMode) {
            (background.mutate() as? RippleDrawable)?.apply {
                setColor(
                    when(ColorUtils.calculateLuminance(tintList.defaultColor) > 0.85) {
                        true -> context.getColorListFromAttrs(R.attr.colorScrimMuted)
                        else -> context.getColorListFromAttrs(R.attr.colorContentBackup)
                    }
                )
                background = this
            }
        }
    }

    @Suppress("NestedBlockDepth")
    private fun readAttributes(attrs: AttributeSet, defStyleAttr: Int) {
        context.theme.obtainStyledAttributes(
            attrs,
            R.styleable.RoundButton,
            defStyleAttr,
            0
        ).run {

            try {
                // The value goes through the sizeDp setter, so an unsupported size in XML leaves
                // the default of 64.
                sizeDp = getInt(R.styleable.RoundButton_btn_size, btnToIconSizeMap.keys.elementAt(1))

                if (hasValue(R.styleable.RoundButton_btn_icon)) {
                    icon = getDrawable(R.styleable.RoundButton_btn_icon)
                }

                if (hasValue(R.styleable.RoundButton_btn_iconTint)) {
                    iconTint = getColorStateList(R.styleable.RoundButton_btn_iconTint)
                }

//              CHECKABLE ROUND BUTTON
                isCheckable = getBoolean(R.styleable.RoundButton_btn_checkable, false)
                // By default a non-checkable button starts checked, showing its normal look, and a
                // checkable one starts unchecked. forceChecked also re-snapshots the icon tint
                // read from XML just above.
                forceChecked(getBoolean(R.styleable.RoundButton_btn_checked, !isCheckable))

                if (hasValue(R.styleable.RoundButton_btn_disabledClickable)) {
                    isDisabledClickable = getBoolean(R.styleable.RoundButton_btn_disabledClickable, false)
                }

                if (hasValue(R.styleable.RoundButton_btn_decreaseAlphaIfDisabled)) {
                    decreaseAlphaIfDisabled = getBoolean(R.styleable.RoundButton_btn_decreaseAlphaIfDisabled, true)
                }

                if (hasValue(R.styleable.RoundButton_btn_screenReaderCheckable)) {
                    screenReaderCheckable = getBoolean(R.styleable.RoundButton_btn_screenReaderCheckable, false)
                }

                if (hasValue(R.styleable.RoundButton_btn_style)) {
                    // The enum entry is matched by its attrId; an unknown value leaves the style
                    // unset.
                    val currentStyle = RoundButtonStyle.values().firstOrNull {
                        it.attrId == getIntOrThrow(R.styleable.RoundButton_btn_style)
                    }
                    currentStyle?.let { setStyle(it) }
                }
            } finally {
                // Recycled in finally so the TypedArray is released even when a read throws.
                recycle()
            }
        }
    }

    override fun getAccessibilityClassName(): CharSequence {
        // Screen readers get a compound-button class for toggles, or for buttons that only pretend
        // to be checkable, and a plain button class otherwise.
        return if (isCheckable || screenReaderCheckable) {
            CompoundButton::class.java.name
        } else {
            Button::class.java.name
        }
    }

    override val shadowConfig: ShadowConfig
        get() = ShadowConfig(
        if(isChecked && style?.hasShadow == true) shadowRadius else 0,
        0,
        resources.getDimensionPixelSize(R.dimen.safe_btn_round_shadow_offset_y),
        ShapeAppearance.Round
    )

    override fun onCreateDrawableState(extraSpace: Int): IntArray {
        return if (isDisabledClickable) {
            // Reserves one extra slot for the custom state that is merged in.
            val drawableState = super.onCreateDrawableState(extraSpace + 1)
            mergeDrawableStates(drawableState, STATE_DISABLED_CLICKABLE)
            drawableState
        } else {
            super.onCreateDrawableState(extraSpace)
        }
    }

    // the icon may be smaller than the button, so it is drawn centred at its own size
    override fun onDraw(canvas: Canvas) {
        // apply the current drawable state to the icon
        val currentIcon = icon
        // super.onDraw is not called, so the checkbox's own button drawing and text are skipped. A
        // 64 dp button with a 32 dp icon places the icon 16 dp in from each edge, converted to
        // pixels.
        currentIcon?.let {
            it.state = drawableState
            val iconSizePx = fetchIconSize().toPx
            val iconLeftPos = (width - iconSizePx).div(2)
            val iconTopPos = (height - iconSizePx).div(2)
            it.setBounds(iconLeftPos, iconTopPos, iconLeftPos + iconSizePx, iconTopPos + iconSizePx)
            it.draw(canvas)
        }
    }

    override fun onInitializeAccessibilityEvent(event: AccessibilityEvent) {
        super.onInitializeAccessibilityEvent(event)
        event.isChecked = isChecked
    }

    override fun onInitializeAccessibilityNodeInfo(info: AccessibilityNodeInfo) {
        super.onInitializeAccessibilityNodeInfo(info)
        // since we are pretending to be a Checkable when screen reader is used, we need to declare ourselves properly
        info.isCheckable = isCheckable || screenReaderCheckable
        info.isChecked = isChecked
        info.className = accessibilityClassName

        // A button that only reports itself as checkable cannot be toggled, so it is exposed as
        // not clickable and without a click action.
        if (!isCheckable && screenReaderCheckable) {
            info.isClickable = false
            info.removeAction(AccessibilityNodeInfo.AccessibilityAction.ACTION_CLICK)
        }

        // Unless a custom description is set, non-checkable buttons get an empty state description
        // and checkable ones get null, which leaves the default to the framework.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R && customStateDescription == null) {
            val stateDescription = if (isCheckable) null else ""
            setStateDescriptionInternal(stateDescription)
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // The parent's measure specs are ignored and replaced with the fixed size.
        super.onMeasure(getMeasuredSpec(), getMeasuredSpec())
    }

    fun setBackgroundTintAttr(@AttrRes backgroundTintAttr: Int) {
        if (!isInEditMode) {
            backgroundTintList = context.getColorListFromAttrs(backgroundTintAttr)
        }
    }

    override fun setBackgroundTintList(tintList: ColorStateList?) {
        // A non-null tint updates the ripple and is remembered as the checked tint even while
        // unchecked. A null tint is not remembered.
        tintList?.let {
            updateRippleColor(it)
            notCheckableBgTint = tintList
        }
        // While unchecked no tint is applied, so the inner-shadow background keeps its colours.
        if (!isChecked) {
            super.setBackgroundTintList(null)
        } else {
            super.setBackgroundTintList(tintList)
        }
    }

    fun setBackgroundTintRes(@ColorRes colorRes: Int) {
        backgroundTintList = ColorStateList.valueOf(ContextCompat.getColor(context, colorRes))
    }

    override fun setButtonTintList(tint: ColorStateList?) {
        // Skipping the unchecked list keeps showUncheckedState from overwriting the saved checked
        // tint.
        if (tint != uncheckedIconTintList) {
            notCheckableIconTint = tint
        }
        super.setButtonTintList(if (!isChecked) uncheckedIconTintList else tint)
    }

    override fun setChecked(checked: Boolean) {
        // Skipping unchanged states avoids repeating the snapshot and the look change.
        if (isChecked != checked) {
            forceChecked(checked)
        }
    }

    override fun setEnabled(enabled: Boolean) {
        super.setEnabled(enabled)
        // Alpha depends on isEnabled, so it is recomputed after the state changes.
        updateAlpha()
    }

    fun setIconResource(@DrawableRes iconRes: Int) {
        icon = AppCompatResources.getDrawable(context, iconRes)
    }

    fun setIconTintAttr(@AttrRes iconTintAttr: Int) {
        if (!isInEditMode) {
            iconTint = context.getColorListFromAttrs(iconTintAttr)
        }
    }

    fun setIconTintResource(@ColorRes iconTintRes: Int) {
        iconTint = ContextCompat.getColorStateList(context, iconTintRes)
    }

    @RequiresApi(Build.VERSION_CODES.R)
    override fun setStateDescription(stateDescription: CharSequence?) {
        customStateDescription = stateDescription
        setStateDescriptionInternal(customStateDescription)
    }

    fun setStyle(style: RoundButtonStyle) {
        this.style = style

        // The style supplies its own disabled colours, so alpha dimming is switched off.
        decreaseAlphaIfDisabled = false

        // StateListDrawable uses the first matching entry, so the order matters. A pressed,
        // disabled-clickable button shows bgDisabled, and the empty state set at the end catches
        // every other case.
        val bg = StateListDrawable().apply {
            addState(
                STATE_DISABLED_CLICKABLE,
                roundDrawable(style.bgDisabled, style.hasBorder, true)
            )
            addState(
                intArrayOf(-android.R.attr.state_enabled),
                roundDrawable(style.bgDisabled, style.hasBorder, true)
            )
            addState(
                intArrayOf(android.R.attr.state_pressed),
                roundDrawable(style.bgPressed, style.hasBorder)
            )
            addState(
                intArrayOf(),
                roundDrawable(style.bgNormal, style.hasBorder)
            )
        }
        notCheckableBackground = bg
        // A null tint keeps the state-list colours untinted once the look is restored.
        notCheckableBgTint = null

        // Uses the same order as the background states, so disabled-clickable and disabled both
        // get iconDisabled.
        val states = arrayOf(STATE_DISABLED_CLICKABLE, intArrayOf(-android.R.attr.state_enabled), intArrayOf())
        val tintColors = intArrayOf(
            context.getColorFromAttributes(style.iconDisabled),
            context.getColorFromAttributes(style.iconDisabled),
            context.getColorFromAttributes(style.iconNormal)
        )
        notCheckableIconTint = ColorStateList(states, tintColors)

        if (isChecked) {
            showCheckedState()
            // The null tint passes through setBackgroundTintList, which clears the view tint
            // without changing the saved one.
            backgroundTintList = null
        } else {
            // While unchecked, the new style is only stored and appears the next time the button
            // is checked.
            showUncheckedState()
        }
    }

    override fun setText(text: CharSequence?, type: TextView.BufferType?) {
        // All text is replaced with an empty string, so the button always stays icon-only.
        super.setText("", TextView.BufferType.NORMAL)
    }

    override fun toggle() {
        // Clicks change the state only on a checkable, enabled button that is not
        // disabled-clickable.
        if (isCheckable && isEnabled && !isDisabledClickable) {
            super.toggle()
        }
    }
}
