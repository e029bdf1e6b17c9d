package com.quarolor.android.safe.shadow.shape

import android.graphics.Path
import android.graphics.RectF

/**
 * Interface that provides a path of a shape.
 */
interface PathProvider {

    /**
     * Fills given path with a shape defined by provided rect.
     */
    fun getPath(path: Path, rectF: RectF)
}
