/*
 * An AppBarLayout that draws each child's shadow before the child itself, so the child covers it;
 * any failure is wrapped by trackCrash.
 */
package com.quarolor.android.safe.shadow

import android.content.Context
import android.graphics.Canvas
import android.util.AttributeSet
import android.view.View
import com.google.android.material.appbar.AppBarLayout

open class ShadowableAppBarLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : AppBarLayout(context, attrs) {

    private val helper = ShadowDecoration()

    override fun drawChild(canvas: Canvas, child: View, drawingTime: Long): Boolean {
        return child.trackCrash {
            // Here this is the child, the receiver of trackCrash.
            helper.drawShadow(canvas, this)
            super.drawChild(canvas, child, drawingTime)
        }
    }
}
