/*
 * A composite text field that inflates a layout holding a TextInputLayout, a caption view and a
 * helper text view, and exposes text, hint, placeholder, helper text and error as properties that
 * write straight to those views. Helper text and error share one view, and helperTextMode records
 * which of the two it currently shows, so each getter returns the text only in its own mode.
 * Construction sets a default input type, applies XML attributes, then installs the selection menu
 * filter, the accessibility delegate and a focus listener that fans out to registered listeners.
 * Saved state bundles the edit text's state with helper text, error and enabled flag, while the
 * children's own state dispatch is suppressed, and measuring caps the width at a dimension
 * resource.
 */
package com.quarolor.android.safe.textfield

import android.content.Context
import android.content.res.Configuration
import android.os.Parcel
import android.os.Parcelable
import android.text.TextUtils
import android.util.AttributeSet
import android.util.SparseArray
import android.util.TypedValue
import android.view.ActionMode
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import androidx.annotation.AttrRes
import androidx.annotation.CallSuper
import androidx.annotation.StringRes
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat
import androidx.customview.view.AbsSavedState
import com.quarolor.android.safe.ExperimentalMarker
import com.google.android.material.textfield.TextInputLayout
import com.quarolor.android.safe.textfield.databinding.ViewTextFieldBinding
import com.quarolor.safe.core.utils.isAccessibilityEnabled

@Suppress("TooManyFunctions")
public open class BaseTextField @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr), WithHelperText {

    /**
     * Inflation runs on the first read of binding, which is the first statement of the init block,
     * with this view as parent.
     */
    private val bindingDelegate = lazy {
        ViewTextFieldBinding.inflate(LayoutInflater.from(context), this)
    }

    /**
     * Upper bound in pixels applied to the width spec in onMeasure.
     */
    private val maximalWidth: Int = resources.getDimensionPixelSize(R.dimen.safe_text_field_max_width)

    /**
     * A set, so registering the same listener twice has no effect and add returns false.
     */
    private val onFocusChangeListeners = mutableSetOf<OnFocusChangeListener>()
    /**
     * Stays null until helper text or error is first assigned, and while null both the helperText
     * and error getters return null.
     */
    private var helperTextMode: WithHelperText.HelperTextMode? = null

    /**
     * a11y text to be added at the beginning of the field's text
     * when calculating the accessibility node info.
     */
    protected open fun getA11yTextPrefix(): String? {
        return null
    }

    private fun Context.getColorFromAttrs(@AttrRes resId: Int): Int {
        val typedValue = TypedValue()
        theme.resolveAttribute(resId, typedValue, true)
        return typedValue.data
    }

    /**
     * Reading this forces the lazy inflation.
     */
    internal val binding: ViewTextFieldBinding
        get() = bindingDelegate.value

    @Suppress("HardCodedStringLiteral")
    private fun initAccessibilityDelegate() {
        // The node's text is rebuilt as prefix plus typed text, and its hint as the caption,
        // followed by the helper text when that is showing. With caption "Name" and helper
        // "Required" in NORMAL mode, the hint is "Name, Required". In ERROR mode, the error is
        // non-blank and helperText returns null, so the hint is just "Name" and the error goes to
        // the node's error field.
        binding.textInputLayout.setTextInputAccessibilityDelegate(
            object : TextInputLayout.AccessibilityDelegate(binding.textInputLayout) {

                override fun onInitializeAccessibilityNodeInfo(host: View, info: AccessibilityNodeInfoCompat) {
                    super.onInitializeAccessibilityNodeInfo(host, info)
                    // erase default text
                    info.text = ""

                    val allText = StringBuilder().apply {
                        getA11yTextPrefix()?.let { append(it) }
                        binding.textInputLayout.editText?.text?.let { append(it) }
                    }.toString()

                    val hintText = binding.safeTextfieldCaption.text
                    val noAllText = allText.isBlank()
                    val noHintText = hintText.isNullOrBlank()
                    val noHelperText = binding.safeTextfieldHelperText.text.isNullOrBlank()

                    val hint = if (noHintText) "" else hintText.toString()
                    val safeHint =
                        if (!noHelperText && hint.isNotBlank() && error.isNullOrBlank()) "$hint, " else hint
                    val allHint = if (helperText.isNullOrBlank()) safeHint else "$safeHint$helperText"

                    if (!noAllText) info.text = allText

                    if (allHint.isNotBlank()) {
                        info.hintText = allHint
                        // The hint is supplied as extra description, so the node is marked as not
                        // currently displaying its hint.
                        info.isShowingHintText = false
                    }

                    // A non-blank error marks the node invalid in addition to reporting the
                    // message.
                    if (!error.isNullOrBlank()) {
                        info.error = error
                        info.isContentInvalid = true
                    }
                }
            }
        )
    }


