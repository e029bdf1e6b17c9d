/*
 * Wraps a code-entry edit text in a Material TextInputLayout, inflated through a view binding, and
 * exposes its text, input type, copy permission and length limit as properties backed by the inner
 * edit text. Error, helper and highlighted helper text share the layout's single helper-text slot,
 * and helperTextMode records which kind was set last, so only the matching getter returns a value.
 * XML attributes are applied once in init. A custom accessibility delegate is then installed,
 * which rewrites node info and, for numeric password input, replaces per-keystroke events with
 * short announcements. Width is capped in onMeasure, and state is saved and restored through the
 * nested SavedState parcel.
 */
package com.quarolor.android.safe.textfield

import android.content.Context
import android.os.Parcel
import android.os.Parcelable
import android.text.InputFilter
import android.text.InputType
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.accessibility.AccessibilityEvent
import android.widget.EditText
import android.widget.TextView
import androidx.annotation.AttrRes
import androidx.annotation.StringRes
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat
import androidx.customview.view.AbsSavedState
import com.quarolor.android.safe.ExperimentalMarker
import com.google.android.material.textfield.TextInputLayout
import com.quarolor.android.safe.textfield.WithHelperText.HelperTextMode
import com.quarolor.android.safe.textfield.databinding.ViewCodeTextFieldBinding
import com.quarolor.safe.core.utils.isAccessibilityEnabled

/**
 * Use for allowing a user to enter number inputs like pin codes or verification codes.
 * There are several useful [TextView] attributes that can be specified in either XML or
 * programmatically which can help configure its behaviour without forcing a consumer to
 * know its internal details.
 */
class CodeTextField @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    @AttrRes defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr), WithHelperText {

    /**
     * Tells whether the helper text of [textInputLayout] currently shows an error,
     * a normal helper text or a highlighted helper text.
     */
    private var helperTextMode: WithHelperText.HelperTextMode? = null

    /**
     * Declared before init so the inflated children exist when init and setEnabled reach them,
     * because property initializers and init blocks run in source order.
     */
    private val binding: ViewCodeTextFieldBinding =
        ViewCodeTextFieldBinding.inflate(LayoutInflater.from(context), this)

    private val codeEditText: CodeEditText = binding.codeEditText
    private val textInputLayout: TextInputLayout = binding.textInputLayout

    /**
     * Upper bound in pixels for this view's width, applied in onMeasure.
     */
    private val maximalWidth = resources.getDimensionPixelSize(R.dimen.safe_text_field_max_width)

    var allowCopy: Boolean
        get() = codeEditText.allowCopy
        set(value) {
            codeEditText.allowCopy = value
        }

    val editText: EditText
        get() = codeEditText

    var inputType: Int
        get() = codeEditText.inputType
        set(value) {
            codeEditText.inputType = value
        }

    var text: CharSequence?
        get() = codeEditText.text
        set(value) {
            codeEditText.setText(value)
        }

    /**
     * Returns a value only while error was the last kind set; after helperText = "x", error reads
     * null even though the layout still shows text.
     */
    override var error: CharSequence?
        get() = textInputLayout.helperText.takeIf { helperTextMode == HelperTextMode.ERROR }
        set(value) {
            setHelperTextInternal(value, HelperTextMode.ERROR)
        }

    override var helperText: CharSequence?
        get() = textInputLayout.helperText.takeIf { helperTextMode == HelperTextMode.NORMAL }
        set(value) {
            setHelperTextInternal(value, HelperTextMode.NORMAL)
        }

    @ExperimentalMarker
    override var highlightedHelperText: CharSequence?
        get() = textInputLayout.helperText.takeIf { helperTextMode == HelperTextMode.HIGHLIGHTED }
        set(value) {
            setHelperTextInternal(value, HelperTextMode.HIGHLIGHTED)
        }

