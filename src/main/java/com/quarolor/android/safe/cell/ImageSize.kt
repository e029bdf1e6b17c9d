/*
 * A source-retained int annotation that restricts annotated fields, functions, parameters and
 * locals to SMALL or MEDIUM.
 */
package com.quarolor.android.safe.cell

import androidx.annotation.IntDef

@IntDef(ImageSize.SMALL, ImageSize.MEDIUM)
@Retention(AnnotationRetention.SOURCE)
@Target(
    AnnotationTarget.FIELD,
    AnnotationTarget.FUNCTION,
    AnnotationTarget.VALUE_PARAMETER,
    AnnotationTarget.LOCAL_VARIABLE
)
annotation class ImageSize {

    companion object {

        const val SMALL: Int = -1

        const val MEDIUM: Int = 3
    }
}