    /**
     * Overrides must call through. The constructor calls the private version, so a subclass
     * override never runs before that subclass's own properties are initialized.
     */
    @CallSuper
    public open fun applyAttributes(attrs: AttributeSet?) {
        applyAttributesInternal(attrs)
    }

    /**
     * A null AttributeSet leaves every property untouched.
     */
    private fun applyAttributesInternal(attrs: AttributeSet?) {
        if (attrs != null) {
            val styleAttributes = context.obtainStyledAttributes(
                attrs,
                R.styleable.BaseTextField, 0, 0
            )
            // Absent attributes fall back to enabled true, and null for the text-like properties.
            // A null helperText therefore resets the mode to NORMAL and hides the helper view.
            isEnabled = styleAttributes.getBoolean(R.styleable.BaseTextField_textfield_enabled, true)
            text = styleAttributes.getString(R.styleable.BaseTextField_textfield_text)
            hint = styleAttributes.getString(R.styleable.BaseTextField_textfield_hint)
            placeholder = styleAttributes.getString(R.styleable.BaseTextField_textfield_placeholder)
            helperText = styleAttributes.getString(R.styleable.BaseTextField_textfield_helperText)
            // A bit mask matching the HIDDEN_SELECTION_MENU_OPTIONS_* flags, where 0 keeps every
            // menu item.
            hiddenSelectionMenuOptions =
                styleAttributes.getInt(R.styleable.BaseTextField_textfield_hiddenSelectionMenuOptions, 0)

            getEditText()?.run {
                val maxLength = R.styleable.BaseTextField_textfield_maxLength
                if (styleAttributes.hasValue(maxLength)) {
                    val length = styleAttributes.getInt(maxLength, -1)
                    // A value of -1 is treated as no limit, and the length is left as is.
                    if (length != -1) {
                        this@BaseTextField.setMaxLength(length)
                    }
                }
                // Each fallback is the edit text's current value, so a missing attribute keeps
                // what is already there, such as the TYPE_CLASS_TEXT set in init before this call.
                imeOptions = styleAttributes.getInt(R.styleable.BaseTextField_textfield_imeOptions, imeOptions)
                inputType = styleAttributes.getInt(R.styleable.BaseTextField_textfield_inputType, inputType)
                maxLines = styleAttributes.getInt(R.styleable.BaseTextField_textfield_maxLines, maxLines)
            }

            styleAttributes.recycle()
        }
    }

