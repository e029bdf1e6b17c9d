/*
 * Keeps a banner from covering the end of a sibling scrolling view in a CoordinatorLayout. Any
 * ScrollingView sibling is declared a dependency. After the default layout, the first dependency's
 * content receives enough bottom padding for the banner's height plus twice the side margin.
 */
package com.quarolor.android.safe.feedback.banner

import android.util.Log
import android.view.View
import android.view.ViewGroup
import androidx.core.view.ScrollingView
import androidx.core.view.children
import androidx.core.view.get
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.RecyclerView
import com.quarolor.android.safe.container.SafeScrollView
import com.quarolor.android.safe.feedback.R

internal class BannerBehavior : CoordinatorLayout.Behavior<Banner>() {

    override fun layoutDependsOn(
        parent: CoordinatorLayout,
        child: Banner,
        dependency: View
    ): Boolean {
        // Declaring the dependency makes CoordinatorLayout lay out the scrolling view before the
        // banner.
        return if (dependency is ScrollingView) true else super.layoutDependsOn(parent, child, dependency)
    }

    override fun onLayoutChild(
        parent: CoordinatorLayout,
        child: Banner,
        layoutDirection: Int
    ): Boolean {
        // Uses the standard placement, and returning true tells CoordinatorLayout the child has
        // been laid out.
        parent.onLayoutChild(child, layoutDirection)

        // Only the first dependency is used. Without one, the banner keeps its default layout.
        val dependency = parent.getDependencies(child).firstOrNull() ?: run {
            Log.w(TAG, "Scrolling view not found.")
            return true
        }

        // Chooses which view gets padded: for a SafeScrollView, the first child of its first
        // NestedScrollView; a RecyclerView itself, with clipToPadding off so items scroll into the
        // padding; for another ScrollingView group, its first child.
        val scrollingView = when (dependency) {
            is SafeScrollView -> dependency.children.filterIsInstance<NestedScrollView>().firstOrNull()?.get(0)
            is RecyclerView -> dependency.apply { clipToPadding = false }
            is ScrollingView -> (dependency as? ViewGroup)?.get(0)
            else -> null
        } ?: return true

        // For example, a 8px side margin and a 56px banner require at least 72px of bottom
        // padding. Padding is only ever raised, never lowered.
        val minPadding = 2 * child.resources.getDimensionPixelSize(R.dimen.safe_feedback_banner_side_margin)
        if (scrollingView.paddingBottom < child.measuredHeight + minPadding) {
            scrollingView.setPadding(
                scrollingView.paddingLeft,
                scrollingView.paddingTop,
                scrollingView.paddingRight,
                child.measuredHeight + minPadding,
            )
        }

        return true
    }

    private companion object {

        private const val TAG = "BannerBehavior"
    }
}
