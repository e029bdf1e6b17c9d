/*
 * Resolves attr through the context's theme, following references, and returns the resource id,
 * which stays 0 if nothing resolves.
 */
package com.quarolor.android.safe.feedback

import android.content.Context
import android.util.TypedValue
import androidx.annotation.AttrRes
import androidx.annotation.StyleRes

@StyleRes
internal fun Context.themeIdFromAttr(@AttrRes attr: Int): Int {
    val typedValue = TypedValue()
    theme.resolveAttribute(attr, typedValue, true)
    return typedValue.resourceId
}
