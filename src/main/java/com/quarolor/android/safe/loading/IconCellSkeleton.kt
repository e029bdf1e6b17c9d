/*
 * Draws a placeholder row whose icon view, top row and bottom row pulse in alpha together, looping
 * forever. A loader calls start with a delay. The view cancels the loop when it leaves the window
 * and restarts it on return if it had been running.
 */
package com.quarolor.android.safe.loading

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import com.quarolor.android.safe.loading.databinding.SafeLoadingSkeletonIconCellBinding

internal class IconCellSkeleton @JvmOverloads constructor(
  context: Context,
  attrs: AttributeSet? = null,
) : ConstraintLayout(context, attrs), SkeletonLoaderItem {
  private val binding = SafeLoadingSkeletonIconCellBinding.inflate(LayoutInflater.from(context), this)
  private val animator = AnimatorSet().apply {
    playTogether(
      animator(binding.iconView),
      animator(binding.topRow),
      animator(binding.bottomRow),
    )
  }

  /**
   * Each animator steps alpha through ALPHA_VALUES, spaced evenly over ANIM_DURATION_MS, then
   * plays them backwards and repeats without end.
   */
  private fun animator(view: View): Animator =
    ObjectAnimator.ofFloat(view, ALPHA, *ALPHA_VALUES).apply {
      duration = SkeletonLoaderItem.ANIM_DURATION_MS
      repeatCount = ValueAnimator.INFINITE
      repeatMode = ValueAnimator.REVERSE
    }

  override fun start(delayMillis: Long) {
    animator.startDelay = delayMillis
    animator.start()
  }

  private var resumeOnAttach = false

  override fun onAttachedToWindow() {
    super.onAttachedToWindow()
    if (resumeOnAttach) {
      resumeOnAttach = false
      animator.start()
    }
  }

  override fun onDetachedFromWindow() {
    // This is recorded before cancel, because cancel clears isStarted. A restart on attach reuses
    // the last start delay.
    resumeOnAttach = animator.isStarted
    animator.cancel()
    super.onDetachedFromWindow()
  }
}
