/*
 * Runs block and rethrows anything it throws as a SafeThrowable that carries message and keeps the
 * original as its cause.
 */
package com.quarolor.android.safe.feedback

import com.quarolor.android.safe.shadow.exception.SafeThrowable

internal fun trackCrash(
    message: String,
    block: () -> Unit,
) {
    try {
        block.invoke()
    } catch (throwable: Throwable) {
        throw SafeThrowable(
            message = message,
            cause = throwable,
        )
    }
}
