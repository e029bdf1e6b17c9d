/*
 * Tracks the Surface of a SurfaceView by registering a holder callback at construction. It
 * forwards surface creation and destruction to the optional lambdas. The surface is cached on
 * create and change and cleared on destroy, so isSurfaceInitialized reflects whether the view
 * currently has a surface.
 */
package com.quarolor.android.safe.video

import android.view.Surface
import android.view.SurfaceHolder.Callback
import android.view.SurfaceView
import android.view.View

class SurfaceViewSurfaceHolder(
    private val surfaceView: SurfaceView
) : SurfaceHolder {

  override fun release() {
    surfaceListener?.let {
      surfaceView.holder.removeCallback(it)
    }

    onSurfaceAvailable = null
  }

  override val view: View
    get() = surfaceView

  override var onSurfaceAvailable: ((Surface) -> Unit)? = null

  override var onSurfaceDestroyed: (() -> Unit)? = null

  override val surface: Surface?
    get() = mySurface

  override fun isSurfaceInitialized(): Boolean = surface != null
  private var mySurface: Surface? = null

  private var surfaceListener: Callback? = null

  private fun createSurfaceListener(): Callback {
    return object : Callback {
      override fun surfaceChanged(holder: android.view.SurfaceHolder, format: Int, width: Int, height: Int) {
        // Refreshes the cached reference on every format or size change; onSurfaceAvailable is not
        // called here.
        mySurface = holder.surface
      }

      override fun surfaceDestroyed(holder: android.view.SurfaceHolder) {
        mySurface = null

        onSurfaceDestroyed?.invoke()
      }

      override fun surfaceCreated(holder: android.view.SurfaceHolder) {
        mySurface = holder.surface

        onSurfaceAvailable?.invoke(holder.surface)
      }
    }
  }

  /**
   * The callback is registered here, so onSurfaceAvailable must be assigned before the surface is
   * created or that notification is missed.
   */
  init {
    surfaceListener = createSurfaceListener()

    surfaceView.holder.addCallback(surfaceListener)
  }
}
