package com.quarolor.android.safe.shadow

import android.content.Context
import android.graphics.Canvas
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import com.quarolor.android.safe.shadow.exception.SafeThrowable
import com.quarolor.safe.report.crash.CrashReportUtil

/**
 * Extend [LinearLayout] class and override [drawChild] to draw the child's shadow
 *
 * To add more basic shadow types, create a new Shadowable class with above method of doing
 */
open class ShadowableLinearLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    /**
     * One helper per layout, shared by every child drawn here.
     */
    private val helper = ShadowDecoration()

    override fun drawChild(
        canvas: Canvas,
        child: View,
        drawingTime: Long
    ): Boolean {
        try {
            // The shadow goes onto the canvas first so the child covers it; swapping these lines
            // would paint it over the child.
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
