/*
 * Runs a block and rethrows any Throwable as SafeThrowable, with the given message and the
 * original error as its cause.
 */
package com.quarolor.android.safe.actionsheet

import com.quarolor.android.safe.shadow.exception.SafeThrowable

@Throws(SafeThrowable::class)
internal inline fun trackCrash(message: String, block: () -> Unit) {
    try {
        block()
    } catch (ex: Throwable) {
        throw SafeThrowable(message, cause = ex)
    }
}
