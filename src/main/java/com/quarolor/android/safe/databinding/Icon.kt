/*
 * Resolves an icon to a Drawable. IconVal passes its drawable through, and IconRes loads by id,
 * with 0 giving null.
 */
package com.quarolor.android.safe.databinding

import android.content.Context
import android.graphics.drawable.Drawable

sealed class Icon {
    fun getIcon(context: Context): Drawable? {
        return when (this) {
            is IconVal -> drawable
            is IconRes -> context.getDrawableDataBindingCompat(drawableId)
        }
    }
}
