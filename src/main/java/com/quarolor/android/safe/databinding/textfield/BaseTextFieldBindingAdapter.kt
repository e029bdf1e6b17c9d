package com.quarolor.android.safe.databinding.textfield

import android.content.Context
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.view.inputmethod.InputMethodManager.SHOW_IMPLICIT
import android.widget.TextView
import androidx.annotation.StringRes
import androidx.databinding.BindingAdapter
import androidx.databinding.BindingMethod
import androidx.databinding.BindingMethods
import androidx.databinding.InverseBindingAdapter
import androidx.databinding.InverseBindingListener
import androidx.databinding.adapters.ListenerUtil
import androidx.databinding.adapters.TextViewBindingAdapter
import com.quarolor.android.safe.databinding.R
import com.quarolor.android.safe.databinding.getStringDataBindingCompat
import com.quarolor.android.safe.textfield.BaseTextField

/**
 * Binding adapter to provide some necessary attributes to the [BaseTextField].
 * To be able to use these attributes, make sure to use the 'app' namespace, as here:
 * app:textfield_text="@{viewModel.someText}"
 */
@BindingMethods(
    BindingMethod(
        type = BaseTextField::class,
        method = "setInputType",
        attribute = "textfield_inputType"
    ),
    BindingMethod(
        type = BaseTextField::class,
        method = "setHint",
        attribute = "textfield_hint"
    ),
    BindingMethod(
        type = BaseTextField::class,
        method = "setPlaceholder",
        attribute = "textfield_placeholder"
    ),
    BindingMethod(
        type = BaseTextField::class,
        method = "setEnabled",
        attribute = "textfield_enabled"
    ),
    BindingMethod(
        type = BaseTextField::class,
        method = "setMaxLength",
        attribute = "textfield_maxLength"
    ),
    BindingMethod(
        type = BaseTextField::class,
        method = "setHiddenSelectionMenuOptions",
        attribute = "textfield_hiddenSelectionMenuOptions"
    )
)
object BaseTextFieldBindingAdapter {
    /**
     * Set text value of the text field.
     * With the attribute textfield_text="@={fooBar}".
     */
    @BindingAdapter("textfield_text")
    @JvmStatic
    fun setText(textField: BaseTextField, text: CharSequence?) {
        // Only update the text field when the value actually differs.
        if (TextUtils.equals(textField.text, text).not()) {
            // Without this guard, a two-way binding would loop: each write fires onTextChanged,
            // which fires textAttrChanged and pushes the value back. TextUtils.equals compares
            // characters, so a String and a Spanned with the same text count as equal.
            textField.text = text
        }
    }

    /**
     * Set text value of the text field from a string resource.
     * With the attribute textfield_text="@{fooBar}".
     */
    @BindingAdapter("textfield_text")
    @JvmStatic
    fun setText(textField: BaseTextField, @StringRes valueRes: Int) {
        // Delegates so the resource form gets the same equality guard as the text form.
        setText(textField, textField.context.getStringDataBindingCompat(valueRes))
    }

