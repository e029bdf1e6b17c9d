/*
 * Resolves Text to a CharSequence. TextVal passes its text through, and TextRes loads by id, with
 * 0 giving null.
 */
package com.quarolor.android.safe.databinding

import android.content.Context

sealed class Text {
    fun getText(context: Context): CharSequence? {
        return when (this) {
            is TextVal -> text
            is TextRes -> context.getTextDataBindingCompat(textId)
        }
    }
}
