/*
 * Resolves theme attributes against the context's current theme, returning a raw color int, a
 * single-color ColorStateList built from that int, or a dimension converted to pixels with the
 * display metrics.
 */
package com.quarolor.android.safe.card

import android.content.Context
import android.content.res.ColorStateList
import android.util.TypedValue
import androidx.annotation.AttrRes
import androidx.annotation.Dimension

fun Context.getColorFromAttributes(@AttrRes themeAttrResId: Int): Int {
    val typedValue = TypedValue()
    // Passing true follows attribute references down to the final value, so data holds the color
    // itself rather than a reference id.
    theme.resolveAttribute(themeAttrResId, typedValue, true)
    return typedValue.data
}

fun Context.getColorListFromAttrs(@AttrRes themeAttrResId: Int): ColorStateList =
    ColorStateList.valueOf(getColorFromAttributes(themeAttrResId))

@Dimension
fun Context.getDimensionFromAttributes(@AttrRes themeAttrResId: Int): Float {
    val typedValue = TypedValue()
    theme.resolveAttribute(themeAttrResId, typedValue, true)
    return typedValue.getDimension(resources.displayMetrics)
}
