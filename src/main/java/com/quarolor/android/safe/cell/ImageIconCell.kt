/*
 * A list cell view that adds a right-hand section to BaseImageIconCell, holding value text, a
 * badge container, a right icon and an additional right icon, and that can also work as a
 * checkable control. The checked state has no field of its own. It lives in the right icon's
 * drawable state: setCheckedState writes it and isChecked reads it back. A click goes through
 * performClick, then toggle, then the private setChecked with fromUser true, which updates that
 * state and notifies a copy of the listeners and then the autofill manager. XML attributes are
 * applied in init through the same property setters used at runtime, so visibility and margin
 * updates happen the same way in both cases.
 */
package com.quarolor.android.safe.cell

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.drawable.Drawable
import android.os.Parcelable
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.view.accessibility.AccessibilityEvent
import android.view.accessibility.AccessibilityNodeInfo
import android.view.autofill.AutofillManager
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.appcompat.content.res.AppCompatResources
import androidx.core.content.ContextCompat
import androidx.core.content.withStyledAttributes
import androidx.core.view.isGone
import androidx.core.view.isVisible
import com.quarolor.android.safe.badge.AbsBadge
import com.quarolor.android.safe.badge.Badge
import com.quarolor.android.safe.badge.SingleBadge
import com.quarolor.android.safe.cell.databinding.SafeViewImageIconCellRightSectionBinding

class ImageIconCell @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : BaseImageIconCell(context, attrs, defStyleAttr), SafeCheckable, SingleBadge {

    /**
     * A set, so registering the same listener twice keeps only one entry.
     */
    private val listeners = mutableSetOf<SafeCheckable.OnCheckedChangeListener>()
    /**
     * The right section is inflated once, at construction. Every right-side view is reached
     * through this binding, and it is initialized before the init block because Kotlin runs
     * initializers in declaration order.
     */
    private val rightSectionBinding = SafeViewImageIconCellRightSectionBinding.bind(binding.rightSection.inflate())

    /**
     * Re-entrancy guard: while listeners are being notified, nested setChecked calls are ignored.
     */
    private var broadcasting: Boolean = false
    override var checkMode: SafeCheckable.CheckMode = SafeCheckable.CheckMode.CHECK
    /**
     * Setting true forces the cell to be clickable (which, through setClickable, also adds the
     * ripple foreground) and focusable. Setting false leaves both flags unchanged.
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
     * The badge must be a View, since it is cast and added to badgeContainer. The container is
     * emptied first, so it never holds more than one badge, and assigning null simply clears it. A
     * Badge also gets its width capped.
     */
    override var badge: AbsBadge? = null
        set(value) {
            field = value
            rightSectionBinding.badgeContainer.removeAllViews()
            if (badge != null) {
                (badge as? Badge)?.maxWidth = resources.getDimensionPixelSize(R.dimen.safe_badge_max_width)
                rightSectionBinding.badgeContainer.addView(badge as View)
            }
        }

    /**
     * A null drawable hides the icon view. onRightIconChange then recomputes the end margins of
     * the badge and the value text.
     */
    var rightIcon: Drawable?
        get() = rightSectionBinding.rightIconView.drawable
        set(value) {
            rightSectionBinding.rightIconView.setImageDrawable(value)
            rightSectionBinding.rightIconView.isVisible = value != null
            onRightIconChange()
        }

    var rightIconTint: ColorStateList?
        get() = rightSectionBinding.rightIconView.imageTintList
        set(value) {
            rightSectionBinding.rightIconView.imageTintList = value
        }

    var rightIconContentDescription: CharSequence?
        get() = rightSectionBinding.rightIconView.contentDescription
        set(value) {
            rightSectionBinding.rightIconView.contentDescription = value
        }

    /**
     * The icon view is clickable only while a listener is set, and it gets the ripple background
     * only in that case.
     */
    var rightIconClickListener: View.OnClickListener? = null
        set(value) {
            field = value
            rightSectionBinding.rightIconView.setOnClickListener(value)
            rightSectionBinding.rightIconView.isClickable = value != null
            setBackgroundForClickableView(rightSectionBinding.rightIconView)
        }

    var additionalRightIconClickListener: View.OnClickListener? = null
        set(value) {
            field = value
            rightSectionBinding.additionalRightIconView.setOnClickListener(value)
            rightSectionBinding.additionalRightIconView.isClickable = value != null
            setBackgroundForClickableView(rightSectionBinding.additionalRightIconView)
        }

    var additionalRightIcon: Drawable?
        get() = rightSectionBinding.additionalRightIconView.drawable
        set(value) {
            rightSectionBinding.additionalRightIconView.setImageDrawable(value)
            rightSectionBinding.additionalRightIconView.isVisible = value != null
            onRightIconChange()
        }

