/*
 * Measures a bottom button module and its scrolling view inside a CoordinatorLayout, based on
 * whether the soft keyboard (IME) is showing. When the keyboard is hidden, the scrolling view is
 * capped above the button. When the keyboard is shown, the button slides down out of view and the
 * scrolling view may use the full height.
 */
package com.quarolor.android.safe.button.module.behavior

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup

import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat

import com.quarolor.android.safe.button.module.ButtonModule

internal class BottomAnchoredModuleBehavior<T> : ButtonModuleBehavior<T> where T : ViewGroup, T : ButtonModule {

    constructor() : super()
    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs)

    override fun onMeasureChild(
        parent: CoordinatorLayout,
        child: T,
        parentWidthMeasureSpec: Int,
        widthUsed: Int,
        parentHeightMeasureSpec: Int,
        heightUsed: Int
    ): Boolean {
        parent.onMeasureChild(child, parentWidthMeasureSpec, widthUsed, parentHeightMeasureSpec, heightUsed)

        // Null root insets count as keyboard hidden, because only an exact true passes the check.
        val isImeVisible = ViewCompat.getRootWindowInsets(parent)?.isVisible(WindowInsetsCompat.Type.ime()) == true
        // Unlike the base class, a missing scrolling view is tolerated, and only the module is
        // measured.
        val scrollingView = parent.getDependencies(child).firstOrNull() ?: return true

        parent.onMeasureChild(
            scrollingView, parentWidthMeasureSpec, widthUsed,
            View.MeasureSpec.makeMeasureSpec(
                if (isImeVisible) View.MeasureSpec.getSize(parentHeightMeasureSpec)
                else View.MeasureSpec.getSize(parentHeightMeasureSpec) - child.measuredHeight,
                View.MeasureSpec.AT_MOST
            ),
            heightUsed
        )

        return true
    }

    override fun onDependentViewChanged(parent: CoordinatorLayout, child: T, dependency: View): Boolean {
        val isImeVisible = ViewCompat.getRootWindowInsets(parent)?.isVisible(WindowInsetsCompat.Type.ime()) == true
        // Shifting the button down by its own height moves it fully below its laid-out position
        // while the keyboard is up.
        child.translationY = if (isImeVisible) {
            child.height.toFloat()
        } else {
            0f
        }

        return true
    }
}
