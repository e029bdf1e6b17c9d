/*
 * Bottom panel holding two side-by-side buttons whose styles are chosen in XML, with each click
 * forwarded to the left or right callback of one OnSideButtonClickListener. Construction runs in a
 * fixed order: attributes are read first, because each button's style must be known when it is
 * constructed. Both buttons are then built in code and added to the inflated container. Only after
 * that are their texts read, in a second pass over the same attributes. After construction, the
 * public properties pass straight through to the two buttons and the pagination label.
 */
package com.quarolor.android.safe.button.module

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.annotation.StringRes
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.view.isVisible
import com.quarolor.android.safe.button.R
import com.quarolor.android.safe.button.StyledSafeButton
import com.quarolor.android.safe.button.databinding.SideBtnModuleBinding
import com.quarolor.android.safe.button.module.behavior.BottomAnchoredModuleBehavior
import com.quarolor.safe.core.utils.getColorFromAttributes

class SideButtonModule @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : ConstraintLayout(context, attrs, defStyleAttr), CoordinatorLayout.AttachedBehavior, ButtonModule {

    /**
     * The setter is renamed on the JVM because its default name would clash with the explicit
     * setOnClickListener below, which takes the same parameter type.
     */
    @set:JvmName("setOnSideButtonClickListener")
    var onClickListener: OnSideButtonClickListener? = null

    /**
     * Overloads View.setOnClickListener for the side-button listener type; it only stores the
     * listener that both button click handlers read.
     */
    fun setOnClickListener(listener: OnSideButtonClickListener?) {
        onClickListener = listener
    }

    /**
     * One callback per button: onClickLeft fires from the left button and onClickRight from the
     * right one.
     */
    interface OnSideButtonClickListener {
        fun onClickLeft()
        fun onClickRight()
    }

    private val behavior = BottomAnchoredModuleBehavior<SideButtonModule>()
    /**
     * Declared before init, so it is already inflated when init sets paginationLabel from
     * attributes.
     */
    private val binding = SideBtnModuleBinding.inflate(LayoutInflater.from(context), this)
    /**
     * Assigned once in init, after the style attributes are parsed, because the style is a
     * constructor argument.
     */
    private val leftButton: StyledSafeButton
    private val rightButton: StyledSafeButton
    /**
     * Declared above init so the defaults exist when init passes their ordinals as fallbacks; the
     * right style also starts as DEFAULT_MAIN.
     */
    private var leftBtnStyle: ButtonStyle = ButtonStyle.DEFAULT_MAIN
    private var rightBtnStyle: ButtonStyle = leftBtnStyle

    init {
        if (background == null && !isInEditMode) {
            setBackgroundColor(context.getColorFromAttributes(R.attr.colorSurface))
        }

        // Locals hold the parsed flags because the buttons they configure do not exist yet;
        // without attributes these defaults apply.
        var leftButtonEnabled = true
        var rightButtonEnabled = true
        var leftButtonDisabledClickable = false
        var rightButtonDisabledClickable = false

        if (attrs != null) {
            context.obtainStyledAttributes(attrs, R.styleable.SideButtonModule, defStyleAttr, DEF_STYLE_RES)
                .apply {
                    try {
                        // The integer is used as an index into ButtonStyle.values(), so XML values
                        // must match the ordinals: 0 DEFAULT_MAIN, 1 SEVERE_MAIN, 2
                        // DEFAULT_ALTERNATE, 3 SEVERE_ALTERNATE. Any other value throws
                        // ArrayIndexOutOfBoundsException, and an absent attribute returns the
                        // current ordinal.
                        leftBtnStyle = ButtonStyle.values()[getInt(
                            R.styleable.SideButtonModule_buttonModule_leftButtonStyle,
                            leftBtnStyle.ordinal)]
                        rightBtnStyle = ButtonStyle.values()[getInt(
                            R.styleable.SideButtonModule_buttonModule_rightButtonStyle,
                            rightBtnStyle.ordinal)]
                        leftButtonEnabled =
                            getBoolean(R.styleable.SideButtonModule_buttonModule_leftBtnEnabled,
                                       true)
                        rightButtonEnabled =
                            getBoolean(R.styleable.SideButtonModule_buttonModule_rightBtnEnabled,
                                       true)
                        leftButtonDisabledClickable =
                            getBoolean(R.styleable.SideButtonModule_buttonModule_leftBtnDisabledClickable,
                                       false)
                        rightButtonDisabledClickable =
                            getBoolean(R.styleable.SideButtonModule_buttonModule_rightBtnDisabledClickable,
                                       false)

                        // Assigned only when present, so otherwise the label keeps its layout
                        // state.
                        if (hasValue(R.styleable.SideButtonModule_buttonModule_pagination)) {
                            paginationLabel =
                                getString(R.styleable.SideButtonModule_buttonModule_pagination)
                        }
                    } finally {
                        recycle()
                    }
                }
        }

        // The chosen style attribute is passed as the third constructor argument, which is why the
        // styles must be parsed before this point.
        leftButton = StyledSafeButton(context, null, leftBtnStyle.attrRes).apply {
            // Width 0 with weight 0.5 on both buttons lets a LinearLayout share its free width
            // equally between them.
            layoutParams = LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT).apply {
                // Outer edges get the module margins and the facing edges each get
                // safe_side_module_between, so the gap between the buttons is twice that
                // dimension.
                leftMargin = resources.getDimensionPixelSize(R.dimen.safe_button_module_left)
                rightMargin = resources.getDimensionPixelSize(R.dimen.safe_side_module_between)
                topMargin = resources.getDimensionPixelSize(R.dimen.safe_button_module_top)
                bottomMargin = resources.getDimensionPixelSize(R.dimen.safe_button_module_bottom)
                // LinearLayout.LayoutParams has no visibility property, so this resolves to the
                // button itself through the outer apply.
                visibility = View.VISIBLE
                weight = 0.5f
            }
            isEnabled = leftButtonEnabled
            isDisabledClickable = leftButtonDisabledClickable
            // Fixed ids let other code find each button with findViewById.
            id = R.id.leftButton
        }