    var additionalRightIconTint: ColorStateList?
        get() = rightSectionBinding.additionalRightIconView.imageTintList
        set(value) {
            rightSectionBinding.additionalRightIconView.imageTintList = value
        }

    var additionalRightIconContentDescription: CharSequence?
        get() = rightSectionBinding.additionalRightIconView.contentDescription
        set(value) {
            rightSectionBinding.additionalRightIconView.contentDescription = value
        }

    var valueText: CharSequence?
        get() = rightSectionBinding.valueTextView.text
        set(value) {
            // The value text and the badge container exclude each other. Non-empty text shows the
            // text and hides the badge; null or "" hides the text and shows the badge container.
            rightSectionBinding.valueTextView.run {
                text = value
                isGone = value.isNullOrEmpty()
            }

            // take care of badge
            rightSectionBinding.badgeContainer.isGone = !value.isNullOrEmpty()
        }

    var valueTextColor: ColorStateList?
        get() = rightSectionBinding.valueTextView.textColors
        set(value) {
            rightSectionBinding.valueTextView.setTextColor(value)
        }

    init {
        isFocusable = true
        @Suppress("LeakingThis")
        attrs?.apply {
            context.withStyledAttributes(this, R.styleable.ImageIconCell, defStyleAttr) {
                valueText = getString(R.styleable.ImageIconCell_cell_valueText)
                // The color is only set when the attribute is present, so the view's default text
                // color otherwise stays. colorContentBase is only the fallback inside getColor.
                if (hasValue(R.styleable.ImageIconCell_cell_valueTextColor)) {
                    rightSectionBinding.valueTextView.setTextColor(
                        getColor(
                            R.styleable.ImageIconCell_cell_valueTextColor,
                            context.getColorFromAttributes(R.attr.colorContentBase)
                        )
                    )
                }

                rightIcon = getDrawable(R.styleable.ImageIconCell_cell_rightIcon)
                rightIconTint = getColorStateList(R.styleable.ImageIconCell_cell_rightIconTint)
                rightIconContentDescription = getString(R.styleable.ImageIconCell_cell_rightIconContentDescription)

                additionalRightIcon = getDrawable(R.styleable.ImageIconCell_cell_additionalRightIcon)
                additionalRightIconTint = getColorStateList(R.styleable.ImageIconCell_cell_additionalRightIconTint)
                additionalRightIconContentDescription =
                    getString(R.styleable.ImageIconCell_cell_additionalRightIconContentDescription)

                // Checkability is only changed when the attribute is given, so the property
                // default of false otherwise stays.
                if (hasValue(R.styleable.ImageIconCell_cell_checkable)) {
                    checkable = getBoolean(R.styleable.ImageIconCell_cell_checkable, false)
                }
            }
        }
    }

    /**
     * If either right icon is visible, the badge uses cell_badge_margin_end and the value text
     * uses icon_image_value_text_margin_end. With no icon shown, both use icon_image_margin_end.
     * Reassigning layoutParams makes the new margins take effect.
     */
    private fun onRightIconChange() {
        val rightIconShown = rightSectionBinding.rightIconView.isVisible ||
                rightSectionBinding.additionalRightIconView.isVisible

        (rightSectionBinding.badgeContainer.layoutParams as ViewGroup.MarginLayoutParams).run {
            val badgeMarginEnd = context.resources.getDimensionPixelSize(
                if (rightIconShown)
                    R.dimen.cell_badge_margin_end else R.dimen.icon_image_margin_end
            )

            setMargins(leftMargin, topMargin, badgeMarginEnd, bottomMargin)
            rightSectionBinding.badgeContainer.layoutParams = this
        }

        (rightSectionBinding.valueTextView.layoutParams as ViewGroup.MarginLayoutParams).run {
            val valueMarginEnd = context.resources.getDimensionPixelSize(
                if (rightIconShown) R.dimen
                    .icon_image_value_text_margin_end
                else R.dimen.icon_image_margin_end
            )

            setMargins(leftMargin, topMargin, valueMarginEnd, bottomMargin)
            rightSectionBinding.valueTextView.layoutParams = this
        }
    }

    private fun setBackgroundForClickableView(view: View) {
        // Skipped in the layout editor preview.
        if (!isInEditMode) {
            if (view.isClickable) {
                view.setBackgroundResource(R.drawable.ripple_background)
            } else {
                view.background = null
            }
        }
    }

    /**
     * A positive state_checked marks the icon as checked and a negative one marks it as unchecked,
     * merged into the view's drawable state. isChecked then finds the positive value only in the
     * checked case.
     */
    private fun setCheckedState(isChecked: Boolean) {
        rightSectionBinding.rightIconView.setImageState(intArrayOf(android.R.attr.state_checked * if (isChecked) 1 else -1), true)
    }

    private fun setRippleForeground(clickable: Boolean) {
        if (!isInEditMode) {
            foreground = if (clickable) AppCompatResources.getDrawable(context, R.drawable.ripple_background) else null
        }
    }

