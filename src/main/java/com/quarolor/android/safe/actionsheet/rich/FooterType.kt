/*
 * Integer codes for footer kinds; the IntDef lets lint reject other ints wherever this annotation
 * is applied, and source retention keeps it out of compiled classes.
 */
package com.quarolor.android.safe.actionsheet.rich

import androidx.annotation.IntDef

@IntDef(
    FooterType.NONE,
    FooterType.STICKY_BTN_MODULE,
    FooterType.VERTICAL_BTN_MODULE
)
@Retention(AnnotationRetention.SOURCE)
@Target(
    AnnotationTarget.FIELD,
    AnnotationTarget.FUNCTION,
    AnnotationTarget.VALUE_PARAMETER,
    AnnotationTarget.LOCAL_VARIABLE
)
internal annotation class FooterType {
    companion object {
        const val NONE = 0
        const val STICKY_BTN_MODULE = 1
        const val VERTICAL_BTN_MODULE = 2
    }
}