    init {
        // Horizontal padding of the edit text is zeroed, while its top and bottom padding are
        // kept.
        codeEditText.setPadding(0, codeEditText.paddingTop, 0, codeEditText.paddingBottom)

        val styledAttributes =
            context.obtainStyledAttributes(
                attrs,
                R.styleable.CodeTextField,
                defStyleAttr,
                0
            )

        // Goes through the overridden setEnabled, so the TextInputLayout follows; defaults to
        // enabled when the attribute is absent.
        isEnabled = styledAttributes.getBoolean(R.styleable.CodeTextField_textfield_enabled, true)

        styledAttributes.getText(R.styleable.CodeTextField_textfield_text)?.let {
            text = it
        }

        styledAttributes.getText(R.styleable.CodeTextField_textfield_helperText)?.let {
            helperText = it
        }

        // Falls back to plain numbers when no input type is given.
        inputType = styledAttributes.getInt(
            R.styleable.CodeTextField_textfield_inputType,
            InputType.TYPE_CLASS_NUMBER
        )

        // Falls back to the edit text's current IME options, so an absent attribute changes
        // nothing.
        codeEditText.imeOptions = styledAttributes.getInt(
            R.styleable.CodeTextField_textfield_imeOptions,
            codeEditText.imeOptions
        )

        // -1 means no length was given
        styledAttributes.getInteger(R.styleable.CodeTextField_textfield_length, -1).let {
            if (it != -1) {
                setLength(it)
            }
        }

        // Copying stays off unless the attribute turns it on.
        allowCopy = styledAttributes.getBoolean(
            R.styleable.CodeTextField_textfield_allowCopy,
            false
        )

        // Every attribute is read above; the typed array must not be used after this point.
        styledAttributes.recycle()

        initAccessibilityDelegate()
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val measuredWidth = MeasureSpec.getSize(widthMeasureSpec)
        // Only shrinks the width: with maximalWidth 400 px and an offered size of 1080, the spec
        // becomes 400 in the same mode, while an offer of 300 passes through unchanged.
        val updatedWidthMeasureSpec = if (maximalWidth < measuredWidth) {
            val modeMask = MeasureSpec.getMode(widthMeasureSpec)
            MeasureSpec.makeMeasureSpec(maximalWidth, modeMask)
        } else {
            widthMeasureSpec
        }
        super.onMeasure(updatedWidthMeasureSpec, heightMeasureSpec)
    }

    override fun onRestoreInstanceState(state: Parcelable) {
        // States not written by this view go straight to the superclass
        if (state !is SavedState) {
            super.onRestoreInstanceState(state)
            return
        }

        // Unwraps in the same layering that onSaveInstanceState built: superclass state first,
        // then the edit text's own state.
        super.onRestoreInstanceState(state.superClassState)
        codeEditText.onRestoreInstanceState(state.editTextSavedState)

        // When saving, the getters return non-null for at most one of these three. So at most one
        // setter runs here, and it also restores the matching helperTextMode.
        state.helperText?.let { helperText = it }
        state.highlightedHelperText?.let { highlightedHelperText = it }
        state.error?.let { error = it }
        // Calls setEnabled only when the restored flag differs from the current one.
        if (isEnabled != state.isEnabled) {
            isEnabled = state.isEnabled
        }
    }

    override fun onSaveInstanceState(): Parcelable? {
        val superState = super.onSaveInstanceState()
        val editTextState = codeEditText.onSaveInstanceState()
        // If either part is null, only the superclass state is returned, so helper texts and the
        // enabled flag are not restored in that case.
        return if (superState != null && editTextState != null) {
            SavedState(
                superState,
                editTextState,
                error,
                helperText,
                highlightedHelperText,
                isEnabled
            )
        } else {
            superState
        }
    }

    override fun setEnabled(enabled: Boolean) {
        super.setEnabled(enabled)
        // Keeps the TextInputLayout's enabled look in step with this container.
        textInputLayout.isEnabled = enabled
    }

    /**
     * The limit is kept in the edit text's filters. sendAccessibilityEventUnchecked reads the
     * first InputFilter.LengthFilter back to find the maximum.
     */
    fun setLength(length: Int) {
        codeEditText.setMaxLength(length)
    }

    /**
     * Routes the resolved string through the error property, so it replaces any helper or
     * highlighted text currently shown.
     */
    fun setError(@StringRes valueRes: Int) {
        error = resources.getText(valueRes)
    }

