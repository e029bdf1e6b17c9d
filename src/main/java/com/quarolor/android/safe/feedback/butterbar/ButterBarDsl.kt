/*
 * With @DslMarker, a lambda nested inside a receiver carrying this annotation cannot implicitly
 * call an outer receiver that carries the same annotation.
 */
package com.quarolor.android.safe.feedback.butterbar

@DslMarker
annotation class ButterBarDsl