        rightButton = StyledSafeButton(context, null, rightBtnStyle.attrRes).apply {
            layoutParams = LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT).apply {
                leftMargin = resources.getDimensionPixelSize(R.dimen.safe_side_module_between)
                rightMargin = resources.getDimensionPixelSize(R.dimen.safe_button_module_right)
                topMargin = resources.getDimensionPixelSize(R.dimen.safe_button_module_top)
                bottomMargin = resources.getDimensionPixelSize(R.dimen.safe_button_module_bottom)
                visibility = View.VISIBLE
                weight = 0.5f
            }
            isEnabled = rightButtonEnabled
            isDisabledClickable = rightButtonDisabledClickable
            id = R.id.rightButton
        }
        // Left is added first, so it comes first in the container's child order.
        binding.buttonsContainer.addView(leftButton)
        binding.buttonsContainer.addView(rightButton)

        // The listener is read at click time, so replacing onClickListener later needs no
        // rebinding, and null drops the click.
        leftButton.setOnClickListener {
            onClickListener?.onClickLeft()
        }

        rightButton.setOnClickListener {
            onClickListener?.onClickRight()
        }

        // Button texts can only be applied once the buttons exist
        if (attrs != null) {
            // Reopens the same attributes, since the first TypedArray was already recycled and
            // cannot be reused.
            context.obtainStyledAttributes(attrs, R.styleable.SideButtonModule, defStyleAttr, DEF_STYLE_RES)
                .apply {
                    try {
                        // getText returns null when the attribute is absent, and that null is
                        // still assigned.
                        leftText = getText(R.styleable.SideButtonModule_buttonModule_leftText)
                        rightText = getText(R.styleable.SideButtonModule_buttonModule_rightText)
                    } finally {
                        recycle()
                    }
                }
        }
    }

    override fun getBehavior(): CoordinatorLayout.Behavior<SideButtonModule> = behavior

    var leftText: CharSequence?
        get() = leftButton.text
        set(value) {
            leftButton.text = value
        }

    var rightText: CharSequence?
        get() = rightButton.text
        set(value) {
            rightButton.text = value
        }

    /**
     * Null hides the label and any non-null value shows it, including a value parsed from XML in
     * init.
     */
    override var paginationLabel: CharSequence?
        get() = binding.tvPagination.text
        set(value) {
            binding.tvPagination.text = value
            binding.tvPagination.isVisible = value != null
        }

    /**
     * Formats the resource with args spread as individual format arguments.
     */
    override fun setPagination(@StringRes paginationLabelRes: Int, vararg args: Any) {
        paginationLabel = context.getString(paginationLabelRes, *args)
    }

    /**
     * These four pass straight to the buttons, so values set here replace the flags applied in
     * init; no extra rule is applied.
     */
    var rightButtonEnabled: Boolean
        get() = rightButton.isEnabled
        set(value) {
            rightButton.isEnabled = value
        }

    var leftButtonDisabledClickable: Boolean
        get() = leftButton.isDisabledClickable
        set(value) {
            leftButton.isDisabledClickable = value
        }

    var leftButtonEnabled: Boolean
        get() = leftButton.isEnabled
        set(value) {
            leftButton.isEnabled = value
        }

    var rightButtonDisabledClickable: Boolean
        get() = rightButton.isDisabledClickable
        set(value) {
            rightButton.isDisabledClickable = value
        }

    private companion object {
        /**
         * Zero gives obtainStyledAttributes no fallback style resource in either pass.
         */
        val DEF_STYLE_RES = 0
    }
}
