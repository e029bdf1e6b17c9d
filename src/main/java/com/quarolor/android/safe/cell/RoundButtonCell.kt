/*
 * Builds a list cell from an inflated layout holding a leading icon, a title, an optional subtitle
 * and two round buttons, and exposes each child's state as properties that read and write the
 * child views directly, so the cell keeps no separate copy of that state. Construction first
 * inflates the binding, then reads the RoundButtonCell styleable attributes through the same
 * property setters callers use, then applies an icon tint attribute to both buttons. The icon size
 * value picks between large and normal dimension resources for the icon's side, its margins and
 * the title's start margin. Clickability and the ripple foreground are kept in step by the
 * setClickable and setOnClickListener overrides, and the divider offsets come from the laid-out
 * positions of the title and an anchor view.
 */
package com.quarolor.android.safe.cell

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.drawable.Animatable
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.CompoundButton
import android.widget.FrameLayout
import android.widget.ImageView

import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.appcompat.content.res.AppCompatResources
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.res.getIntOrThrow
import androidx.core.view.isVisible
import androidx.core.view.updateLayoutParams
import androidx.core.view.updateMarginsRelative

import com.quarolor.android.safe.button.round.RoundButtonStyle
import com.quarolor.android.safe.cell.databinding.ViewButtonRoundCellBinding
import com.quarolor.android.safe.resources.SafeErrorDrawables

