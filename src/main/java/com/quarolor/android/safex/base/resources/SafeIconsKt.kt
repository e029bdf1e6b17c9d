/*
 * Icon side length; the spinner pivots at half of it, 12.
 */
package com.quarolor.android.safex.base.resources

internal const val IconDimension = 24f
