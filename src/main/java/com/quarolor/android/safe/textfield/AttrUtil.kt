/*
 * Resolves a theme attribute, following references, and returns the resolved value's raw data as
 * the color integer.
 */
package com.quarolor.android.safe.textfield

import android.content.Context
import android.util.TypedValue
import androidx.annotation.AttrRes

internal fun Context.getColorFromAttributes(@AttrRes resId: Int): Int {
    val typedValue = TypedValue()
    theme.resolveAttribute(resId, typedValue, true)
    return typedValue.data
}
