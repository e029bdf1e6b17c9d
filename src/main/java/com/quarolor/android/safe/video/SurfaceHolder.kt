package com.quarolor.android.safe.video

import android.view.Surface
import android.view.View
import sj.a_2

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

  var onSurfaceDestroyed: a_2?

  val surface: Surface?

  fun isSurfaceInitialized(): Boolean
}
