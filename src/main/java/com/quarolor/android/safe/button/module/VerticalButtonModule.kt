/*
 * Builds a ConstraintLayout from an inflated layout that holds a pagination label and a buttons
 * container, then creates two StyledSafeButtons and adds them top first, then bottom. The button
 * styles come from the constructor, and XML attributes override them when an AttributeSet is
 * given. Both buttons forward their clicks to one shared listener, through onClickMain and
 * onClickAlternate. Inside a CoordinatorLayout, getBehavior attaches a
 * BottomAnchoredModuleBehavior. The init block depends on declaration order: the style fields and
 * binding must be initialized above it.
 */
package com.quarolor.android.safe.button.module

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import androidx.annotation.StringRes
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.coordinatorlayout.widget.CoordinatorLayout
import com.quarolor.android.safe.button.R
import com.quarolor.android.safe.button.StyledSafeButton
import com.quarolor.android.safe.button.databinding.VerticalBtnModuleBinding
import com.quarolor.android.safe.button.module.behavior.BottomAnchoredModuleBehavior
import com.quarolor.safe.core.utils.getColorFromAttributes

/**
 * Both public constructors delegate to this private one, so the two button styles are always known
 * before the init block runs.
 */
class VerticalButtonModule private constructor(
    context: Context, attrs: AttributeSet?, defStyle: Int,
    topBtnStyle: ButtonStyle,
    bottomBtnStyle: ButtonStyle
) : ConstraintLayout(
    context, attrs, defStyle
), CoordinatorLayout.AttachedBehavior, ButtonModule {

    /**
     * Used for XML inflation; starts from the default styles, and the init block may replace them
     * with the buttonModule style attributes.
     */
    @JvmOverloads
    constructor(context: Context, attrs: AttributeSet? = null, defStyle: Int = 0) :
        this(context, attrs, defStyle, TOP_BUTTON_DEFAULT_STYLE, BOTTOM_BUTTON_DEFAULT_STYLE)

    /**
     * For code-built modules: attrs is null, so the init block reads no attributes and uses these
     * styles as given.
     */
    constructor(context: Context, topBtnStyle: ButtonStyle, bottomBtnStyle: ButtonStyle) :
        this(context, null, 0, topBtnStyle, bottomBtnStyle)

    /**
     * Interfaces define set of methods to handle vertical button module click events
     */
    interface OnVerticalButtonClickListener {
        fun onClickMain()
        fun onClickAlternate()
    }

    /**
     * A single instance per module, returned each time CoordinatorLayout asks through getBehavior.
     */
    private val behavior: BottomAnchoredModuleBehavior<VerticalButtonModule> =
        BottomAnchoredModuleBehavior()
    /**
     * Mutable because the init block may overwrite it from XML before the buttons are built;
     * changing it later does not restyle buttons that already exist.
     */
    private var topBtnStyle: ButtonStyle = topBtnStyle
    private var bottomBtnStyle: ButtonStyle = bottomBtnStyle
    /**
     * Assigned in the init block during construction, so the delegating properties below can use
     * it once the constructor returns.
     */
    private lateinit var topButton: StyledSafeButton
    private lateinit var bottomButton: StyledSafeButton
    /**
     * Inflating with this as the parent attaches the layout to the module; it must be declared
     * above the init block, which uses buttonsContainer.
     */
    private val binding: VerticalBtnModuleBinding =
        VerticalBtnModuleBinding.inflate(LayoutInflater.from(context), this)

    /**
     * Sets a click listener to handle when the top or bottom button is clicked.
     * OnVerticalButtonClickListener has methods to handle click events
     */
    @set:JvmName("setOnVerticalButtonClickListener")
    var onClickListener: OnVerticalButtonClickListener? = null

    /**
     * A separate overload from View.setOnClickListener; only clicks on the two buttons reach this
     * listener, not clicks on the module itself.
     */
    fun setOnClickListener(listener: OnVerticalButtonClickListener?) {
        onClickListener = listener
    }

    init {
        init(attrs, defStyle)
    }

    @Suppress("unused")
    var topText: CharSequence?
        get() = topButton.text
        set(text) {
            topButton.text = text
        }

    @Suppress("unused")
    var topButtonEnabled: Boolean
        get() = topButton.isEnabled
        set(enabled) {
            topButton.isEnabled = enabled
        }

    @Suppress("unused")
    var topButtonDisabledClickable: Boolean
        get() = topButton.isDisabledClickable
        set(disabledClickable) {
            topButton.isDisabledClickable = disabledClickable
        }

    @Suppress("unused")
    var bottomText: CharSequence?
        get() = bottomButton.text
        set(text) {
            bottomButton.text = text
        }

    @Suppress("unused")
    var bottomButtonEnabled: Boolean
        get() = bottomButton.isEnabled
        set(enabled) {
            bottomButton.isEnabled = enabled
        }

    @Suppress("unused")
    var bottomButtonDisabledClickable: Boolean
        get() = bottomButton.isDisabledClickable
        set(disabledClickable) {
            bottomButton.isDisabledClickable = disabledClickable
        }

    override var paginationLabel: CharSequence?
        get() = binding.tvPagination.text
        /**
         * Sets the button module pagination label to text objects as argument.
         * This function should be use only if text objects are being used intentionally
         * otherwise string resource should be used.
         * @param text CharSequence
         */
        set(text) {
            binding.tvPagination.text = text
            // Only null hides the label (GONE); an empty string leaves it VISIBLE.
            binding.tvPagination.visibility = if (text != null) View.VISIBLE else View.GONE
        }

    /**
     * Sets the pagination label from a string resource formatted with [args].
     */
    override fun setPagination(@StringRes paginationLabelRes: Int, vararg args: Any) {
        // The args fill format specifiers in the resource; for example, a string "%1$d of %2$d"
        // with args 2 and 5 yields "2 of 5".
        this.paginationLabel = context.getString(paginationLabelRes, *args)
    }

    private fun init(attrs: AttributeSet?, defStyle: Int) {
        // Set default background if not set.
        if (background == null && !isInEditMode) {
            setBackgroundColor((context.getColorFromAttributes(R.attr.colorSurface)))
        }

        var topText: CharSequence? = null
        var bottomText: CharSequence? = null
        var isTopEnabled = true
        var isBottomEnabled = true
        var isTopDisabledClickable = false
        var isBottomDisabledClickable = false
        // Load attributes
        attrs?.let {
            // defStyle is passed as the default style attribute, with no default style resource.
            val a = context.obtainStyledAttributes(
                it, R.styleable.VerticalButtonModule, defStyle, 0
            )
            try {
                // button style
                val topIndex = a.getInt(
                    R.styleable.VerticalButtonModule_buttonModule_topButtonStyle,
                    TOP_BUTTON_DEFAULT_STYLE.ordinal
                )
                // The attribute holds a ButtonStyle ordinal; a value outside 0 until values().size
                // would throw when indexing.
                topBtnStyle = ButtonStyle.values()[topIndex]

                val bottomIndex = a.getInt(
                    R.styleable.VerticalButtonModule_buttonModule_bottomButtonStyle,
                    BOTTOM_BUTTON_DEFAULT_STYLE.ordinal
                )
                bottomBtnStyle = ButtonStyle.values()[bottomIndex]

                isTopEnabled = a.getBoolean(
                    R.styleable.VerticalButtonModule_buttonModule_topBtnEnabled,
                    true
                )

                isBottomEnabled = a.getBoolean(
                    R.styleable.VerticalButtonModule_buttonModule_bottomBtnEnabled,
                    true
                )

                isTopDisabledClickable = a.getBoolean(
                    R.styleable.VerticalButtonModule_buttonModule_topBtnDisabledClickable,
                    false
                )

                isBottomDisabledClickable = a.getBoolean(
                    R.styleable.VerticalButtonModule_buttonModule_bottomBtnDisabledClickable,
                    false
                )

                topText = a.getText(R.styleable.VerticalButtonModule_buttonModule_topText)
                bottomText = a.getText(R.styleable.VerticalButtonModule_buttonModule_bottomText)

                // Checked with hasValue so that the setter, and its visibility change, runs only
                // when the attribute is present; otherwise the label keeps its inflated state.
                if (a.hasValue(R.styleable.VerticalButtonModule_buttonModule_pagination)) {
                    paginationLabel =
                        a.getString(R.styleable.VerticalButtonModule_buttonModule_pagination)
                }
            } finally {
                // Recycled in finally so the TypedArray is released even if a read throws.
                a.recycle()
            }
        }

        // Built only after the attributes are read, so createButton sees the final styles, enabled
        // flags and texts.
        topButton = createButton(true, isTopEnabled, isTopDisabledClickable, topText)
        bottomButton =
            createButton(false, isBottomEnabled, isBottomDisabledClickable, bottomText)

        // The order of the addView calls puts the top button above the bottom one in the
        // container.
        binding.buttonsContainer.addView(
            topButton
        )
        binding.buttonsContainer.addView(
            bottomButton
        )

        // Add default click listeners if clients are waiting for a click event listener.
        topButton.setOnClickListener {
            // The listener is read when the click happens, so setting or clearing it after
            // construction takes effect right away.
            onClickListener?.onClickMain()
        }
        bottomButton.setOnClickListener {
            onClickListener?.onClickAlternate()
        }
    }

    /**
     * CoordinatorLayout calls this through AttachedBehavior when the module is its direct child.
     */
    override fun getBehavior(): CoordinatorLayout.Behavior<VerticalButtonModule> {
        return behavior
    }

    /**
     * Creates a new Button associated with the top or bottom.
     *
     * @param isTop  true for top button, false for bottom button.
     * @param isEnabled The enabled state of the new button.
     * @param isDisabledClickable The disabledClickable state if the new button is disabled.
     * @param text    Optional text
     * @return the configured button
     */
    private fun createButton(
        isTop: Boolean,
        isEnabled: Boolean,
        isDisabledClickable: Boolean,
        text: CharSequence?
    ): StyledSafeButton {
        // The style's attrRes is passed as the button's default style attribute, so the theme
        // decides how it looks.
        val style = if (isTop) topBtnStyle.attrRes else bottomBtnStyle.attrRes
        val createButton = StyledSafeButton(context, null, style)

        // VB at bottom of screen, so top margin is always provided unless modified by user.
        val params = LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.MATCH_PARENT,
            LinearLayout.LayoutParams.WRAP_CONTENT
        )
        params.leftMargin =
            createButton.resources.getDimensionPixelSize(R.dimen.safe_button_module_left)
        params.rightMargin =
            createButton.resources.getDimensionPixelSize(R.dimen.safe_button_module_right)
        params.topMargin =
            createButton.resources.getDimensionPixelSize(R.dimen.safe_button_module_top)
        // Only bottom needs bottom here since it is at bottom of screen
        if (!isTop) {
            // Only the bottom button gets a bottom margin; the gap between the buttons comes from
            // the bottom button's top margin.
            params.bottomMargin =
                createButton.resources.getDimensionPixelSize(R.dimen.safe_vertical_module_bottom)
        }
        params.gravity = Gravity.CENTER_HORIZONTAL
        createButton.layoutParams = params
        createButton.visibility = View.VISIBLE
        createButton.isEnabled = isEnabled
        createButton.isDisabledClickable = isDisabledClickable
        createButton.text = text
        // Fixed ids, so two modules in one view hierarchy give their buttons the same ids.
        createButton.id = if (isTop) R.id.topButton else R.id.bottomButton
        return createButton
    }

    companion object {
        /**
         * Used by the XML constructor and as the fallback when the style attributes are missing.
         */
        val TOP_BUTTON_DEFAULT_STYLE = ButtonStyle.DEFAULT_MAIN
        val BOTTOM_BUTTON_DEFAULT_STYLE = ButtonStyle.DEFAULT_ALTERNATE
    }
}
