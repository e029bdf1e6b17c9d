/*
 * Helpers for the button views: they keep a TextView's gravity at start-and-centered while its
 * text is ellipsized, read color attributes from a context theme, and turn dp values into pixels.
 */
package com.quarolor.android.safe.button

import android.content.Context
import android.content.res.ColorStateList
import android.content.res.Resources
import android.util.TypedValue
import android.view.Gravity
import android.widget.TextView

import androidx.annotation.AttrRes
import androidx.core.view.GravityCompat

import com.quarolor.safe.core.utils.isEllipsized

import kotlin.math.roundToInt

fun TextView.fixGravity(originalGravity: Int?, setGravity: (Int) -> Unit) {
    if (isInEditMode) return

    updateGravity(originalGravity, setGravity)
}

private fun TextView.updateGravity(originalGravity: Int?, setGravity: (Int) -> Unit) {
    // When the text is ellipsized, the text is pinned to start and centered vertically; otherwise
    // the caller's recorded gravity comes back, and nothing happens if none was recorded.
    val gravity = if (isEllipsized) Gravity.START or GravityCompat.START or Gravity.CENTER_VERTICAL else originalGravity ?: return
    // Skips the callback when the gravity already matches, so repeated calls from setText or
    // onLayout change nothing.
    if (gravity != getGravity())
        setGravity(gravity)
}

/**
 * Resolves references, so an attribute that points to a color resource still yields the final
 * color in outValue.data.
 */
fun Context.getColorFromAttributes(@AttrRes resId: Int): Int {
    val outValue = TypedValue()
    theme.resolveAttribute(resId, outValue, true)
    return outValue.data
}

fun Context.getColorListFromAttrs(@AttrRes resId: Int): ColorStateList =
    ColorStateList.valueOf(getColorFromAttributes(resId))

/**
 * Uses the system display density, so at density 2.75 a value of 16 becomes 44.0 and rounds to 44
 * pixels.
 */
fun Int.getToPx() = (this * Resources.getSystem().displayMetrics.density).roundToInt()
