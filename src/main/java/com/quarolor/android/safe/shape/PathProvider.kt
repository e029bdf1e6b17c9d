/*
 * Fills a caller-supplied Path with a shape fitted to given bounds.
 */
package com.quarolor.android.safe.shape

import android.graphics.Path
import android.graphics.RectF

fun interface PathProvider {
    fun getPath(path: Path, rectF: RectF)
}
