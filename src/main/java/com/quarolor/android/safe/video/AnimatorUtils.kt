package com.quarolor.android.safe.video

import android.animation.Animator
import android.view.ViewPropertyAnimator
import sj.a_2

/**
 * Any callback left null is skipped.
 */
internal fun animatorListener(
    onAnimationStart: a_2? = null,
    onAnimationEnd: ((isCancel: Boolean) -> Unit)? = null,
    onAnimationRepeat: a_2? = null,
    onAnimationCancel: a_2? = null
): Animator.AnimatorListener {
  return object : Animator.AnimatorListener {
    override fun onAnimationRepeat(animation: Animator) {
      onAnimationRepeat?.invoke()
    }

    override fun onAnimationEnd(animation: Animator) {
      // Reports whether a cancel happened since the last start; onAnimationEnd also runs after a
      // cancel.
      onAnimationEnd?.invoke(isCancelled)
    }

    override fun onAnimationCancel(animation: Animator) {
      isCancelled = true
      onAnimationCancel?.invoke()
    }

    override fun onAnimationStart(animation: Animator) {
      // Reset on each start so a reused listener does not report an earlier cancel.
      isCancelled = false
      onAnimationStart?.invoke()
    }

    private var isCancelled: Boolean = false
  }
}

internal inline fun ViewPropertyAnimator.withListener(
    noinline onAnimationStart: a_2? = null,
    noinline onAnimationEnd: ((isCancelled: Boolean) -> Unit)? = null,
    noinline onAnimationRepeat: a_2? = null,
    noinline onAnimationCancel: a_2? = null
): ViewPropertyAnimator = setListener(animatorListener(
    onAnimationStart, onAnimationEnd, onAnimationRepeat, onAnimationCancel
))
