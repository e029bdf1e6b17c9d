/*
 * Abstract pill-shaped, checkable MaterialButton with two extra switches. A size sets the minimum
 * height, and a disabled-clickable flag adds a custom drawable state and blocks toggling.
 * Subclasses supply the checked state used when checking is turned off. Gravity set by callers is
 * remembered and reapplied through fixGravity after text changes and layouts. The internal path
 * changes gravity without overwriting the remembered value.
 */
package com.quarolor.android.safe.button.pill

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.widget.TextView

import com.google.android.material.button.MaterialButton
import com.quarolor.android.safe.button.R
import com.quarolor.android.safe.button.STATE_DISABLED_CLICKABLE
import com.quarolor.android.safe.button.fixGravity

import com.google.android.material.shape.ShapeAppearanceModel

public abstract class BasePillButton @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : MaterialButton(context, attrs, defStyleAttr) {

    /**
     * This stays null until setGravity is called, and it holds the caller's gravity for
     * fixGravity.
     */
    private var originalGravity: Int? = null

    public var size: Int = 32
        set(value) {
            field = value
            // Only 40 maps to the large height. 32 and any other value use the medium height,
            // while the field keeps the raw value.
            minHeight = resources.getDimensionPixelSize(
                when (value) {
                    32 -> R.dimen.safe_btn_pill_height_medium
                    40 -> R.dimen.safe_btn_pill_height_large
                    else -> R.dimen.safe_btn_pill_height_medium
                }
            )
        }

    public var isDisabledClickable: Boolean = false
        set(value) {
            field = value
            // Refreshing rebuilds the drawable state, so onCreateDrawableState adds or drops the
            // extra state.
            refreshDrawableState()
        }

    public abstract fun isCheckedInNormalState(): Boolean

    init {
        isCheckable = true
        shapeAppearanceModel = ShapeAppearanceModel.builder().setAllCornerSizes(ShapeAppearanceModel.PILL).build()
        elevation = 0f

        attrs?.let {
            context.obtainStyledAttributes(attrs, R.styleable.BasePillButton, defStyleAttr, 0).apply {
                // This value is applied only after the checked attribute. setChecked ignores calls
                // while isCheckable is false, and isCheckable is still true from init at this
                // point.
                val isCheckable = getBoolean(R.styleable.BasePillButton_pill_isCheckable, true)
                if (hasValue(R.styleable.BasePillButton_pill_checked)) {
                    isChecked = getBoolean(R.styleable.BasePillButton_pill_checked, isCheckedInNormalState())
                } else if (!isCheckable && isEnabled) {
                    // super.setChecked bypasses this class's isCheckable guard, so a non-checkable
                    // pill still gets its normal-state value.
                    super.setChecked(isCheckedInNormalState())
                }
                this@BasePillButton.isCheckable = isCheckable
                if (hasValue(R.styleable.BasePillButton_pill_disabledClickable)) {
                    isDisabledClickable = getBoolean(R.styleable.BasePillButton_pill_disabledClickable, false)
                }
                if (hasValue(R.styleable.BasePillButton_pill_size)) {
                    size = getInt(R.styleable.BasePillButton_pill_size, 32)
                }
                recycle()
            }
        }

        updateLeftPadding(icon)
    }

    override fun onCreateDrawableState(extraSpace: Int): IntArray {
        return if (isDisabledClickable) {
            // One extra slot is reserved so that mergeDrawableStates has room to append
            // STATE_DISABLED_CLICKABLE.
            val drawableState = super.onCreateDrawableState(extraSpace + 1)
            mergeDrawableStates(drawableState, STATE_DISABLED_CLICKABLE)
            drawableState
        } else {
            super.onCreateDrawableState(extraSpace)
        }
    }

    // Applies gravity without changing originalGravity
    private fun setInternalGravity(value: Int) = super.setGravity(value)

    private fun updateLeftPadding(icon: Drawable?) {
        setPadding(
            context.resources.getDimensionPixelSize(
                if (icon != null) {
                    R.dimen.safe_btn_pill_padding_start
                } else {
                    // Without an icon, the start padding uses the end-padding dimension.
                    R.dimen.safe_btn_pill_padding_end
                }
            ),
            paddingTop,
            paddingRight,
            paddingBottom
        )
    }

    public override fun setChecked(checked: Boolean) {
        if (isCheckable) {
            super.setChecked(checked)
        }
    }

    public override fun setGravity(gravity: Int) {
        setInternalGravity(gravity)
        originalGravity = gravity
    }

    override fun toggle() {
        // A disabled-clickable pill still receives clicks, but its checked state does not flip.
        if (isCheckable && !isDisabledClickable) {
            super.toggle()
        }
    }

    override fun setText(text: CharSequence?, type: TextView.BufferType?) {
        super.setText(text, type)
        fixGravity(originalGravity, ::setInternalGravity)
    }

    override fun setIcon(iconDrawable: Drawable?) {
        // Padding is recalculated only when the drawable actually changes.
        if (icon != iconDrawable) {
            updateLeftPadding(iconDrawable)
        }
        super.setIcon(iconDrawable)
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)

        fixGravity(originalGravity, ::setInternalGravity)
    }

    /**
     * The empty override means any elevation assignment leaves the view's elevation unchanged.
     */
    override fun setElevation(elevation: Float) {
        // Elevation changes are ignored
    }
}
