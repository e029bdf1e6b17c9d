/*
 * Tints drawables with a single color, a theme attribute color or a color resource. Every variant
 * mutates the drawable first and returns it cast back to the caller's type.
 */
package com.quarolor.safe.core.utils

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.drawable.Drawable
import androidx.annotation.AttrRes
import androidx.annotation.CheckResult
import androidx.annotation.ColorInt
import androidx.annotation.ColorRes

@CheckResult
fun <T : Drawable> T.tint(@ColorInt color: Int): T {
    // mutate() keeps the tint from spreading to other drawables that share the same constant
    // state.
    val wrapped = mutate()
    wrapped.setTint(color)
    return wrapped as T
}

@CheckResult
fun <T : Drawable> T.tintAttr(context: Context, @AttrRes color: Int): T =
    tint(context.getColorListFromAttrs(color))

@CheckResult
fun <T : Drawable> T.tint(color: ColorStateList): T {
    val wrapped = mutate()
    wrapped.setTintList(color)
    return wrapped as T
}

@CheckResult
fun <T : Drawable> T.tint(context: Context, @ColorRes color: Int): T =
    tint(context.getColorStateListCompat(color))
