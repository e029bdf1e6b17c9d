/*
 * Switch that can look disabled while still taking touches and refusing to change its checked
 * state, with "silent" setters that change the state without calling the checked-change listener.
 * The private checkingBlocked flag gates setChecked. When isDisabledClickable is set, onTouchEvent
 * raises that flag around the superclass's handling of a finger lift or cancel, so neither a tap
 * nor a drag can flip the switch. The listener is kept in a field because setCheckedSilently
 * detaches it and then restores it. Alpha is recomputed whenever enabled or isDisabledClickable
 * changes.
 */
package com.quarolor.android.safe.toggle

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.widget.CompoundButton
import com.google.android.material.switchmaterial.SwitchMaterial

class Switch : SwitchMaterial {
    private var checkingAllowed: Boolean
        get() = !checkingBlocked
        set(value) {
            checkingBlocked = !value
        }

    // Inverse of checkingAllowed; false by default, so checking works even during the super constructor.
    private var checkingBlocked = false
    /**
     * When true, the switch is dimmed like a disabled one and toggle does nothing, yet it stays
     * enabled and so still gets touches and clicks.
     */
    var isDisabledClickable = false
        set(value) {
            field = value
            updateAlpha()
        }
    private var listener: CompoundButton.OnCheckedChangeListener? = null

    constructor(context: Context) : this(context, null)
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        R.attr.safeSwitchStyle
    ) {
        // Attributes resolve through safeSwitchStyle, with Safe_Widget_Components_Switch as the
        // fallback style; assigning isDisabledClickable here also sets the first alpha.
        context.obtainStyledAttributes(
            attrs,
            R.styleable.Switch,
            R.attr.safeSwitchStyle,
            R.style.Safe_Widget_Components_Switch
        ).apply {
            isDisabledClickable = getBoolean(
                R.styleable.Switch_switch_disabledClickable,
                false
            )
            recycle()
        }
    }

    private fun updateAlpha() {
        // Alpha is 0.35 when disabled or disabled-clickable and 1 otherwise.
        alpha = if (!isEnabled || isDisabledClickable) .35f else 1f
    }

    val isCheckedSilently: Boolean
        get() = isChecked

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        // Only lift and cancel events are wrapped, since those are where the superclass settles a
        // drag or click into a checked value; while checking is blocked, those setChecked calls
        // are dropped.
        if (isDisabledClickable && (event.actionMasked == MotionEvent.ACTION_UP || event.actionMasked == MotionEvent.ACTION_CANCEL)) {
            checkingAllowed = false
            val returnValue = super.onTouchEvent(event)
            checkingAllowed = true
            // Runs setChecked again with the unchanged value now that checking is allowed, so the
            // superclass can bring its visuals back in line with the real state after a blocked
            // drag.
            isChecked = isChecked
            return returnValue
        }
        return super.onTouchEvent(event)
    }

    override fun setChecked(checked: Boolean) {
        if (checkingAllowed) super.setChecked(checked)
    }

    fun setCheckedSilently(value: Boolean) {
        // Goes through super so the stored listener field survives and can be reattached right
        // after.
        super.setOnCheckedChangeListener(null)
        isChecked = value
        super.setOnCheckedChangeListener(listener)
    }

    override fun setEnabled(enabled: Boolean) {
        super.setEnabled(enabled)
        updateAlpha()
    }

    override fun setOnCheckedChangeListener(listener: CompoundButton.OnCheckedChangeListener?) {
        this.listener = listener
        super.setOnCheckedChangeListener(listener)
    }

    override fun toggle() {
        if (!isDisabledClickable) {
            super.toggle()
        }
    }

    /**
     * Flips the state through setCheckedSilently, which does not pass the isDisabledClickable
     * check that toggle has.
     */
    fun toggleSilently() {
        setCheckedSilently(!isCheckedSilently)
    }
}
