/*
 * Slides a Banner up from the bottom of a CoordinatorLayout or FrameLayout and slides it back out.
 * showIn passes to showInInternal, which first dismisses any banners already in the parent and
 * adds the new one through showBanner only once that slide-out has finished. showBanner saves the
 * bottom padding of the parent's scrolling content in the file-level contentPadding. After dismiss
 * removes a banner from a CoordinatorLayout, it writes that value back. Both slides animate
 * translationY with an Int ValueAnimator between 0 and the banner's height plus its bottom margin.
 */
package com.quarolor.android.safe.feedback.banner

import android.animation.Animator
import android.animation.ValueAnimator
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.widget.FrameLayout
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.animation.doOnEnd
import androidx.core.view.ScrollingView
import androidx.core.view.children
import androidx.core.view.get
import androidx.core.view.updatePadding
import androidx.core.widget.NestedScrollView
import androidx.interpolator.view.animation.FastOutSlowInInterpolator
import androidx.recyclerview.widget.RecyclerView
import com.quarolor.android.safe.container.SafeScrollView
import com.quarolor.android.safe.feedback.R

/**
 * Used for both the slide-in and the slide-out.
 */
private const val SLIDE_ANIMATION_DURATION_MS = 250L

// Bottom padding of the scrolling content captured when a banner is shown, restored on dismiss.
private var contentPadding: Int = 0

/**
 * Dismisses the [Banner] from its parent view, sliding it out towards the bottom of the screen.
 *
 * @param onAnimationEnd callback after end of dismiss animation
 */
fun Banner.dismiss(onAnimationEnd: () -> Unit = {}) {
    val animator = ValueAnimator().apply {
        // Ends at translationYBottom, so a height of 120 px and a bottom margin of 16 px push the
        // banner 136 px down, fully below its laid-out position.
        setIntValues(0, translationYBottom())
        interpolator = FastOutSlowInInterpolator()
        duration = SLIDE_ANIMATION_DURATION_MS
        // The value is an Int because setIntValues was used, and a failed cast falls back to 0.
        addUpdateListener { valueAnimator ->
            this@dismiss.translationY = (valueAnimator.animatedValue as? Int)?.toFloat() ?: 0f
        }
    }

    animator.addListener(object : Animator.AnimatorListener {
        override fun onAnimationStart(animation: Animator) {}

        // The banner is removed only after the slide-out, so it stays visible during the
        // animation.
        override fun onAnimationEnd(animation: Animator) {
            (parent as? ViewGroup)?.let {
                it.removeView(this@dismiss)
                if (it is CoordinatorLayout) {
                    it.findScrollingContent()?.apply {
                        updatePadding(bottom = contentPadding)
                    }
                }
            }
            // This runs even when the banner has no ViewGroup parent, because showInInternal
            // chains the next showBanner through this callback.
            onAnimationEnd.invoke()
        }

        override fun onAnimationCancel(animation: Animator) {}

        override fun onAnimationRepeat(animation: Animator) {}
    })

    animator.start()
}

/**
 * Looks at the first child that is a SafeScrollView or a ScrollingView. For a SafeScrollView it
 * returns the first child of that view's first NestedScrollView, for a RecyclerView the view
 * itself, and for any other ScrollingView its first child.
 */
private fun ViewGroup.findScrollingContent(): View? = children.firstOrNull { it is SafeScrollView || it is ScrollingView }?.run {
    when (this) {
        is SafeScrollView -> children.filterIsInstance<NestedScrollView>().firstOrNull()?.get(0)
        is RecyclerView -> this
        is ScrollingView -> (this as? ViewGroup)?.get(0)
        else -> null
    }
}

/**
 * This is the distance that puts the banner just out of view below the parent's bottom edge.
 */
private fun Banner.translationYBottom() = height + ((layoutParams as? ViewGroup.MarginLayoutParams)?.bottomMargin ?: 0)

/**
 * Shows banner [Banner] from bottom inside the [CoordinatorLayout]
 * @param coordinator that will contains banner
 * @param onAnimationEnd callback after end of show animation
 */
fun Banner.showIn(coordinator: CoordinatorLayout, onAnimationEnd: () -> Unit = {}) = showInInternal(coordinator, onAnimationEnd)

/**
 * Shows banner [Banner] from bottom inside the [FrameLayout]
 *
 * @param frameLayout that will contains banner
 * @param onAnimationEnd callback after end of show animation
 */
fun Banner.showIn(frameLayout: FrameLayout, onAnimationEnd: () -> Unit = {}) = showInInternal(frameLayout, onAnimationEnd)

private fun Banner.showInInternal(viewGroup: ViewGroup, onAnimationEnd: () -> Unit) {
    val indexView = viewGroup.children.filterIsInstance<Banner>().toList()
    val backStackSize = indexView.count()

    when {
        // With no banner present, the new one is added at once.
        backStackSize == 0 -> showBanner(viewGroup, onAnimationEnd)
        backStackSize == 1 -> indexView.first().dismiss { showBanner(viewGroup, onAnimationEnd) }
        backStackSize > 1 -> {
            // With several banners, all but the last are removed without animation, and only the
            // last slides out before the new one appears.
            indexView.take(backStackSize - 1).forEach { viewGroup.removeView(it) }
            indexView.last().dismiss { showBanner(viewGroup, onAnimationEnd) }
        }
    }
}

private fun Banner.showBanner(viewGroup: ViewGroup, onAnimationEnd: () -> Unit) {
    // The banner is hidden until post runs, so it is not drawn at offset 0 before it is moved
    // below the edge.
    visibility = View.INVISIBLE
    val scrollingContent = viewGroup.findScrollingContent()
    // The padding is read before the banner is added.
    contentPadding = scrollingContent?.paddingBottom ?: 0
    viewGroup.addView(
        this,
        (when (viewGroup) {
            is CoordinatorLayout ->
                CoordinatorLayout.LayoutParams(MATCH_PARENT, WRAP_CONTENT).apply {
                    gravity = Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL
                }
            else -> {
                FrameLayout.LayoutParams(MATCH_PARENT, WRAP_CONTENT).apply {
                    gravity = Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL
                }
            }
        }).apply {
            // The same dimension sets the left, right and bottom margins, while the top margin
            // keeps its existing value.
            resources.getDimensionPixelSize(R.dimen.safe_feedback_banner_side_margin).let { sideMargin ->
                setMargins(sideMargin, topMargin, sideMargin, sideMargin)
            }
        }
    )
    // Posting waits for layout, so height is measured by the time translationYBottom is read.
    post {
        translationY = translationYBottom().toFloat()
        visibility = View.VISIBLE
        ValueAnimator().apply {
            setIntValues(translationYBottom(), 0)
            interpolator = FastOutSlowInInterpolator()
            duration = SLIDE_ANIMATION_DURATION_MS
            addUpdateListener { valueAnimator ->
                this@showBanner.translationY = (valueAnimator.animatedValue as? Int)?.toFloat() ?: 0f
            }
            // The caller's callback runs only after the slide-in ends.
            doOnEnd {
                onAnimationEnd.invoke()
            }
        }.start()
    }
}
