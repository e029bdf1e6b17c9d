/*
 * Shows a TwizzlerLayout by adding it to a parent ViewGroup and hides it by removing it,
 * optionally sliding it in or out, and reports each change through OnShowListener. The `showing`
 * flag records the requested state, while isShowing also checks that the view is still a child of
 * the parent. If an animated dismiss arrives while the slide-in is still running, it is held back
 * and replayed once the slide-in completes. Detaching the view from its window forces an
 * immediate, non-animated dismiss.
 */
package com.quarolor.android.safe.feedback.twizzler

import android.view.View
import android.view.ViewGroup
import androidx.core.view.ViewCompat
import com.quarolor.android.safe.feedback.twizzler.parcelable.ActionClickListener

internal class TwizzlerImpl(
    private val parent: ViewGroup,
    listener: Twizzler.ActionClickListener?,
    config: Config,
    listenerParcelable: ActionClickListener? = null
) {

    internal interface OnShowListener {
        fun onShown()
        fun onHidden()
    }

    private val twizzlerView: TwizzlerLayout = TwizzlerLayout(parent.context)
    private var showing: Boolean = false
    /**
     * Set only when an animated dismiss arrives during the slide-in; the slide-in completion
     * callback in show() clears it and then performs the dismiss.
     */
    private var dismissAfterInAnimationEnd: Boolean = false

    private val onAttachStateChangeListener: View.OnAttachStateChangeListener =
        object : View.OnAttachStateChangeListener {
            override fun onViewAttachedToWindow(v: View) {
            }

            override fun onViewDetachedFromWindow(v: View) {
                // With `showing` still true, this removes the view at once; no animation is
                // attempted on a detached view.
                dismiss(false)
            }
        }

    var onShowListener: OnShowListener? = null

    /**
     * False when `showing` is true but the view has been removed from the parent by other code.
     */
    val isShowing: Boolean
        get() = showing && containsInParent(twizzlerView, parent)

    init {
        twizzlerView.setConfig(config)
        twizzlerView.setActionClickListener(listener)
        // Each overload replaces the click listener only when its argument is non-null, so a
        // non-null parcelable listener overrides `listener`; with both null no click handler is
        // set.
        twizzlerView.setActionClickListener(listenerParcelable)
        ViewCompat.setAccessibilityLiveRegion(twizzlerView, ViewCompat.ACCESSIBILITY_LIVE_REGION_POLITE)
        ViewCompat.setImportantForAccessibility(twizzlerView, ViewCompat.IMPORTANT_FOR_ACCESSIBILITY_YES)
    }

    private fun addTwizzlerToParent() {
        parent.addView(
            twizzlerView, ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
        )

        twizzlerView.addOnAttachStateChangeListener(onAttachStateChangeListener)
    }

    private fun containsInParent(view: View, parent: ViewGroup): Boolean {
        return parent.indexOfChild(view) >= 0
    }

    private fun removeTwizzlerFromParent() {
        // Unregistering before removeView keeps the detach callback from re-entering dismiss
        // during the removal.
        twizzlerView.removeOnAttachStateChangeListener(onAttachStateChangeListener)
        parent.removeView(twizzlerView)
        onShowListener?.onHidden()
    }

    fun dismiss(animated: Boolean) {
        // Still reports onHidden, so a caller waiting for the hidden callback gets it even when
        // nothing was shown.
        if (!showing) {
            onShowListener?.onHidden()
            return
        }

        // An animated dismiss is deferred until the slide-in ends; a non-animated one cancels the
        // slide-in and removes the view right away.
        if (twizzlerView.isInAnimating) {
            if (animated) {
                dismissAfterInAnimationEnd = true
                return
            } else {
                twizzlerView.cancelInOutAnimation()
            }
        }

        showing = false

        // When the parent is not attached to a window, the view is removed without animating.
        if (animated && parent.isAttachedToWindow()) {
            twizzlerView.animateViewInOut(
                false,
                ANIMATION_DURATION
            ) {
                // If show() ran again during the slide-out, `showing` is true again and the view
                // is kept.
                if (!showing) {
                    removeTwizzlerFromParent()
                }
            }
        } else {
            removeTwizzlerFromParent()
        }
    }

    fun show(animated: Boolean) {
        // A repeated show only repeats the onShown callback; the view is not added again and no
        // animation restarts.
        if (showing) {
            onShowListener?.onShown()
            return
        }

        showing = true

        // The view can still be a child here when a slide-out was interrupted by show(), so it is
        // reused instead of added twice.
        if (!containsInParent(twizzlerView, parent)) {
            addTwizzlerToParent()
        }

        twizzlerView.bringToFront()

        if (animated) {
            twizzlerView.animateViewInOut(
                true,
                ANIMATION_DURATION
            ) {
                onShowListener?.onShown()
                // Replays a dismiss that was requested while this slide-in was running.
                if (dismissAfterInAnimationEnd) {
                    dismissAfterInAnimationEnd = false
                    dismiss(true)
                }
            }
        } else {
            onShowListener?.onShown()
        }
    }

    companion object {
        private const val ANIMATION_DURATION = 300L
    }
}
