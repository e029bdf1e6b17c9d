/*
 * Resolves a theme attribute, following references, and returns the resolved value's raw data as a
 * color int.
 */
package com.quarolor.android.safe.cell

import android.content.Context
import android.util.TypedValue
import androidx.annotation.AttrRes
import androidx.annotation.ColorInt

@ColorInt
fun Context.getColorFromAttributes(@AttrRes resId: Int): Int {
    val typedValue = TypedValue()
    theme.resolveAttribute(resId, typedValue, true)

    return typedValue.data
}
