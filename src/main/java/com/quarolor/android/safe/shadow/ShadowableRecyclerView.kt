/*
 * Draws each RecyclerView child over a shadow: drawChild calls ShadowDecoration.drawShadow before
 * the default child drawing, and any failure in either step leaves as a SafeThrowable carrying
 * screen info from CrashReportUtil.
 */
package com.quarolor.android.safe.shadow

import android.content.Context
import android.graphics.Canvas
import android.util.AttributeSet
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.quarolor.android.safe.shadow.exception.SafeThrowable
import com.quarolor.safe.report.crash.CrashReportUtil

open class ShadowableRecyclerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : RecyclerView(context, attrs, defStyleAttr) {

    private val helper = ShadowDecoration()

    override fun drawChild(
        canvas: Canvas,
        child: View,
        drawingTime: Long
    ): Boolean {
        try {
            helper.drawShadow(canvas, child)
            return super.drawChild(canvas, child, drawingTime)
        } catch (t: Throwable) {
            // A SafeThrowable from a nested Shadowable view passes through unchanged, so it is not
            // wrapped twice.
            if (t is SafeThrowable) {
                throw t
            } else {
                throw SafeThrowable(CrashReportUtil.getScreenInfo(context), t)
            }
        }
    }
}