    fun setHelperText(@StringRes valueRes: Int) {
        helperText = resources.getText(valueRes)
    }

    fun setHighlightedHelperText(@StringRes valueRes: Int) {
        highlightedHelperText = resources.getText(valueRes)
    }

    private fun initAccessibilityDelegate() {
        textInputLayout.setTextInputAccessibilityDelegate(object :
                TextInputLayout.AccessibilityDelegate(
                    textInputLayout
                ) {
                private fun isPasswordInputType(inputType: Int): Boolean {
                    // Keeps only the class and variation bits, so flags such as signed or decimal
                    // are ignored. TYPE_CLASS_NUMBER with TYPE_NUMBER_VARIATION_PASSWORD matches;
                    // plain TYPE_CLASS_NUMBER does not.
                    val variation = inputType and (InputType.TYPE_MASK_CLASS or InputType.TYPE_MASK_VARIATION)
                    return variation ==
                        (InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_VARIATION_PASSWORD)
                }

                override fun onInitializeAccessibilityNodeInfo(
                    host: View,
                    info: AccessibilityNodeInfoCompat
                ) {
                    super.onInitializeAccessibilityNodeInfo(host, info)

                    // Starts from empty node text, so a blank or missing entry never exposes what
                    // the superclass set.
                    info.text = ""
                    val accessibleText = textInputLayout.editText?.text
                    if (!accessibleText.isNullOrBlank()) {
                        info.text = accessibleText
                    }

                    // Highlighted helper text takes precedence and is wrapped in the
                    // safe_textfield_valid string; otherwise the normal helper text is used, else
                    // nothing.
                    val helperText = when {
                        !highlightedHelperText.isNullOrBlank() -> {
                            resources.getString(
                                R.string.safe_textfield_valid,
                                highlightedHelperText
                            )
                        }
                        !helperText.isNullOrBlank() -> {
                            helperText
                        }
                        else -> null
                    }

                    if (!helperText.isNullOrBlank()) {
                        // Passed as hint text, with isShowingHintText false to mark that the
                        // node's text is not this hint.
                        info.hintText = helperText
                        info.isShowingHintText = false
                    }

                    // An error also marks the node content as invalid.
                    if (!error.isNullOrBlank()) {
                        info.error = error
                        info.isContentInvalid = true
                    }
                }

                override fun sendAccessibilityEventUnchecked(
                    host: View,
                    event: AccessibilityEvent
                ) {
                    // Null when no length filter is installed, for example when setLength was
                    // never called.
                    val maxLength = codeEditText.filters.filterIsInstance<InputFilter.LengthFilter>()
                        .firstOrNull()?.max

                    // Special announcements for when typing something into a length-limited
                    // field with a numeric password input type
                    if (isPasswordInputType(inputType)) {
                        // For these two event types, the original event is forwarded only once the
                        // entry length equals maxLength. With a limit of 6, the third typed digit
                        // (length 3) becomes an announcement, and a selection change at that point
                        // is dropped entirely.
                        if (event.eventType == AccessibilityEvent.TYPE_VIEW_TEXT_SELECTION_CHANGED ||
                            event.eventType == AccessibilityEvent.TYPE_VIEW_TEXT_CHANGED
                        ) {
                            // Prevent double announcements when reach to max limit
                            if (maxLength == null || codeEditText.length() != maxLength) {
                                // Only a single typed character gets its own announcement
                                if (event.eventType == AccessibilityEvent.TYPE_VIEW_TEXT_CHANGED &&
                                    event.addedCount == 1 && this@CodeTextField.isAccessibilityEnabled
                                ) {
                                    // Empty transformed text leaves nothing to announce, so the
                                    // event is swallowed.
                                    if (codeEditText.getTransformedText().isEmpty()) {
                                        return
                                    }
                                    // Intercept the original event and emit our own event to announce the last character
                                    val announcementEvent = AccessibilityEvent.obtain().apply {
                                        // The announcement carries only the last character of the
                                        // transformed text, not the whole entry.
                                        eventType = AccessibilityEvent.TYPE_ANNOUNCEMENT
                                        text.add(
                                            codeEditText.getTransformedText().takeLast(1)
                                        )
                                    }
                                    super.sendAccessibilityEventUnchecked(host, announcementEvent)
                                }
                                // Reached for every such event below the limit, so pastes,
                                // deletions and selection moves produce no event at all.
                                return
                            }
                        }
                    }

                    // All other events, and text events once the length equals maxLength, pass
                    // through unchanged.
                    super.sendAccessibilityEventUnchecked(host, event)
                }
            })
    }