    /**
     * The callback filters the system selection menu rather than replacing it. Creation returns
     * true so the menu still appears, and item clicks return false so the default actions run.
     */
    private fun initSelectionMenu() {
        getEditText()?.run {
            customSelectionActionModeCallback = object : ActionMode.Callback {
                override fun onCreateActionMode(mode: ActionMode, menu: Menu) = true
                override fun onPrepareActionMode(mode: ActionMode, menu: Menu): Boolean {
                    // The mask is read on every prepare, so changing hiddenSelectionMenuOptions
                    // affects the next menu shown. With a mask of 5 (1 or 4), copy and share are
                    // removed and cut stays.
                    if (hiddenSelectionMenuOptions and HIDDEN_SELECTION_MENU_OPTIONS_COPY != 0) {
                        menu.removeItem(android.R.id.copy)
                    }
                    if (hiddenSelectionMenuOptions and HIDDEN_SELECTION_MENU_OPTIONS_CUT != 0) {
                        menu.removeItem(android.R.id.cut)
                    }
                    if (hiddenSelectionMenuOptions and HIDDEN_SELECTION_MENU_OPTIONS_SHARE != 0) {
                        menu.removeItem(android.R.id.shareText)
                    }
                    return true
                }

                override fun onActionItemClicked(mode: ActionMode, item: MenuItem): Boolean = false
                override fun onDestroyActionMode(mode: ActionMode) = Unit
            }
        }
    }

    /**
     * This initializer runs before the init block further down, so the value read from XML there
     * is not overwritten with 0.
     */
    public var hiddenSelectionMenuOptions = 0

    /**
     * An alias for helperText that shares its mode and view.
     */
    @ExperimentalMarker
    public override var highlightedHelperText: CharSequence?
        get() = helperText
        set(value) {
            helperText = value
        }

    @ExperimentalMarker
    public fun setHighlightedHelperText(@StringRes valueRes: Int) {
        highlightedHelperText = resources.getText(valueRes)
    }

    public fun setError(@StringRes valueRes: Int) {
        error = resources.getString(valueRes)
    }

    /**
     * Returns the helper view's text only while in ERROR mode, so it is null whenever normal
     * helper text is shown.
     */
    public override var error: CharSequence?
        get() = when (helperTextMode) {
            WithHelperText.HelperTextMode.ERROR -> {
                binding.safeTextfieldHelperText.text
            }
            else -> null
        }
        set(value) {
            // Because error and helper text share one view, assigning either one replaces the
            // other. Assigning null clears the view and switches the mode to NORMAL.
            setHelperTextInternal(value, WithHelperText.HelperTextMode.ERROR)
        }

    public fun setHelperText(@StringRes valueRes: Int) {
        helperText = resources.getString(valueRes)
    }

    /**
     * Returns the helper view's text only while in NORMAL mode.
     */
    public override var helperText: CharSequence?
        get() = when (helperTextMode) {
            WithHelperText.HelperTextMode.NORMAL -> {
                binding.safeTextfieldHelperText.text
            }
            else -> null
        }
        set(value) {
            setHelperTextInternal(value, WithHelperText.HelperTextMode.NORMAL)
        }

    /**
     * The getter is null, and the setter a no-op, when the layout has no edit text.
     */
    public var text: CharSequence?
        get() = getEditText()?.text
        set(value) {
            getEditText()?.setText(value)
        }

    /**
     * Backed by the caption view above the field, not by the TextInputLayout hint.
     */
    public var hint: CharSequence?
        get() = binding.safeTextfieldCaption.text
        @Suppress("HardCodedStringLiteral")
        set(value) {
            binding.safeTextfieldCaption.text = value
        }

    public fun setHint(@StringRes valueRes: Int) {
        hint = resources.getString(valueRes)
    }

    @ExperimentalMarker
    public var placeholder: CharSequence?
        get() = binding.textInputLayout.placeholder
        set(value) {
            binding.textInputLayout.placeholder = value
        }

    /**
     * Forwards to the edit text and does nothing when there is none.
     */
    public fun setMaxLength(max: Int?) {
        getEditText()?.setMaxLength(max)
    }