class RoundButtonCell @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyle: Int = 0) :
    FrameLayout(context, attrs, defStyle), DividerOffsets {

    /**
     * Any value other than 1 selects the normal dimensions, so 0, 2 or a negative number all lay
     * out the same. The setter only relayouts on a change; because the field starts at 0, an
     * attribute value of 0 leaves the icon and title layout parameters from the XML untouched.
     */
    var iconSize: Int = 0
        set(value) {
            if (value != field) {
                field = value

                invalidateIconSize()
            }
        }

    /**
     * Backed by the icon view itself; the icon setter uses FIT_CENTER while the error and loading
     * placeholders switch to CENTER.
     */
    private var iconScaleType: ImageView.ScaleType
        get() = binding.iconView.scaleType
        set(value) {
            binding.iconView.scaleType = value
        }

    /**
     * Rewrites the icon view's layout parameters as a square of the chosen side, with the chosen
     * start margin and equal top and bottom margins, keeping its current end margin. It then moves
     * only the title's start margin and passes its other margins back unchanged.
     * updateLayoutParams reassigns the params, which requests a new layout.
     */
    private fun invalidateIconSize() {
        val iconSizeSide = resources.getDimensionPixelSize(
            when (iconSize) {
                1 -> R.dimen.cell_round_button_icon_size_large
                else -> R.dimen.cell_round_button_icon_size_normal
            }
        )

        binding.iconView.updateLayoutParams<ConstraintLayout.LayoutParams> {
            width = iconSizeSide
            height = iconSizeSide

            resolveIconStartMargin().let { start ->
                val iconMargin = resolveIconVerticalMargin()
                updateMarginsRelative(start = start, top = iconMargin, end = marginEnd, bottom = iconMargin)
            }
        }

        binding.textView.updateLayoutParams<ConstraintLayout.LayoutParams> {
            resolveTextStartMargin().let { start ->
                updateMarginsRelative(start = start, top = topMargin, end = marginEnd, bottom = bottomMargin)
            }
        }
    }

    /**
     * The three resolvers follow the same rule as invalidateIconSize: iconSize 1 maps to the large
     * dimension resource, anything else to the normal one.
     */
    private fun resolveIconStartMargin(): Int {
        return resources.getDimensionPixelSize(
            when (iconSize) {
                1 -> R.dimen.cell_round_button_margin_horizontal_large
                else -> R.dimen.cell_round_button_margin_horizontal_normal
            }
        )
    }

    private fun resolveIconVerticalMargin(): Int {
        return resources.getDimensionPixelSize(
            when (iconSize) {
                1 -> R.dimen.cell_round_button_icon_margin_vertical_large
                else -> R.dimen.cell_round_button_icon_margin_vertical_normal
            }
        )
    }

    private fun resolveTextStartMargin(): Int {
        return resources.getDimensionPixelSize(
            when (iconSize) {
                1 -> R.dimen.cell_round_button_text_margin_horizontal_large
                else -> R.dimen.cell_round_button_text_margin_horizontal_normal
            }
        )
    }

    /**
     * Shared by the icon setter and the placeholder methods; a null drawable sets the icon view to
     * gone, so it takes no space.
     */
    private fun setIconInternal(value: Drawable?) {
        binding.iconView.setImageDrawable(value)
        binding.iconView.isVisible = value != null
    }

    private fun setRippleForeground(showRipple: Boolean) {
        // Skipped in the layout editor preview, so no ripple drawable is loaded there. Passing
        // false clears any foreground, including one set from elsewhere.
        if (!isInEditMode) {
            foreground = if (showRipple) {
                AppCompatResources.getDrawable(context, R.drawable.ripple_background)
            } else {
                null
            }
        }
    }

    /**
     * The horizontal offset of the text view's left edge from this view's left edge.
     */
    override fun dividerLeftOffset(): Int = binding.textView.left

    override fun dividerRightOffset(): Int {
        // The cast throws if the anchor view's layout parameters are not MarginLayoutParams. Both
        // offsets read positions from the last layout, so before the first layout left, right and
        // width are all 0.
        val anchorMargin = (binding.anchorView.layoutParams as MarginLayoutParams).marginEnd
        // The distance from the anchor's right edge to this view's right edge, minus the anchor's
        // end margin. For example, width 1080, anchor right 1000 and margin 16 give 64.
        return (width - binding.anchorView.right) - anchorMargin
    }

    // Declared before init so that the values set from attributes are not reset afterwards.
    var additionalRoundButtonStyle: RoundButtonStyle? = null
        set(value) {
            // A null style is stored but leaves the button's current style as it is, since
            // setStyle is only called for a non-null value; roundButtonStyle below behaves the
            // same.
            field = value

            binding.additionalRoundButton.run { value?.let { setStyle(it) } }
        }

    var roundButtonStyle: RoundButtonStyle? = null
        set(value) {
            field = value

            binding.roundButton.run { value?.let { setStyle(it) } }
        }

    /**
     * Inflated with attachToRoot true, so the layout's views become children of this FrameLayout.
     * It has to be initialized before the init block, which reaches it through almost every
     * setter.
     */
    private val binding: ViewButtonRoundCellBinding = ViewButtonRoundCellBinding.inflate(LayoutInflater.from(context),
                                                                                        this,
                                                                                        true)

    init {
        // Focusable by default, so the whole cell can take focus even when it is not clickable.
        isFocusable = true

        if (attrs != null) {
            // Attributes are resolved against defStyle with no default style resource; the
            // TypedArray is recycled once every value has been read, which is why all reads happen
            // inside also.
            context.obtainStyledAttributes(attrs, R.styleable.RoundButtonCell, defStyle, 0).also { typedArray ->
                icon = typedArray.getDrawable(R.styleable.RoundButtonCell_cell_icon)
                iconTint = typedArray.getColorStateList(R.styleable.RoundButtonCell_cell_iconTint)
                iconSize = typedArray.getInt(R.styleable.RoundButtonCell_cell_iconType, 0)
                text = typedArray.getString(R.styleable.RoundButtonCell_cell_text)
                // Color attributes are applied only when present, so the colors already set by the
                // inflated layout survive when the attribute is absent instead of being replaced
                // with null.
                R.styleable.RoundButtonCell_cell_textColor.also { index ->
                    if (typedArray.hasValue(index)) {
                        textColor = typedArray.getColorStateList(index)
                    }
                }
                subText = typedArray.getString(R.styleable.RoundButtonCell_cell_subText)
                R.styleable.RoundButtonCell_cell_subTextColor.also { index ->
                    if (typedArray.hasValue(index)) {
                        subTextColor = typedArray.getColorStateList(index)
                    }
                }

                roundButtonIcon = typedArray.getDrawable(R.styleable.RoundButtonCell_cell_roundButtonIcon)
                roundButtonBackgroundTint = typedArray.getColorStateList(R.styleable.RoundButtonCell_cell_roundButtonBackgroundTint)
                isRoundButtonCheckable = typedArray.getBoolean(R.styleable.RoundButtonCell_cell_roundButtonCheckable, false)
                isRoundButtonChecked = typedArray.getBoolean(R.styleable.RoundButtonCell_cell_roundButtonChecked, false)
                isRoundButtonDisabledClickable = typedArray.getBoolean(R.styleable.RoundButtonCell_cell_roundButtonDisabledClickable, false)
                roundButtonContentDescription = typedArray.getString(R.styleable.RoundButtonCell_cell_roundButtonContentDescription)
                // Left at the button's own default unless the attribute is given, unlike checkable
                // and checked, which are always written with false as fallback.
                R.styleable.RoundButtonCell_cell_roundButtonScreenReaderCheckable.also { index ->
                    if (typedArray.hasValue(index)) {
                        roundButtonScreenReaderCheckable = typedArray.getBoolean(index, false)
                    }
                }

                additionalRoundButtonIcon = typedArray.getDrawable(R.styleable.RoundButtonCell_cell_additionalRoundButtonIcon)
                additionalRoundButtonBackgroundTint = typedArray.getColorStateList(R.styleable.RoundButtonCell_cell_additionalRoundButtonBackgroundTint)
                isAdditionalRoundButtonCheckable = typedArray.getBoolean(R.styleable.RoundButtonCell_cell_additionalRoundButtonCheckable, false)
                isAdditionalRoundButtonChecked = typedArray.getBoolean(R.styleable.RoundButtonCell_cell_additionalRoundButtonChecked, false)
                isAdditionalRoundButtonDisabledClickable = typedArray.getBoolean(R.styleable.RoundButtonCell_cell_additionalRoundButtonDisabledClickable, false)
                additionalRoundButtonContentDescription = typedArray.getString(R.styleable.RoundButtonCell_cell_additionalRoundButtonContentDescription)
                R.styleable.RoundButtonCell_cell_additionalRoundButtonScreenReaderCheckable.also { index ->
                    if (typedArray.hasValue(index)) {
                        additionalRoundButtonScreenReaderCheckable = typedArray.getBoolean(index, false)
                    }
                }

                // Only an explicit android:clickable changes clickability here; through the
                // setClickable override it also adds or removes the ripple.
                R.styleable.RoundButtonCell_android_clickable.also {
                    if (typedArray.hasValue(it)) {
                        isClickable = typedArray.getBoolean(it, false)
                    }
                }

                // The stored integer is used as an ordinal of RoundButtonStyle, so the attribute's
                // values must follow the enum's declaration order; for example 1 selects the
                // second constant.
                R.styleable.RoundButtonCell_cell_roundButtonStyle.also {
                    if (typedArray.hasValue(it)) {
                        roundButtonStyle = RoundButtonStyle.values()[typedArray.getIntOrThrow(it)]
                    }
                }
                R.styleable.RoundButtonCell_cell_additionalRoundButtonStyle.also {
                    if (typedArray.hasValue(it)) {
                        additionalRoundButtonStyle = RoundButtonStyle.values()[typedArray.getIntOrThrow(it)]
                    }
                }
            }.recycle()
        }

        // Runs after the attribute block and also for cells built from code with no attributes, so
        // it is applied on top of any style set from attributes.
        binding.roundButton.setIconTintAttr(R.attr.colorButtonContentBase)
        binding.additionalRoundButton.setIconTintAttr(R.attr.colorButtonContentBase)
    }

    /**
     * text
     */

    var text: CharSequence?
        get() = binding.textView.text
        set(value) {
            binding.textView.text = value
        }

    var textColor: ColorStateList?
        get() = binding.textView.textColors
        set(value) {
            binding.textView.setTextColor(value)
        }

    var subText: CharSequence?
        get() = binding.subTextView.text
        set(value) {
            binding.subTextView.text = value
            // An empty string hides the subtitle the same way null does, so both leave the
            // subtitle view gone.
            binding.subTextView.isVisible = !value.isNullOrEmpty()
        }

    var subTextColor: ColorStateList?
        get() = binding.subTextView.textColors
        set(value) {
            binding.subTextView.setTextColor(value)
        }

    /**
     * additional round button
     */

    var additionalRoundButtonBackgroundTint: ColorStateList?
        get() = binding.additionalRoundButton.backgroundTintList
        set(value) {
            binding.additionalRoundButton.backgroundTintList = value
        }

    var additionalRoundButtonContentDescription: CharSequence?
        get() = binding.additionalRoundButton.contentDescription
        set(value) {
            binding.additionalRoundButton.contentDescription = value
        }

    var additionalRoundButtonIcon: Drawable?
        get() = binding.additionalRoundButton.icon
        set(value) {
            binding.additionalRoundButton.icon = value
            // The button is visible exactly when it has an icon; clearing the icon also hides the
            // button, and the main round button follows the same rule.
            binding.additionalRoundButton.isVisible = value != null
        }

    var additionalRoundButtonScreenReaderCheckable: Boolean
        get() = binding.additionalRoundButton.screenReaderCheckable
        set(value) {
            binding.additionalRoundButton.screenReaderCheckable = value
        }

    var isAdditionalRoundButtonCheckable: Boolean
        get() = binding.additionalRoundButton.isCheckable
        set(value) {
            binding.additionalRoundButton.isCheckable = value
        }

    var isAdditionalRoundButtonChecked: Boolean
        get() = binding.additionalRoundButton.isChecked
        set(value) {
            binding.additionalRoundButton.isChecked = value
        }

    var isAdditionalRoundButtonClickable: Boolean
        get() = binding.additionalRoundButton.isClickable
        set(value) {
            binding.additionalRoundButton.isClickable = value
        }

    var isAdditionalRoundButtonDisabledClickable: Boolean
        get() = binding.additionalRoundButton.isDisabledClickable
        set(value) {
            binding.additionalRoundButton.isDisabledClickable = value
        }

    var isAdditionalRoundButtonEnabled: Boolean
        get() = binding.additionalRoundButton.isEnabled
        set(value) {
            binding.additionalRoundButton.isEnabled = value
        }

    var isAdditionalRoundButtonFocusable: Boolean
        get() = binding.additionalRoundButton.isFocusable
        set(value) {
            binding.additionalRoundButton.isFocusable = value
        }

    fun setAdditionalRoundButtonClickListener(listener: OnClickListener?) {
        binding.additionalRoundButton.setOnClickListener(listener)
    }

    /**
     * icon
     */

    var icon: Drawable?
        get() = binding.iconView.drawable
        set(value) {
            // Reset to FIT_CENTER because an earlier showImageError or showImageLoading call may
            // have left the view in CENTER.
            iconScaleType = ImageView.ScaleType.FIT_CENTER
            setIconInternal(value)
        }

    var iconTint: ColorStateList?
        get() = binding.iconView.imageTintList
        set(value) {
            binding.iconView.imageTintList = value
        }

    /**
     * round button
     */

    var roundButtonBackgroundTint: ColorStateList?
        get() = binding.roundButton.backgroundTintList
        set(value) {
            binding.roundButton.backgroundTintList = value
        }

    var roundButtonContentDescription: CharSequence?
        get() = binding.roundButton.contentDescription
        set(value) {
            binding.roundButton.contentDescription = value
        }

    var roundButtonIcon: Drawable?
        get() = binding.roundButton.icon
        set(value) {
            binding.roundButton.icon = value
            binding.roundButton.isVisible = value != null
        }

    var roundButtonScreenReaderCheckable: Boolean
        get() = binding.roundButton.screenReaderCheckable
        set(value) {
            binding.roundButton.screenReaderCheckable = value
        }

    var isRoundButtonCheckable: Boolean
        get() = binding.roundButton.isCheckable
        set(value) {
            binding.roundButton.isCheckable = value
        }

    var isRoundButtonChecked: Boolean
        get() = binding.roundButton.isChecked
        set(value) {
            binding.roundButton.isChecked = value
        }

    var isRoundButtonClickable: Boolean
        get() = binding.roundButton.isClickable
        set(value) {
            binding.roundButton.isClickable = value
        }

    var isRoundButtonDisabledClickable: Boolean
        get() = binding.roundButton.isDisabledClickable
        set(value) {
            binding.roundButton.isDisabledClickable = value
        }

    var isRoundButtonEnabled: Boolean
        get() = binding.roundButton.isEnabled
        set(value) {
            binding.roundButton.isEnabled = value
        }

    var isRoundButtonFocusable: Boolean
        get() = binding.roundButton.isFocusable
        set(value) {
            binding.roundButton.isFocusable = value
        }

    /**
     * Every change of clickability, whether from code, attributes or setOnClickListener, also adds
     * or removes the ripple foreground.
     */
    override fun setClickable(clickable: Boolean) {
        super.setClickable(clickable)

        setRippleForeground(clickable)
    }

    override fun setOnClickListener(l: OnClickListener?) {
        super.setOnClickListener(l)

        // super.setOnClickListener makes the view clickable; this then sets it back to false for a
        // null listener, which also drops the ripple through setClickable.
        isClickable = l != null
    }

    /**
     * Replaces any listener set earlier on the button, including one set through the lambda
     * overload below.
     */
    fun setOnAdditionalRoundButtonCheckedListener(listener: CompoundButton.OnCheckedChangeListener?) {
        binding.additionalRoundButton.setOnCheckedChangeListener(listener)
    }

    fun setOnRoundButtonCheckedListener(listener: CompoundButton.OnCheckedChangeListener?) {
        binding.roundButton.setOnCheckedChangeListener(listener)
    }

    fun setRoundButtonClickListener(listener: OnClickListener?) {
        binding.roundButton.setOnClickListener(listener)
    }

    /**
     * loading
     */

    fun showImageError() {
        // The placeholder methods use CENTER so their drawable keeps its own size inside the icon
        // area; a later assignment to icon restores FIT_CENTER.
        iconScaleType = ImageView.ScaleType.CENTER
        setIconInternal(SafeErrorDrawables.bg56icon24(context))
    }

    fun showImageLoading() {
        iconScaleType = ImageView.ScaleType.CENTER
        // If the resource resolves to null the icon is hidden; the animation is started only when
        // the drawable is Animatable.
        AppCompatResources.getDrawable(context, R.drawable.avd_pulsing_blue_56).also { drawable ->
            setIconInternal(drawable)

            (drawable as? Animatable)?.start()
        }
    }

    /**
     * The resource overloads resolve the id through AppCompatResources or getString and then go
     * through the matching property, so rules such as hiding a button that has no icon still
     * apply.
     */
    fun setAdditionalRoundButtonBackgroundTint(@ColorRes valueRes: Int) {
        additionalRoundButtonBackgroundTint = AppCompatResources.getColorStateList(context, valueRes)
    }

    fun setAdditionalRoundButtonContentDescription(@StringRes valueRes: Int) {
        additionalRoundButtonContentDescription = context.getString(valueRes)
    }

    fun setIconTint(@ColorRes valueRes: Int) {
        iconTint = AppCompatResources.getColorStateList(context, valueRes)
    }

    /**
     * Adapts the Kotlin function to an OnCheckedChangeListener and replaces any earlier listener
     * on the additional button; the round button overload below works the same way.
     */
    fun setOnAdditionalRoundButtonCheckedListener(listener: (CompoundButton, Boolean) -> Unit) {
        binding.additionalRoundButton.setOnCheckedChangeListener { buttonView, isChecked ->
            listener.invoke(buttonView, isChecked)
        }
    }

    fun setOnRoundButtonCheckedListener(listener: (CompoundButton, Boolean) -> Unit) {
        binding.roundButton.setOnCheckedChangeListener { buttonView, isChecked ->
            listener.invoke(buttonView, isChecked)
        }
    }

    fun setRoundButtonBackgroundTint(@ColorRes valueRes: Int) {
        roundButtonBackgroundTint = AppCompatResources.getColorStateList(context, valueRes)
    }

    fun setRoundButtonContentDescription(@StringRes valueRes: Int) {
        roundButtonContentDescription = context.getString(valueRes)
    }

    fun setSubTextColor(@ColorRes color: Int) {
        subTextColor = AppCompatResources.getColorStateList(context, color)
    }

    /**
     * The string overloads resolve the id with getString, so an unknown id throws
     * Resources.NotFoundException.
     */
    fun setText(@StringRes valueRes: Int) {
        text = context.getString(valueRes)
    }

    fun setTextColor(@ColorRes color: Int) {
        textColor = AppCompatResources.getColorStateList(context, color)
    }

    /**
     * A drawable resource that resolves to null hides the icon, just as assigning null to the
     * property does.
     */
    fun setIcon(@DrawableRes valueRes: Int) {
        icon = AppCompatResources.getDrawable(context, valueRes)
    }

    fun setAdditionalRoundButtonIcon(@DrawableRes valueRes: Int) {
        additionalRoundButtonIcon = AppCompatResources.getDrawable(context, valueRes)
    }

    fun setRoundButtonIcon(@DrawableRes valueRes: Int) {
        roundButtonIcon = AppCompatResources.getDrawable(context, valueRes)
    }

    fun setSubText(@StringRes valueRes: Int) {
        subText = context.getString(valueRes)
    }
}
