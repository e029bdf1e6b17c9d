/*
 * Bottom sheet dialog that wraps whatever content view it is given in an ActionSheetBackground
 * before installing it, so every sheet gets the same rounded, shadowed frame.
 */
package com.quarolor.android.safe.actionsheet

import android.content.Context
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.annotation.StyleRes
import com.google.android.material.bottomsheet.BottomSheetDialog

internal class ActionSheetDialog(context: Context, @StyleRes theme: Int) : BottomSheetDialog(context, theme) {

    override fun setContentView(view: View) {
        /**
         * Attach the provided view chain into the [ActionSheetBackground] frame layout for base
         * foundational sheet styling.
         */
        val bg = ActionSheetBackground(context)
        bg.addView(view)
        super.setContentView(
            bg,
            FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT).apply {
                // Centering matters when ActionSheetBackground caps its width below the parent's.
                gravity = Gravity.CENTER_HORIZONTAL
            }
        )
    }

    /**
     * The caller's params apply to the view inside the background; the background itself always
     * gets full width, wrapped height and horizontal centering.
     */
    override fun setContentView(view: View, params: ViewGroup.LayoutParams?) {
        val bg = ActionSheetBackground(context)
        bg.addView(view, params)
        super.setContentView(
            bg,
            FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT).apply {
                gravity = Gravity.CENTER_HORIZONTAL
            }
        )
    }
}
