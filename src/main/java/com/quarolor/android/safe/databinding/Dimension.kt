/*
 * Supplies a pixel size either as a raw Int or as a dimension resource. Val is returned as is,
 * while Res is converted to whole pixels.
 */
package com.quarolor.android.safe.databinding

import android.content.Context
import androidx.annotation.DimenRes

sealed class Dimension {
    data class Val(val dimen: Int) : Dimension()
    data class Res(@DimenRes val dimenId: Int) : Dimension()

    /**
     * getDimensionPixelSize rounds the scaled value, so 10.4px becomes 10.
     */
    fun getDimension(context: Context): Int {
        return when (this) {
            is Val -> dimen
            is Res -> context.resources.getDimensionPixelSize(dimenId)
        }
    }
}
