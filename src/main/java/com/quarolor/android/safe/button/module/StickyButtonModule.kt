package com.quarolor.android.safe.button.module

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.annotation.AttrRes
import androidx.annotation.StringRes
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.view.isVisible
import com.quarolor.android.safe.button.R
import com.quarolor.android.safe.button.SafeButton
import com.quarolor.android.safe.button.databinding.StickyBtnModuleBinding
import com.quarolor.android.safe.button.module.behavior.StickyScrollBehavior
import com.quarolor.safe.core.utils.getColorFromAttributes

/**
 * Sticky button module: a ConstraintLayout that wraps a single StickyButton inside the inflated
 * buttonsContainer, with an optional pagination label. It gets its CoordinatorLayout behavior
 * through AttachedBehavior, and collapseButton and expandButton switch the button between an
 * inset, rounded, width-limited form and a full-width, square one.
 */
class StickyButtonModule : ConstraintLayout, CoordinatorLayout.AttachedBehavior, ButtonModule {

    constructor(context: Context) : super(context) {
        init(null, 0)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        init(attrs, 0)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        init(attrs, defStyleAttr)
    }

    /**
     * Kotlin runs the property initializers before this body, so buttonStyle first holds
     * DEFAULT_MAIN and is then overwritten here; it has to be set before init, because init builds
     * the button from buttonStyle.attrRes.
     */
    internal constructor(context: Context, buttonStyle: ButtonStyle) : super(context) {
        this.buttonStyle = buttonStyle
        init(null, 0)
    }

    private val binding: StickyBtnModuleBinding =
        StickyBtnModuleBinding.inflate(LayoutInflater.from(context), this)

    /**
     * Lazy, so the dimension is read only when collapseButton first needs the max width.
     */
    private val btnContainerMaxWidth: Int by lazy { resources.getDimensionPixelSize(R.dimen.safe_btn_max_width) }
    /**
     * One shared instance carrying the resource margins and centre gravity; collapseButton puts
     * this same object back, which restores the insets that expandButton drops.
     */
    private val buttonLayoutParams = FrameLayout.LayoutParams(
        FrameLayout.LayoutParams.MATCH_PARENT,
        FrameLayout.LayoutParams.WRAP_CONTENT
    ).also {
        it.leftMargin = resources.getDimensionPixelSize(R.dimen.safe_button_module_left)
        it.rightMargin = resources.getDimensionPixelSize(R.dimen.safe_button_module_right)
        it.topMargin = resources.getDimensionPixelSize(R.dimen.safe_button_module_top)
        it.bottomMargin = resources.getDimensionPixelSize(R.dimen.safe_button_module_bottom)
        it.gravity = Gravity.CENTER_HORIZONTAL
    }
    private var buttonStyle: ButtonStyle = ButtonStyle.DEFAULT_MAIN
    private var buttonCornerRadius: Int = 0
    private var hasPagination: Boolean = false

    private lateinit var button: StickyButton
    private val scrollBehavior = StickyScrollBehavior()
    /**
     * Read by StickyButton.restrictWidth, so this flag decides whether the button limits its
     * width.
     */
    internal var expanded = false

    private fun init(attrs: AttributeSet?, defStyle: Int) {
        var enabled = true
        var btnDisabledClickable = false
        var btnText: CharSequence? = null

        attrs?.let {
            val typedArray =
                context.obtainStyledAttributes(it, R.styleable.StickyButtonModule, defStyle, 0)

            try {
                // The attribute holds an enum ordinal, and the current buttonStyle is the
                // fallback. So a style passed to the internal constructor survives when the XML
                // gives none.
                val buttonStyleOrdinal = typedArray.getInt(
                    R.styleable.StickyButtonModule_buttonModule_buttonStyle,
                    buttonStyle.ordinal
                )
                buttonStyle = ButtonStyle.values()[buttonStyleOrdinal]
                enabled = typedArray.getBoolean(
                    R.styleable.StickyButtonModule_android_enabled,
                    true
                )

                btnDisabledClickable = typedArray.getBoolean(
                    R.styleable.StickyButtonModule_buttonModule_btnDisabledClickable,
                    false
                )
                btnText = typedArray.getText(
                    R.styleable.StickyButtonModule_buttonModule_text
                )

                val paginationId = R.styleable.StickyButtonModule_buttonModule_pagination
                // The label is assigned only when present, since its setter also shows or hides
                // tvPagination and sets hasPagination.
                if (typedArray.hasValue(paginationId)) {
                    paginationLabel = typedArray.getString(paginationId)
                }
            } finally {
                typedArray.recycle()
            }
        }

        // The button is built only after the attributes are read, so the resolved style, enabled
        // state and text all reach it.
        button = StickyButton(context, attrStyle = buttonStyle.attrRes).apply {
            layoutParams = buttonLayoutParams
            isEnabled = enabled
            isDisabledClickable = btnDisabledClickable
            text = btnText
            id = R.id.primaryButton
        }
        binding.buttonsContainer.addView(button)

        // The style's radius is captured here, because expandButton sets it to 0 and
        // collapseButton needs this value to put it back.
        buttonCornerRadius = button.cornerRadius

        // Surface colour is a fallback only: it applies when no background was set and the view is
        // not in the layout editor.
        if (background == null && isInEditMode.not()) {
            this.setBackgroundColor(context.getColorFromAttributes(R.attr.colorSurface))
        }
    }