    private fun setHelperTextInternal(value: CharSequence?, textMode: HelperTextMode) {
        // The mode is stored first so the getters report the new kind at once; the colour comes
        // from the mode's textColor.
        helperTextMode = textMode
        textInputLayout.setHelperTextColor(context.getColorStateList(textMode.textColor))
        textInputLayout.helperText = value

        // Only errors reach the edit text's own error, so switching to helper text clears it.
        codeEditText.error = if (textMode == HelperTextMode.ERROR) value else null

        // A null value hides the helper area and skips the announcement, while the mode stays as
        // set.
        if (value == null) {
            textInputLayout.isHelperTextEnabled = false
            return
        }

        @Suppress("DEPRECATION")
        announceForAccessibility(value)

        // The text was announced above, so the helper text view itself is hidden from accessibility
        val errorTextView = findViewById<TextView>(R.id.textinput_helper_text) ?: return
        // The same text also reaches the node info as hint or error, so leaving this view
        // important for accessibility could get it read twice.
        errorTextView.importantForAccessibility =
            View.IMPORTANT_FOR_ACCESSIBILITY_NO
    }

    /**
     * Parcel layout is: superclass state, edit text state, then error, helper and highlighted
     * text, then the enabled flag as 1 or 0. createFromParcel must read in exactly this order.
     */
    private class SavedState :
        AbsSavedState {
        val superClassState: Parcelable
        val editTextSavedState: Parcelable
        val error: CharSequence?
        val helperText: CharSequence?
        val highlightedHelperText: CharSequence?
        val isEnabled: Boolean

        constructor(
            superClassState: Parcelable,
            editTextSavedState: Parcelable,
            error: CharSequence?,
            helperText: CharSequence?,
            highlightedHelperText: CharSequence?,
            isEnabled: Boolean
        ) : super(superClassState) {
            this.superClassState = superClassState
            this.editTextSavedState = editTextSavedState
            this.error = error
            this.helperText = helperText
            this.highlightedHelperText = highlightedHelperText
            this.isEnabled = isEnabled
        }

        override fun writeToParcel(out: Parcel, flags: Int) {
            out.writeParcelable(superClassState, flags)
            out.writeParcelable(editTextSavedState, flags)
            TextUtils.writeToParcel(error, out, flags)
            TextUtils.writeToParcel(helperText, out, flags)
            TextUtils.writeToParcel(highlightedHelperText, out, flags)
            out.writeInt(if (isEnabled) 1 else 0)
        }

        class Creator : Parcelable.Creator<SavedState> {
            override fun createFromParcel(parcel: Parcel): SavedState {
                val classLoader = SavedState::class.java.classLoader
                // Non-null asserted, because onSaveInstanceState builds a SavedState only when
                // both states exist.
                val superClassState = parcel.readParcelable<Parcelable>(classLoader)!!
                val editTextSavedState = parcel.readParcelable<Parcelable>(classLoader)!!
                val creator = TextUtils.CHAR_SEQUENCE_CREATOR
                // CHAR_SEQUENCE_CREATOR returns null for values that TextUtils.writeToParcel wrote
                // as null, so absent texts round-trip as null.
                return SavedState(
                    superClassState,
                    editTextSavedState,
                    creator.createFromParcel(parcel),
                    creator.createFromParcel(parcel),
                    creator.createFromParcel(parcel),
                    parcel.readInt() != 0
                )
            }

            override fun newArray(size: Int): Array<SavedState?> {
                return arrayOfNulls(size)
            }
        }

        companion object {
            /**
             * JvmField exposes CREATOR as a static field, which Parcelable unmarshalling looks up
             * by that name.
             */
            @JvmField
            val CREATOR: Parcelable.Creator<SavedState> = Creator()
        }
    }
}
