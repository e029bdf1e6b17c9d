/*
 * Declares alpha bounds, timing values, a time placeholder text and one decelerating interpolator
 * shared within the module.
 */
package com.quarolor.android.safe.video

import android.view.animation.DecelerateInterpolator

private const val MIN_ALPHA = 0.0f
private const val MAX_ALPHA = 1.0f
private const val ANIMATION_DURATION = 300L
private const val PROGRESS_REFRESH_INTERVAL = 50L
private const val CONTROLS_HIDING_TIMEOUT = 5000L
private const val TIME_INFO_STUB = "--:--"

internal val ANIMATION_INTERPOLATOR = DecelerateInterpolator(1.5f)
