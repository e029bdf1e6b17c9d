package com.quarolor.android.safe.databinding.textfield

import android.text.Editable
import android.text.TextWatcher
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
import com.quarolor.android.safe.textfield.CodeTextField

/**
 * Binding adapter to provide some necessary attributes to the [CodeTextField].
 * To be able to use these attributes, make sure to use the 'app' namespace, as here:
 * app:textfield_text="@{viewModel.someText}"
 */
@BindingMethods(
    BindingMethod(
        type = CodeTextField::class,
        method = "setEnabled",
        attribute = "textfield_enabled"
    ),
    BindingMethod(
        type = CodeTextField::class,
        method = "setLength",
        attribute = "textfield_length"
    ),
    BindingMethod(
        type = CodeTextField::class,
        method = "setError",
        attribute = "textfield_error"
    ),
    BindingMethod(
        type = CodeTextField::class,
        method = "setHelperText",
        attribute = "textfield_helperText"
    ),
    BindingMethod(
        type = CodeTextField::class,
        method = "setInputType",
        attribute = "textfield_inputType"
    ),
    BindingMethod(
        type = CodeTextField::class,
        method = "setAllowCopy",
        attribute = "textfield_allowCopy"
    ),
    BindingMethod(
        type = CodeTextField::class,
        method = "setHighlightedHelperText",
        attribute = "textfield_highlightedHelperText"
    )
)
object CodeTextFieldBindingAdapter {

    /**
     * Set text value of the text field.
     * With the attribute textfield_text="@={fooBar}".
     */
    @BindingAdapter("textfield_text")
    @JvmStatic
    fun setText(textField: CodeTextField, text: CharSequence?) {
        // Unlike the base adapter, this uses equals rather than TextUtils.equals. A String and a
        // Spanned holding the same characters compare unequal, so the setter still runs.
        if (textField.text != text) {
            textField.text = text
        }
    }

    /**
     * Set text value of the text field from a string resource.
     * With the attribute textfield_text="@{fooBar}".
     */
    @BindingAdapter("textfield_text")
    @JvmStatic
    fun setText(textField: CodeTextField, @StringRes valueRes: Int) {
        // Delegates so the resource form gets the same equality check.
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
        textField: CodeTextField,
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
                    // Fires after the user callback so data binding reads the text back through
                    // getTextString.
                    textAttrChanged?.onChange()
                }

                override fun afterTextChanged(sequence: Editable) {
                    afterTextChanged?.afterTextChanged(sequence)
                }
            }
        }
        // Uses a tag id separate from the BaseTextField adapter. Each call builds a new watcher,
        // so the previous one returned here must be detached to avoid stacked callbacks.
        val oldValue: TextWatcher? = ListenerUtil.trackListener(
            textField,
            newValue,
            R.id.safe_databinding_code_text_field_text_watcher_tag_id
        )
        if (oldValue != null) {
            textField.editText?.removeTextChangedListener(oldValue)
        }
        if (newValue != null) {
            textField.editText?.addTextChangedListener(newValue)
        }
    }

    /**
     * Paired with textfield_textAttrChanged; returns null when text is null.
     */
    @InverseBindingAdapter(attribute = "textfield_text", event = "textfield_textAttrChanged")
    @JvmStatic
    fun getTextString(textField: CodeTextField): String? = textField.text?.toString()

    /**
     * Error for text field.
     * With the attribute textfield_error="@{fooBar}".
     */
    @BindingAdapter("textfield_error")
    @JvmStatic
    fun setError(textField: CodeTextField, @StringRes valueRes: Int) {
        // Resource overload; assigns on every call.
        textField.error = textField.context.getStringDataBindingCompat(valueRes)
    }

    /**
     * Helper Text for text field.
     * With the attribute textfield_helperText="@{fooBar}".
     */
    @BindingAdapter("textfield_helperText")
    @JvmStatic
    fun setHelperText(textField: CodeTextField, @StringRes valueRes: Int) {
        textField.helperText = textField.context.getStringDataBindingCompat(valueRes)
    }

    /**
     * Highlighted Helper Text for text field.
     * With the attribute textfield_highlightedHelperText="@{fooBar}".
     */
    @BindingAdapter("textfield_highlightedHelperText")
    @JvmStatic
    fun setHighlightedHelperText(textField: CodeTextField, @StringRes valueRes: Int) {
        textField.highlightedHelperText = textField.context.getStringDataBindingCompat(valueRes)
    }

    /**
     * Sets the action performed when pressing the IME action button in the keyboard.
     * Specifying explicit values here will not generally make sense generally. A more standard usage would be to set the
     * same attribute on XML level.
     */
    @BindingAdapter("textfield_imeOptions")
    @JvmStatic
    fun setImeOptions(textField: CodeTextField, imeOptions: Int) {
        // Applies to the inner editText; ignored when it is null.
        textField.editText?.imeOptions = imeOptions
    }
}
