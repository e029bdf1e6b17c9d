/*
 * Makes a TableLayout that draws each child after ShadowDecoration.drawShadow has painted on the
 * same canvas, and turns any failure while drawing into a SafeThrowable.
 */
package com.quarolor.android.safe.shadow

import android.content.Context
import android.graphics.Canvas
import android.util.AttributeSet
import android.view.View
import android.widget.TableLayout
import com.quarolor.android.safe.shadow.exception.SafeThrowable
import com.quarolor.safe.report.crash.CrashReportUtil

open class ShadowableTableLayout @JvmOverloads  constructor(
    context: Context,
    attrs: AttributeSet? = null
) : TableLayout(context, attrs) {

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
            if (t is SafeThrowable) {
                throw t
            } else {
                throw SafeThrowable(CrashReportUtil.getScreenInfo(context), t)
            }
        }
    }
}
