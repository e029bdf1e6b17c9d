package com.quarolor.android.safe.textfield

import android.text.Editable
import android.text.InputFilter
import android.text.TextWatcher
import android.widget.TextView

/**
 * Calls [afterTextChanged] with the new text after each change to this view's text.
 */
fun TextView.afterTextChanged(afterTextChanged: (String) -> Unit) {
    addTextChangedListener(object : TextWatcher {
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = Unit

        override fun afterTextChanged(s: Editable?) {
            afterTextChanged(s?.toString().orEmpty())
        }
    })
}

/**
 * Limits the text to [max] characters, keeping the view's other input filters; null removes the
 * limit.
 */
fun TextView.setMaxLength(max: Int?) {
    val others = filters.filterNot { it is InputFilter.LengthFilter }
    filters = (if (max != null) others + InputFilter.LengthFilter(max) else others).toTypedArray()
}
