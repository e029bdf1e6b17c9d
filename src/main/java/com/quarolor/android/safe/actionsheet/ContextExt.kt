/*
 * Resolves a theme attribute to a color int, or wraps that color in a single-color ColorStateList.
 */
package com.quarolor.android.safe.actionsheet

import android.content.Context
import android.content.res.ColorStateList
import android.util.TypedValue

import androidx.annotation.AttrRes
import androidx.annotation.ColorInt

@ColorInt
internal fun Context.getColorFromAttrs(@AttrRes resId: Int): Int {
    val color = TypedValue()
    // Passing true follows resource references to the final value; if the attribute is absent,
    // data keeps the TypedValue default of 0.
    theme.resolveAttribute(resId, color, true)
    return color.data
}

internal fun Context.getColorListFromAttrs(@AttrRes resId: Int): ColorStateList =
    ColorStateList.valueOf(getColorFromAttrs(resId))
