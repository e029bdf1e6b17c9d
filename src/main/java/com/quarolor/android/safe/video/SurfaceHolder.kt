package com.quarolor.android.safe.video

import android.view.Surface
import android.view.View

/**
 * Holds a [Surface] provided by a view and notifies about its availability.
 */
interface SurfaceHolder {
  fun release()

  val view: View

  /**
   * Receives the surface as soon as the backing view creates one.
   */
  var onSurfaceAvailable: ((Surface) -> Unit)?

  var onSurfaceDestroyed: (() -> Unit)?

  val surface: Surface?

  fun isSurfaceInitialized(): Boolean
}
