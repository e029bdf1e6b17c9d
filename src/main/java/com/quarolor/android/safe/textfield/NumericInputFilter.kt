/*
 * Input filter that drops every non-digit from inserted text, turning "12a3" into "123".
 */
package com.quarolor.android.safe.textfield

import android.text.InputFilter
import android.text.Spanned

class NumericInputFilter : InputFilter {
    override fun filter(
        source: CharSequence,
        start: Int,
        end: Int,
        dest: Spanned?,
        dstart: Int,
        dend: Int
    ): CharSequence? {
        val filtered = StringBuilder()
        for (i in start until end) {
            val char = source[i]
            if (char.isDigit()) {
                filtered.append(char)
            }
        }
        // Returning null keeps the original input with its spans; a new string is returned only
        // when characters were removed.
        return if (filtered.length == end - start) {
            // Nothing changed
            null
        } else {
            filtered.toString()
        }
    }
}
