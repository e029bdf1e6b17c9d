/*
 * Base CoordinatorLayout behavior for button modules. It makes the module depend on any
 * ScrollingView sibling. On each measure pass it measures the module first, then re-measures the
 * first dependency to an exact height that leaves room for the module's measured height.
 */
package com.quarolor.android.safe.button.module.behavior

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup

import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.view.ScrollingView

import com.quarolor.android.safe.button.module.ButtonModule

/**
 * Common behavior for button modules.
 * Depends on the ScrollingView and measures it so that it leaves room for the button.
 */
internal abstract class ButtonModuleBehavior<T> : CoordinatorLayout.Behavior<T> where T : ViewGroup, T : ButtonModule {

    constructor() : super()
    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs)

    override fun layoutDependsOn(parent: CoordinatorLayout, child: T, dependency: View): Boolean {
        return if (dependency is ScrollingView) true
        else super.layoutDependsOn(parent, child, dependency)
    }

    override fun onMeasureChild(
        parent: CoordinatorLayout,
        child: T,
        parentWidthMeasureSpec: Int,
        widthUsed: Int,
        parentHeightMeasureSpec: Int,
        heightUsed: Int
    ): Boolean {
        // Measuring the module first yields child.measuredHeight, which the scrolling view's
        // height is derived from below.
        parent.onMeasureChild(child, parentWidthMeasureSpec, widthUsed, parentHeightMeasureSpec, heightUsed)

        // With no dependency this throws IllegalStateException instead of measuring.
        val scrollingView = parent.getDependencies(child).firstOrNull() ?: error("Scrolling view not found. Button module should be used in CoordinatorLayout together with ScrollingView.")
        // The cast throws if the scrolling view's layout params are not margin params.
        val scrollingViewLayoutParams = scrollingView.layoutParams as ViewGroup.MarginLayoutParams

        val scrollingContentHeight = if (scrollingView.measuredHeight == 0) {
            View.MeasureSpec.getSize(parentHeightMeasureSpec) // It means that scroll view is still not measured and we assume that its size will be equal to parent size
        } else {
            // Once the view is measured, its outer height adds back its vertical margins and the
            // parent's vertical padding.
            scrollingView.measuredHeight + scrollingViewLayoutParams.topMargin + scrollingViewLayoutParams.bottomMargin + parent.paddingTop + parent.paddingBottom
        }

        parent.onMeasureChild(
            scrollingView,
            parentWidthMeasureSpec,
            widthUsed,
            View.MeasureSpec.makeMeasureSpec(
                scrollingContentHeight - child.measuredHeight,
                View.MeasureSpec.EXACTLY
            ),
            heightUsed
        )

        // Returning true tells CoordinatorLayout that the module was measured here, so its default
        // measuring is skipped.
        return true
    }
}
