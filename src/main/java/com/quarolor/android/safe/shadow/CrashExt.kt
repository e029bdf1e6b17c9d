/*
 * Runs a block on a view and rethrows any failure as SafeThrowable carrying CrashReportUtil screen
 * info, passing existing SafeThrowables through unwrapped.
 */
package com.quarolor.android.safe.shadow

import android.view.View
import com.quarolor.android.safe.shadow.exception.SafeThrowable
import com.quarolor.safe.report.crash.CrashReportUtil

@Throws(SafeThrowable::class)
internal inline fun <T : View, R> T.trackCrash(block: T.() -> R): R {
    try {
        return this.block()
    } catch (e: Throwable) {
        if (e is SafeThrowable) {
            throw e
        } else {
            throw SafeThrowable(CrashReportUtil.getScreenInfo(context), e)
        }
    }
}
