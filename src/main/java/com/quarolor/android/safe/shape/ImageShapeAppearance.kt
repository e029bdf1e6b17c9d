/*
 * Theme-level shape choices: a plain rectangle, a full circle, or corners sized by level.
 */
package com.quarolor.android.safe.shape

sealed class ImageShapeAppearance {
    data class Rounded(val corner: Int = 2) : ImageShapeAppearance()
    object Round : ImageShapeAppearance()
    object Rectangle : ImageShapeAppearance()
}