    /**
     * Text field listener so we can observe the text value of text field.
     * With the attribute textfield_textAttrChanged="@=fooBarChanged"
     * Note that any of the attributes can be used and there is no need to specify all of them, only the ones that you need.
     */
    @BindingAdapter(
        value = [
            "textfield_beforeTextChanged",
            "textfield_onTextChanged",
            "textfield_afterTextChanged",
            "textfield_textAttrChanged"
        ],
        requireAll = false
    )
    @JvmStatic
    fun setTextWatcher(
        textField: BaseTextField,
        beforeTextChanged: TextViewBindingAdapter.BeforeTextChanged?,
        onTextChanged: TextViewBindingAdapter.OnTextChanged?,
        afterTextChanged: TextViewBindingAdapter.AfterTextChanged?,
        textAttrChanged: InverseBindingListener?
    ) {
        // With no callback bound the new value is null. The old watcher is then removed and none
        // is added.
        val newValue = if (beforeTextChanged == null && afterTextChanged == null && onTextChanged == null && textAttrChanged == null) {
            null
        } else {
            object : TextWatcher {
                override fun beforeTextChanged(sequence: CharSequence, start: Int, count: Int, after: Int) {
                    beforeTextChanged?.beforeTextChanged(sequence, start, count, after)
                }

                override fun onTextChanged(sequence: CharSequence, start: Int, before: Int, count: Int) {
                    onTextChanged?.onTextChanged(sequence, start, before, count)
                    // Fires after the user callback. This is the event that makes data binding
                    // read the text back through getTextString.
                    textAttrChanged?.onChange()
                }

                override fun afterTextChanged(sequence: Editable) {
                    afterTextChanged?.afterTextChanged(sequence)
                }
            }
        }
        // Each call builds a new anonymous watcher. trackListener stores it under the view tag and
        // returns the one stored before, so the old watcher can be detached instead of stacking.
        // The tag is updated even when editText is null.
        val oldValue: TextWatcher? = ListenerUtil.trackListener(
            textField,
            newValue,
            R.id.safe_databinding_text_field_text_watcher_tag_id
        )
        if (oldValue != null) {
            // Watchers live on the inner editText, not on BaseTextField. If editText is null
            // nothing is attached or removed.
            textField.getEditText()?.removeTextChangedListener(oldValue)
        }
        if (newValue != null) {
            textField.getEditText()?.addTextChangedListener(newValue)
        }
    }

    /**
     * Read after textfield_textAttrChanged fires. Returns null when the field has no text.
     */
    @InverseBindingAdapter(attribute = "textfield_text", event = "textfield_textAttrChanged")
    @JvmStatic
    fun getTextString(textField: BaseTextField): String? = textField.text?.toString()

    /**
     * Error for text field.
     * With the attribute textfield_error="@{fooBar}".
     */
    @BindingAdapter("textfield_error")
    @JvmStatic
    fun setError(textField: BaseTextField, value: CharSequence?) {
        // Skips the setter only when there is no error now and none to set. A non-null value is
        // always reassigned, even if equal.
        if (value == null && textField.error == null) {
            return
        }
        textField.error = value
    }

    /**
     * Set error for text field from a string resource.
     * With the attribute textfield_error="@{fooBar}".
     */
    @BindingAdapter("textfield_error")
    @JvmStatic
    fun setError(textField: BaseTextField, @StringRes valueRes: Int) {
        // Unlike the CharSequence overload, this assigns on every call.
        textField.error = textField.context.getStringDataBindingCompat(valueRes)
    }

    /**
     * Helper Text for text field.
     * With the attribute textfield_helperText="@{fooBar}".
     */
    @BindingAdapter("textfield_helperText")
    @JvmStatic
    fun setHelperText(textField: BaseTextField, value: CharSequence?) {
        // Same guard as setError: only the null-to-null case is skipped.
        if (value == null && textField.helperText == null) {
            return
        }
        textField.helperText = value
    }

    /**
     * Set Helper Text for text field from a string resource.
     * With the attribute textfield_helperText="@{fooBar}".
     */
    @BindingAdapter("textfield_helperText")
    @JvmStatic
    fun setHelperText(textField: BaseTextField, @StringRes valueRes: Int) {
        textField.helperText = textField.context.getStringDataBindingCompat(valueRes)
    }

    /**
     * Highlighted Helper Text for text field.
     * With the attribute textfield_highlightedHelperText="@{fooBar}".
     */
    @BindingAdapter("textfield_highlightedHelperText")
    @JvmStatic
    fun setHighlightedHelperText(textField: BaseTextField, value: CharSequence?) {
        // Same guard as setError: only the null-to-null case is skipped.
        if (value == null && textField.highlightedHelperText == null) {
            return
        }
        textField.highlightedHelperText = value
    }

    /**
     * Set Highlighted Helper Text for text field from a string resource.
     * With the attribute textfield_highlightedHelperText="@{fooBar}".
     */
    @BindingAdapter("textfield_highlightedHelperText")
    @JvmStatic
    fun setHighlightedHelperText(textField: BaseTextField, @StringRes valueRes: Int) {
        textField.highlightedHelperText = textField.context.getStringDataBindingCompat(valueRes)
    }

