/*
 * CoordinatorLayout behavior that stacks a SafeToolbar above the first ScrollingView sibling. The
 * scrolling view is measured to the height left under the toolbar and then shifted down by the
 * toolbar's height. A layout without such a sibling makes measuring and layout throw.
 */
package com.quarolor.android.safe.toolbar

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.view.ScrollingView
import androidx.core.view.ViewCompat

class SafeToolbarBehavior
@JvmOverloads
constructor(context: Context? = null, attrs: AttributeSet? = null) :
    CoordinatorLayout.Behavior<SafeToolbar>(context, attrs) {
    override fun layoutDependsOn(
        parent: CoordinatorLayout,
        child: SafeToolbar,
        dependency: View,
    ): Boolean {
        // Any ScrollingView sibling counts, so CoordinatorLayout lays it out before the toolbar
        // and returns it from getDependencies.
        return dependency is ScrollingView
    }

    override fun onMeasureChild(
        parent: CoordinatorLayout,
        child: SafeToolbar,
        parentWidthMeasureSpec: Int,
        widthUsed: Int,
        parentHeightMeasureSpec: Int,
        heightUsed: Int,
    ): Boolean {
        parent.onMeasureChild(
            child,
            parentWidthMeasureSpec,
            widthUsed,
            parentHeightMeasureSpec,
            heightUsed,
        )
        // Exact height is the view's earlier measured height, or the parent's height if it has
        // none yet, minus the toolbar's height; for example, parent 2000 px, toolbar 150 px and an
        // unmeasured view give 1850 px.
        val scrollingView = getDependency(parent, child)
        parent.onMeasureChild(
            scrollingView,
            parentWidthMeasureSpec,
            widthUsed,
            View.MeasureSpec.makeMeasureSpec(
                if (scrollingView.measuredHeight == 0) {
                    View.MeasureSpec.getSize(parentHeightMeasureSpec)
                } else {
                    scrollingView.measuredHeight
                } - child.measuredHeight,
                View.MeasureSpec.EXACTLY,
            ),
            heightUsed,
        )
        // Returning true tells CoordinatorLayout that the child was measured here, so its default
        // measuring is skipped.
        return true
    }

    override fun onLayoutChild(
        parent: CoordinatorLayout,
        child: SafeToolbar,
        layoutDirection: Int,
    ): Boolean {
        parent.onLayoutChild(child, layoutDirection)
        // The scrolling view was already laid out at the top, so moving it down by the toolbar's
        // height puts it just below the toolbar.
        ViewCompat.offsetTopAndBottom(getDependency(parent, child), child.measuredHeight)
        return true
    }

    private fun getDependency(
        parent: CoordinatorLayout,
        child: SafeToolbar,
    ): View {
        // Only the first dependency is used.
        return parent.getDependencies(child).firstOrNull()
                ?: throw IllegalStateException("Scrolling view not found. SafeToolbar should be used in CoordinatorLayout together with ScrollingView.")
    }
}
