/*
 * Resolves theme attributes through this context's theme into a color value, a resource id, a
 * single-color state list or a drawable. Each lookup fills a fresh TypedValue with resolveRefs set
 * to true, so references are followed to the final value. It then reads either the value's data or
 * its resourceId. The state-list and drawable helpers build on the color and drawable-id helpers.
 */
package com.quarolor.android.safe

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.drawable.Drawable
import android.util.TypedValue

import androidx.annotation.AttrRes
import androidx.annotation.ColorInt
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.appcompat.content.res.AppCompatResources

@ColorInt
fun Context.getColorFromAttributes(@AttrRes resId: Int): Int {
    val typedValue = TypedValue()
    // The Boolean result of resolveAttribute is ignored, so an attribute missing from the theme
    // gives whatever the new TypedValue holds.
    theme.resolveAttribute(resId, typedValue, true)
    return typedValue.data
}

@ColorRes
fun Context.getColorResIdFromAttrs(@AttrRes resId: Int): Int {
    val typedValue = TypedValue()
    theme.resolveAttribute(resId, typedValue, true)
    return typedValue.resourceId
}

fun Context.getColorStateListFromAttrs(@AttrRes resId: Int): ColorStateList {
    // ColorStateList.valueOf gives every view state the same resolved color.
    return ColorStateList.valueOf(getColorFromAttributes(resId))
}

fun Context.getDrawableFromAttributes(@AttrRes resId: Int): Drawable? {
    // The id comes from the theme lookup below, so the drawable is whatever resource the attribute
    // points at in the current theme.
    return AppCompatResources.getDrawable(this, getDrawableResIdFromAttrs(resId))
}

@DrawableRes
fun Context.getDrawableResIdFromAttrs(@AttrRes resId: Int): Int {
    // @todo should be generic getResIdFromAttribute. Two different names for single logic is not needed
    val typedValue = TypedValue()
    theme.resolveAttribute(resId, typedValue, true)
    return typedValue.resourceId
}

fun Context.getResIdFromAttribute(@AttrRes attributeId: Int): Int {
    val resId = TypedValue()
    theme.resolveAttribute(attributeId, resId, true)
    return resId.resourceId
}