    @BindingAdapter("textfield_maxLines")
    @JvmStatic
    fun setMaxLines(textField: BaseTextField, maxLines: Int) {
        // Applies to the inner editText; ignored when it is null.
        textField.getEditText()?.maxLines = maxLines
    }

    /**
     * Request focus and show the keyboard for the EditText.
     * With the attribute textfield_requestFocusAndShowKeyboard="@{true}".
     */
    @BindingAdapter("textfield_requestFocusAndShowKeyboard")
    @JvmStatic
    fun requestFocusAndShowKeyboard(textField: BaseTextField, shouldRequestFocus: Boolean) {
        // False does nothing: focus is never cleared and the keyboard is never hidden.
        if (shouldRequestFocus) {
            // Posted, so the focus request runs later on the UI thread rather than during binding.
            textField.post {
                val textView = textField.getEditText()
                if (textView != null) {
                    // The keyboard is requested only if focus was actually taken. SHOW_IMPLICIT is
                    // a request the system may decline.
                    if (textView.requestFocus()) {
                        val imm = textView.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                        imm.showSoftInput(textView, SHOW_IMPLICIT)
                    }
                }
            }
        }
    }

    /**
     * Listen to focus changes on the EditText.
     * With the attribute textfield_onFocusChangeListener="@{viewModel::handleFocusChanged}".
     */
    @BindingAdapter("textfield_onFocusChangeListener")
    @JvmStatic
    fun setOnFocusChangeListener(textField: BaseTextField, listener: View.OnFocusChangeListener?) {
        // Tracked under its own tag id, so it does not overwrite the tracked text watcher.
        // Listeners are added to BaseTextField itself, so the previous one must be removed
        // explicitly.
        val oldListener = ListenerUtil.trackListener(textField, listener, R.id.safe_databinding_text_field_focus_change_listener_tag_id)
        if (oldListener != null) {
            textField.removeOnFocusChangeListener(oldListener)
        }
        if (listener != null) {
            textField.addOnFocusChangeListener(listener)
        }
    }

    /**
     * Sets the action performed when pressing the IME action button in the keyboard.
     * Specifying explicit values here will not generally make sense generally. A more standard usage would be to set the
     * same attribute on XML level.
     */
    @BindingAdapter("textfield_imeOptions")
    @JvmStatic
    fun setImeOptions(textField: BaseTextField, imeOptions: Int) {
        textField.getEditText()?.imeOptions = imeOptions
    }

    /**
     * Sets the callback called when the user presses the IME action button in the keyboard.
     * You should return true from the callback if you handled the action. If returning false, the keyboard will likely
     * be dismissed.
     */
    @BindingAdapter("textfield_editorActionListener")
    @JvmStatic
    fun setOnEditorActionListener(textField: BaseTextField, listener: TextView.OnEditorActionListener?) {
        // A plain setter replaces any previous listener, so no tracking is needed; null clears it.
        textField.getEditText()?.setOnEditorActionListener(listener)
    }

    /** Set the hint for text field with placeholder.
     * With the attribute textfield_placeholder="@{fooBar}".
     */
    @BindingAdapter("textfield_placeholder")
    @JvmStatic
    fun setPlaceholder(textField: BaseTextField, @StringRes valueRes: Int) {
        // Resource form only; the text form goes through the setPlaceholder BindingMethod.
        textField.placeholder = textField.context.getStringDataBindingCompat(valueRes)
    }

    /**
     * Set the hint for text field.
     * With the attribute textfield_hint="@{fooBar}".
     */
    @BindingAdapter("textfield_hint")
    @JvmStatic
    fun setHint(textField: BaseTextField, @StringRes valueRes: Int) {
        // Resource form only; the text form goes through the setHint BindingMethod.
        textField.hint = textField.context.getStringDataBindingCompat(valueRes)
    }
}
