/*
 * Two-way data binding for a TextField's text. The textField_text setter copies a LiveData string
 * into the inner edit text. A tracked TextWatcher notifies data binding after each edit. The
 * inverse getter then reads the text back, with blank text returned as null.
 */
package com.amazon.kfb.install.databinding

import android.text.Editable
import android.text.TextWatcher
import androidx.databinding.BindingAdapter
import androidx.databinding.InverseBindingAdapter
import androidx.databinding.InverseBindingListener
import androidx.databinding.adapters.ListenerUtil
import androidx.lifecycle.MutableLiveData
import com.amazon.kfb.install.R
import com.quarolor.android.safe.textfield.TextField

object TextFieldBindingAdapter {

    /**
     * Blank text is converted to null.
     */
    @InverseBindingAdapter(attribute = "textField_text", event = "textField_textChanged")
    @JvmStatic
    fun TextField.getTextOrNull(): String? {
        val value = text
        // Non-blank text is returned untrimmed, so " ab " stays " ab ".
        return if (value == null || value.isBlank()) {
            null
        }
        else {
            value.toString()
        }
    }

    @BindingAdapter("textField_error")
    @JvmStatic
    fun TextField.setTextFieldError(errorMessageText: String?) {
        error = errorMessageText
    }

    @BindingAdapter("textField_textChanged")
    @JvmStatic
    fun TextField.setTextFieldInverseBindingListener(inverseBindingListener: InverseBindingListener?) {
        // With a null listener, no watcher is added and any earlier tracked watcher stays
        // attached.
        inverseBindingListener?.let {
            val watcher = object : TextWatcher {
                override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}
                override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
                override fun afterTextChanged(editable: Editable) {
                    inverseBindingListener.onChange()
                }
            }

            // trackListener stores the watcher under the R.id.textWatcher tag and returns the
            // previous one. Removing that one keeps rebinding from stacking duplicate watchers.
            val oldValue = ListenerUtil.trackListener(getEditText(), watcher, R.id.textWatcher)
            oldValue?.let { getEditText()?.removeTextChangedListener(it) }
            getEditText()?.addTextChangedListener(watcher)
        }
    }

    @BindingAdapter("textField_text")
    @JvmStatic
    fun TextField.setTextFieldLiveData(textLiveData: MutableLiveData<*>?) {
        // The cast throws ClassCastException if the LiveData holds a non-String value.
        val textValue = textLiveData?.value as String?
        textValue?.let {
            // Writing only on a difference stops a loop: an edit updates the LiveData, which calls
            // this again with equal text and is skipped.
            if (it != getEditText()?.text.toString()) {
                getEditText()?.setText(it)
                // This moves the cursor to the end of the newly bound text. Unchanged text, and a
                // null value, leave the cursor where the user put it.
                getEditText()?.setSelection(it.length)
            }
        }
    }
}
