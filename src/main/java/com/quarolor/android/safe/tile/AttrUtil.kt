/*
 * Resolves a theme color attribute to a color int, or to a single-color ColorStateList.
 */
package com.quarolor.android.safe.tile

import android.content.Context
import android.content.res.ColorStateList
import android.content.res.Resources
import android.util.TypedValue

import androidx.annotation.AttrRes
import androidx.annotation.ColorInt

/**
 * Resolves the color value of the given theme attribute
 */
@ColorInt
fun Context.getColorFromAttributes(@AttrRes resId: Int): Int {
    val color = TypedValue()
    val theme: Resources.Theme = this.theme
    // With resolveRefs set to true, references are followed to the final value. The Boolean result
    // is ignored, so an attribute that does not resolve returns data's default of 0.
    theme.resolveAttribute(resId, color, true)
    return color.data
}

fun Context.getColorListFromAttrs(@AttrRes resId: Int): ColorStateList {
    // valueOf returns the same color for every view state.
    return ColorStateList.valueOf(getColorFromAttributes(resId))
}
