/*
 * Source-retained IntDef that limits annotated ints to the three image size constants 1 to 3. Lint
 * can check it, but it is gone at runtime.
 */
package com.quarolor.android.safe.card

import androidx.annotation.IntDef

/**
 * Sizes to set an image's size.
 */
@Target(AnnotationTarget.FIELD, AnnotationTarget.FUNCTION, AnnotationTarget.VALUE_PARAMETER, AnnotationTarget.LOCAL_VARIABLE)
@Retention(AnnotationRetention.SOURCE)
@IntDef(value = [ImageSize.S32x32, ImageSize.FullBleed72x72, ImageSize.InnerPadding80x80])
annotation class ImageSize {
    companion object {
        const val S32x32 = 1
        const val FullBleed72x72 = 2
        const val InnerPadding80x80 = 3
    }
}
