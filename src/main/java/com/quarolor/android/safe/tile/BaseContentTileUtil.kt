@file:JvmName("BaseContentTileKt")

package com.quarolor.android.safe.tile

import android.graphics.drawable.Drawable

/**
 * Copies a [Drawable] so we can mutate it without affecting the original source resource
 *
 * @see Drawable.mutate
 */
internal fun Drawable.copy(): Drawable? {
    // Returns null when the drawable has no constant state.
    return constantState?.newDrawable()?.mutate()
}