    /**
     * A null value always selects NORMAL mode, whichever mode was requested. A blank non-null
     * value keeps the requested mode but hides the view.
     */
    private fun setHelperTextInternal(value: CharSequence?, textMode: WithHelperText.HelperTextMode) {
        helperTextMode = if (value == null) WithHelperText.HelperTextMode.NORMAL else textMode

        binding.safeTextfieldHelperText.text = value
        binding.safeTextfieldHelperText.visibility = if (value.isNullOrBlank()) GONE else VISIBLE
        // The color comes from the requested mode even when the value is null.
        binding.safeTextfieldHelperText.setTextColor(context.getColorStateList(textMode.textColor))

        // The stroke uses the error color list only for a non-null value set as an error; every
        // other case restores the normal stroke.
        if (value == null || textMode != WithHelperText.HelperTextMode.ERROR) {

            @Suppress("HardCodedStringLiteral")
            binding.textInputLayout.setBoxStrokeColorStateList(
                context.getColorStateList(R.color.safe_textfield_stroke_color)
            )
        } else {

            @Suppress("HardCodedStringLiteral")
            binding.textInputLayout.setBoxStrokeColorStateList(
                context.getColorStateList(R.color.safe_textfield_stroke_error_color)
            )
        }
        // Only non-blank text is announced, so clearing is silent.
        if (!value.isNullOrBlank()) {
            announceForAccessibility(value)
        }
    }

    public fun getEditText(): EditText? = binding.textInputLayout.editText

    /**
     * Reports TYPE_NULL when the layout has no edit text.
     */
    public var inputType: Int
        get() = getEditText()?.inputType ?: EditorInfo.TYPE_NULL
        set(value) {
            getEditText()?.inputType = value
        }

    /**
     * Propagates the enabled state to the three child views, so they dim along with the container.
     */
    override fun setEnabled(enabled: Boolean) {
        super.setEnabled(enabled)
        binding.textInputLayout.isEnabled = enabled
        binding.safeTextfieldCaption.isEnabled = enabled
        binding.safeTextfieldHelperText.isEnabled = enabled
    }

    /**
     * Returns false if the listener was already registered.
     */
    public fun addOnFocusChangeListener(listener: OnFocusChangeListener): Boolean {
        return onFocusChangeListeners.add(listener)
    }

    public fun removeOnFocusChangeListener(listener: OnFocusChangeListener): Boolean {
        return onFocusChangeListeners.remove(listener)
    }

    // The children carry the same ids in every field, so their state travels only inside this field's SavedState.
    override fun dispatchSaveInstanceState(container: SparseArray<Parcelable>) = dispatchFreezeSelfOnly(container)

    override fun dispatchRestoreInstanceState(container: SparseArray<Parcelable>) = dispatchThawSelfOnly(container)

    /**
     * State of another type goes straight to the superclass. The edit text is restored from the
     * state nested inside this SavedState.
     */
    override fun onRestoreInstanceState(state: Parcelable) {
        if (state !is SavedState) {
            super.onRestoreInstanceState(state)
            return
        }
        super.onRestoreInstanceState(state.superClassState)
        binding.textInputEditText.onRestoreInstanceState(state.editTextSavedState)
        // At most one of helperText and error can be non-null here, because their getters are
        // exclusive by mode. A null entry leaves the current helper view as it is.
        state.helperText?.let {
            helperText = it
        }
        state.error?.let {
            error = it
        }
        // setEnabled is re-applied only when the flag actually changed.
        if (this.isEnabled != state.isEnabled) {
            setEnabled(state.isEnabled)
        }
    }

    override fun onSaveInstanceState(): Parcelable? {
        val superState = super.onSaveInstanceState()
        val editTextSavedState = binding.textInputEditText.onSaveInstanceState()
        // If either part is null, only the superclass state is kept, and helper text, error and
        // enabled are then not restored.
        return if (superState != null && editTextSavedState != null) {
            SavedState(
                superState,
                editTextSavedState,
                error,
                helperText,
                isEnabled
            )
        } else {
            superState
        }
    }