    /**
     * The current constraints are cloned from this layout, only buttonsContainer's max width is
     * changed, and the result is applied back; the other constraints stay as they were.
     */
    private fun setContainerMaxWidth(maxWidth: Int) {
        ConstraintSet().run {
            clone(this@StickyButtonModule)
            constrainMaxWidth(R.id.buttonsContainer, maxWidth)
            applyTo(this@StickyButtonModule)
        }
    }

    internal fun collapseButton() {
        button.layoutParams = buttonLayoutParams
        button.cornerRadius = buttonCornerRadius

        // The label is shown again only if one was set, so collapsing never reveals an empty
        // tvPagination.
        if (hasPagination) {
            binding.tvPagination.isVisible = true
        }
        setContainerMaxWidth(btnContainerMaxWidth)
        requestLayout()

        expanded = false
    }

    /**
     * Fresh params with no margins let the button span the whole width; the shared
     * buttonLayoutParams object is left unchanged for collapseButton.
     */
    internal fun expandButton() {
        button.layoutParams = FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.MATCH_PARENT,
            FrameLayout.LayoutParams.WRAP_CONTENT
        )
        button.cornerRadius = 0

        if (hasPagination) {
            binding.tvPagination.isVisible = false
        }
        // UNSET removes the max-width limit so the container can fill the module.
        setContainerMaxWidth(ConstraintSet.UNSET)
        requestLayout()

        expanded = true
    }

    /**
     * The same StickyScrollBehavior instance is returned on each call.
     */
    override fun getBehavior(): CoordinatorLayout.Behavior<StickyButtonModule> {
        return scrollBehavior
    }

    var disabledClickable: Boolean
        get() = button.isDisabledClickable
        set(value) {
            button.isDisabledClickable = value
        }

    override var paginationLabel: CharSequence?
        get() = binding.tvPagination.text
        set(value) {
            binding.tvPagination.text = value
            // A null label hides the view and clears hasPagination, so later collapses keep it
            // hidden.
            binding.tvPagination.isVisible = value != null
            hasPagination = value != null
        }

    var text: CharSequence?
        get() = button.text
        set(value) {
            button.text = value
        }

    /**
     * The module's enabled state and the inner button's are kept in step.
     */
    override fun setEnabled(enabled: Boolean) {
        super.setEnabled(enabled)
        button.isEnabled = enabled
    }

    /**
     * Clicks are handled on the inner button; the module itself gets no listener.
     */
    override fun setOnClickListener(listener: View.OnClickListener?) {
        button.setOnClickListener(listener)
    }

    /**
     * The string resource is formatted with args, then passed through the paginationLabel setter,
     * so visibility updates too.
     */
    override fun setPagination(@StringRes paginationLabelRes: Int, vararg args: Any) {
        paginationLabel = context.getString(paginationLabelRes, *args)
    }

    /**
     * Declared inner so restrictWidth can read the outer module's expanded flag.
     */
    private inner class StickyButton : SafeButton {
        @JvmOverloads
        constructor(
            context: Context,
            attrs: AttributeSet? = null,
            @AttrRes attrStyle: Int = 0,
        ) : super(context, attrs, attrStyle)

        // The button is width-restricted only while collapsed
        override val restrictWidth: Boolean
            get() = !expanded
    }
}