    override fun addCheckedChangeListener(listener: SafeCheckable.OnCheckedChangeListener) {
        listeners.add(listener)
    }

    /**
     * Reads the state written by setCheckedState, so it reflects exactly the last call to it.
     */
    override fun isChecked(): Boolean {
        return rightSectionBinding.rightIconView.drawableState.contains(android.R.attr.state_checked)
    }

    override fun onInitializeAccessibilityEvent(event: AccessibilityEvent) {
        super.onInitializeAccessibilityEvent(event)
        event.isChecked = isChecked
    }

    override fun onInitializeAccessibilityNodeInfo(info: AccessibilityNodeInfo) {
        super.onInitializeAccessibilityNodeInfo(info)
        with(A11yCheckableDelegate) { this@ImageIconCell.onInitializeA11yNodeInfo(this@ImageIconCell, info) }
    }

    /**
     * Expects the SafeCheckable.SavedState produced by onSaveInstanceState. Assigning isChecked
     * goes through setChecked(checked, false), so listeners hear about a restored change with
     * fromUser false.
     */
    override fun onRestoreInstanceState(state: Parcelable?) {
        with(state as SafeCheckable.SavedState) {
            super.onRestoreInstanceState(superState)
            isChecked = checked
            isSelected = selected
        }
        requestLayout()
    }

    override fun onSaveInstanceState(): Parcelable {
        return SafeCheckable.SavedState(super.onSaveInstanceState(), isChecked, isSelected)
    }

    /**
     * Toggles before super.performClick, so click listeners already see the new checked state.
     */
    override fun performClick(): Boolean {
        if (checkable) toggle()
        return super.performClick()
    }

    override fun removeCheckedChangeListener(listener: SafeCheckable.OnCheckedChangeListener) {
        listeners.remove(listener)
    }

    /**
     * Programmatic changes are reported with fromUser false.
     */
    override fun setChecked(checked: Boolean) {
        setChecked(checked, false)
    }

    /**
     * The ripple foreground follows clickability.
     */
    override fun setClickable(clickable: Boolean) {
        super.setClickable(clickable)
        setRippleForeground(clickable)
    }

    fun setRightIcon(@DrawableRes valueRes: Int) {
        rightIcon = AppCompatResources.getDrawable(context, valueRes)
    }

    fun setRightIconTint(@ColorRes valueRes: Int) {
        rightIconTint = AppCompatResources.getColorStateList(context, valueRes)
    }

    fun setAdditionalRightIcon(@DrawableRes valueRes: Int) {
        additionalRightIcon = AppCompatResources.getDrawable(context, valueRes)
    }

    fun setAdditionalRightIconTint(@ColorRes valueRes: Int) {
        additionalRightIconTint = AppCompatResources.getColorStateList(context, valueRes)
    }

    fun setValueText(@StringRes valueRes: Int) {
        valueText = context.getString(valueRes)
    }

    /**
     * Applies a single resolved color, replacing any color state list set through valueTextColor.
     */
    fun setValueTextColor(@ColorRes color: Int) {
        rightSectionBinding.valueTextView.setTextColor(ContextCompat.getColor(context, color))
    }

    /**
     * CHECK flips the state on each call. RADIO only moves from unchecked to checked, so a second
     * click on a checked radio cell changes nothing.
     */
    override fun toggle() {
        when (checkMode) {
            SafeCheckable.CheckMode.CHECK -> setChecked(!isChecked, true)
            SafeCheckable.CheckMode.RADIO -> {
                if (!isChecked) {
                    setChecked(!isChecked, true)
                }
            }
        }
    }

    private fun setChecked(
        isChecked: Boolean,
        fromUser: Boolean
    ) {

        // Returns early when the state would not change or a notification is already in progress,
        // so listeners never get a redundant event.
        if (isChecked == this.isChecked || broadcasting) return
        broadcasting = true
        setCheckedState(isChecked)
        // Iterates over a copy, so listeners can add or remove listeners during the callback.
        listeners.toList().forEach { it.onCheckedChanged(this, isChecked, fromUser) }
        // getSystemService may return null, for example on platforms without autofill, and then no
        // autofill notification is sent.
        context.getSystemService(AutofillManager::class.java)?.notifyValueChanged(this)
        broadcasting = false
    }

    /**
     * Wraps the lambda in a new listener object. The wrapper is not returned, so it cannot later
     * be passed to removeCheckedChangeListener.
     */
    fun addCheckedChangeListener(listener: (View, checked: Boolean, fromUser: Boolean) -> Unit) {
        addCheckedChangeListener(object : SafeCheckable.OnCheckedChangeListener {

            override fun onCheckedChanged(view: View, isChecked: Boolean, fromUser: Boolean) {
                listener.invoke(view, isChecked, fromUser)
            }
        })
    }
}