    /**
     * createFromParcel must read the fields in the same order that writeToParcel writes them:
     * super state, edit text state, error, helper text, and enabled as 1 or 0.
     */
    private class SavedState(
        val superClassState: Parcelable,
        val editTextSavedState: Parcelable,
        val error: CharSequence?,
        val helperText: CharSequence?,
        val isEnabled: Boolean
    ) : AbsSavedState(superClassState) {

        companion object {
            @JvmField
            val CREATOR = object : Parcelable.Creator<SavedState> {
                // The two non-null assertions hold because writeToParcel always writes these
                // constructor parameters, which are non-null.
                override fun createFromParcel(source: Parcel) = SavedState(
                    source.readParcelable<Parcelable>(SavedState::class.java.classLoader)!!,
                    source.readParcelable<Parcelable>(SavedState::class.java.classLoader)!!,
                    TextUtils.CHAR_SEQUENCE_CREATOR.createFromParcel(source),
                    TextUtils.CHAR_SEQUENCE_CREATOR.createFromParcel(source),
                    source.readInt() != 0
                )

                override fun newArray(size: Int) = arrayOfNulls<SavedState>(size)
            }
        }

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeParcelable(superClassState, flags)
            dest.writeParcelable(editTextSavedState, flags)
            TextUtils.writeToParcel(error, dest, flags)
            TextUtils.writeToParcel(helperText, dest, flags)
            dest.writeInt(if (isEnabled) 1 else 0)
        }
    }

    /**
     * Only the size is capped and the mode is kept. With a maximum of 600 px and an EXACTLY spec
     * of 1080, the field is measured as EXACTLY 600; specs at or below the maximum pass through
     * unchanged.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val width = MeasureSpec.getSize(widthMeasureSpec)
        var newWidthMeasureSpec = widthMeasureSpec

        if (maximalWidth < width) {
            val mode = MeasureSpec.getMode(widthMeasureSpec)
            newWidthMeasureSpec = MeasureSpec.makeMeasureSpec(maximalWidth, mode)
        }
        super.onMeasure(newWidthMeasureSpec, heightMeasureSpec)
    }

    private companion object {
        /**
         * Moves the cursor to the end of the text, unless the device reports no keyboard
         * and accessibility is off.
         */
        private fun moveCursorToEnd(textField: BaseTextField) {
            val editText = textField.getEditText() ?: return

            val disableMoveToEnd = textField.resources.configuration.keyboard == Configuration.KEYBOARD_NOKEYS &&
                textField.isAccessibilityEnabled.not()

            // Empty text is skipped, since there is no end to move to.
            if (editText.text.isNotEmpty() && !disableMoveToEnd) {
                editText.setSelection(editText.text.length)
            }
        }

        /**
         * Bits 1, 2 and 4 of hiddenSelectionMenuOptions hide copy, cut and share, and can be
         * combined.
         */
        private const val HIDDEN_SELECTION_MENU_OPTIONS_COPY = 1
        private const val HIDDEN_SELECTION_MENU_OPTIONS_CUT = 1 shl 1
        private const val HIDDEN_SELECTION_MENU_OPTIONS_SHARE = 1 shl 2
    }

    init {
        // apply default values
        this.inputType = EditorInfo.TYPE_CLASS_TEXT
        // Runs after the default input type is set, so a missing inputType attribute keeps
        // TYPE_CLASS_TEXT.
        applyAttributesInternal(attrs)

        // The end icon is turned off here, after the attributes are applied.
        binding.textInputLayout.endIconMode = TextInputLayout.END_ICON_NONE
        initSelectionMenu()
        initAccessibilityDelegate()

        getEditText()?.run {
            // This takes the edit text's single focus listener. Callers register through
            // addOnFocusChangeListener instead, and receive the edit text as v.
            onFocusChangeListener = OnFocusChangeListener { v, hasFocus ->
                if (hasFocus) {
                    // The cursor move is posted to a later message, so it runs after the current
                    // focus event has finished.
                    this@BaseTextField.post {
                        moveCursorToEnd(this@BaseTextField)
                    }
                }
                // Registered listeners are notified on both gaining and losing focus.
                onFocusChangeListeners.forEach {
                    it.onFocusChange(v, hasFocus)
                }
            }
        }
    }
}
