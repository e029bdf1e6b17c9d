/*
 * Converts between pixels and dp using the system display density, not the density of any given
 * context.
 */
package com.quarolor.safe.core.utils

import android.content.res.Resources
import kotlin.math.roundToInt

/**
 * At density 2.0, 15.toDp is 7.5, which rounds to 8.
 */
val Int.toDp: Int
    get() = (this / Resources.getSystem().displayMetrics.density).roundToInt()

val Int.toPx: Int
    get() = (this * Resources.getSystem().displayMetrics.density).roundToInt()

val Float.toDp: Float
    get() = this / Resources.getSystem().displayMetrics.density

val Float.toPx: Float
    get() = this * Resources.getSystem().displayMetrics.density
