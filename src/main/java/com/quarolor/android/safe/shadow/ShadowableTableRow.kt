/*
 * Makes a TableRow whose drawChild lets ShadowDecoration draw first on the canvas and then draws
 * the child, rethrowing any failure as a SafeThrowable.
 */
package com.quarolor.android.safe.shadow

import android.content.Context
import android.graphics.Canvas
import android.util.AttributeSet
import android.view.View
import android.widget.TableRow
import com.quarolor.android.safe.shadow.exception.SafeThrowable
import com.quarolor.safe.report.crash.CrashReportUtil

open class ShadowableTableRow @JvmOverloads  constructor(
    context: Context,
    attrs: AttributeSet? = null
) : TableRow(context, attrs) {

    private val helper = ShadowDecoration()

    override fun drawChild(
        canvas: Canvas,
        child: View,
        drawingTime: Long
    ): Boolean {
        try {
            // drawShadow runs before super.drawChild; reversing the order would paint its output
            // over the child instead of under it.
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
