/*
 * Provides a MaterialButton base that caps its measured width on wide screens, adds a custom
 * drawable state and keeps its text start-aligned while ellipsized. setGravity records the
 * requested gravity in originalGravity. setText and onLayout call fixGravity, which applies either
 * the ellipsized gravity or that recorded value. They do this through setInternalGravity, so the
 * temporary gravity never overwrites the record. Setting isDisabledClickable, in code or through
 * btn_disabledClickable, refreshes the drawable state so that onCreateDrawableState adds
 * STATE_DISABLED_CLICKABLE.
 */
package com.quarolor.android.safe.button

import android.content.Context
import android.util.AttributeSet
import android.view.View

import com.google.android.material.button.MaterialButton

val STATE_DISABLED_CLICKABLE = intArrayOf(R.attr.state_disabled_clickable)

abstract class SafeButton @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : MaterialButton(context, attrs, defStyleAttr) {

    // Read once at construction; onMeasure compares the incoming width spec against this pixel
    // value.
    private val tabletMaxWidth = resources.getDimensionPixelSize(R.dimen.safe_tablet_maxWidth)

    // Read on each measure, so a subclass overriding it with false turns off the width cap.
    protected open val restrictWidth: Boolean = true

    // Refreshing the drawable state makes onCreateDrawableState run again, so the extra state
    // appears or disappears at once.
    open var isDisabledClickable: Boolean = false
        set(value) {
            field = value
            refreshDrawableState()
        }

    private var originalGravity: Int? = null

    init {
        // Records gravity applied during the superclass constructor, which the initializer above cleared.
        originalGravity = gravity
        super.setElevation(0f)
        if (attrs != null) {
            // Passing defStyleAttr lets the style from the theme supply btn_disabledClickable when
            // the layout does not set it.
            val array = context.theme.obtainStyledAttributes(
                attrs,
                R.styleable.SafeButton,
                defStyleAttr,
                0
            )
            try {
                // When the attribute is absent, the current value is kept.
                if (array.hasValue(R.styleable.SafeButton_btn_disabledClickable)) {
                    isDisabledClickable =
                        array.getBoolean(R.styleable.SafeButton_btn_disabledClickable, false)
                }
            } finally {
                array.recycle()
            }
        }
    }

    // Goes straight to the superclass so the stored gravity is left unchanged.
    private fun setInternalGravity(gravity: Int) = super.setGravity(gravity)

    override fun onCreateDrawableState(extraSpace: Int): IntArray {
        return if (isDisabledClickable) {
            // Reserves one extra slot; mergeDrawableStates writes the custom state into the first
            // free entry of that array.
            val drawableState = super.onCreateDrawableState(extraSpace + 1)
            View.mergeDrawableStates(drawableState, STATE_DISABLED_CLICKABLE)
            drawableState
        } else {
            super.onCreateDrawableState(extraSpace)
        }
    }

    override fun setText(text: CharSequence?, type: BufferType?) {
        super.setText(text, type)
        this.fixGravity(originalGravity) {
            setInternalGravity(it)
        }
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)
        this.fixGravity(originalGravity) {
            setInternalGravity(it)
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // Keeps the mode: tabletMaxWidth 600 and an exact 1080 measure as exactly 600.
        if (MeasureSpec.getSize(widthMeasureSpec) > tabletMaxWidth && restrictWidth) {
            super.onMeasure(
                MeasureSpec.makeMeasureSpec(tabletMaxWidth, MeasureSpec.getMode(widthMeasureSpec)),
                heightMeasureSpec
            )
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        }
    }

    override fun setGravity(gravity: Int) {
        setInternalGravity(gravity)
        originalGravity = gravity
    }
}
