/*
 * Turns optional lambdas into an Animator.AnimatorListener and attaches one to a
 * ViewPropertyAnimator. The listener records whether the current run was cancelled, so the end
 * callback can tell a cancelled end from a normal one.
 */
package com.quarolor.android.safe.video

import android.animation.Animator
import android.view.ViewPropertyAnimator

internal fun animatorListener(
    onAnimationStart: (() -> Unit)? = null,
    onAnimationEnd: ((isCancel: Boolean) -> Unit)? = null,
    onAnimationRepeat: (() -> Unit)? = null,
    onAnimationCancel: (() -> Unit)? = null
): Animator.AnimatorListener {
  return object : Animator.AnimatorListener {
    override fun onAnimationRepeat(animation: Animator) {
      onAnimationRepeat?.invoke()
    }

    override fun onAnimationEnd(animation: Animator) {
      onAnimationEnd?.invoke(isCancelled)
    }

    override fun onAnimationCancel(animation: Animator) {
      // Android calls onAnimationCancel before onAnimationEnd, so the flag is already set when the
      // end callback reads it.
      isCancelled = true
      onAnimationCancel?.invoke()
    }

    override fun onAnimationStart(animation: Animator) {
      // Reset on each start, so a listener reused after a cancelled run reports false for a normal
      // end.
      isCancelled = false
      onAnimationStart?.invoke()
    }

    private var isCancelled: Boolean = false
  }
}

/**
 * Replaces any listener previously set on this animator.
 */
internal inline fun ViewPropertyAnimator.withListener(
    noinline onAnimationStart: (() -> Unit)? = null,
    noinline onAnimationEnd: ((isCancelled: Boolean) -> Unit)? = null,
    noinline onAnimationRepeat: (() -> Unit)? = null,
    noinline onAnimationCancel: (() -> Unit)? = null
): ViewPropertyAnimator = setListener(animatorListener(
    onAnimationStart, onAnimationEnd, onAnimationRepeat, onAnimationCancel
))
