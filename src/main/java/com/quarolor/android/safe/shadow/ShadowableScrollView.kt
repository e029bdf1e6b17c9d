/*
 * Applies the same pattern to a ScrollView: each child draw first calls
 * ShadowDecoration.drawShadow on the canvas, so its output lies under the child, then the default
 * drawChild, and any Throwable is rethrown as a SafeThrowable.
 */
package com.quarolor.android.safe.shadow

import android.content.Context
import android.graphics.Canvas
import android.util.AttributeSet
import android.view.View
import android.widget.ScrollView
import com.quarolor.android.safe.shadow.exception.SafeThrowable
import com.quarolor.safe.report.crash.CrashReportUtil

open class ShadowableScrollView @JvmOverloads  constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ScrollView(context, attrs, defStyleAttr) {

    private val helper = ShadowDecoration()

    override fun drawChild(
        canvas: Canvas,
        child: View,
        drawingTime: Long
    ): Boolean {
        // Catching Throwable also covers Errors, so they too reach the caller wrapped with
        // CrashReportUtil screen info.
        try {
            helper.drawShadow(canvas, child)
            return super.drawChild(canvas, child, drawingTime)
        } catch (t: Throwable) {
            if (t is SafeThrowable) {
                throw t
            } else {
                throw SafeThrowable(CrashReportUtil.getScreenInfo(context), t)
            }
        }
    }
}
