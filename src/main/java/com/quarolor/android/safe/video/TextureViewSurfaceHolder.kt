/*
 * Wraps the TextureView's SurfaceTexture in a new Surface when it becomes available, hands that
 * Surface to onSurfaceAvailable and keeps it as the current surface. On texture destruction, and
 * on release, that Surface is released. Returning true from the destroy callback lets the
 * TextureView release the SurfaceTexture itself.
 */
package com.quarolor.android.safe.video

import android.graphics.SurfaceTexture
import android.view.Surface
import android.view.TextureView
import android.view.TextureView.SurfaceTextureListener
import android.view.View

class TextureViewSurfaceHolder(
    private val textureView: TextureView
) : SurfaceHolder {

  override fun release() {
    surface?.release()
    // Detaching the listener stops later texture events from creating new Surfaces.
    textureView.surfaceTextureListener = null
    onSurfaceAvailable = null
  }

  override val view: View
    get() = textureView

  override var onSurfaceAvailable: ((Surface) -> Unit)? = null

  override var onSurfaceDestroyed: (() -> Unit)? = null

  override var surface: Surface? = null
    private set

  override fun isSurfaceInitialized(): Boolean = surface != null

  private fun createSurfaceListener(): SurfaceTextureListener {
    return object : SurfaceTextureListener {
      override fun onSurfaceTextureSizeChanged(surfaceTexture: SurfaceTexture, width: Int, height: Int) {
      }

      override fun onSurfaceTextureUpdated(surfaceTexture: SurfaceTexture) {
      }

      override fun onSurfaceTextureDestroyed(surfaceTexture: SurfaceTexture): Boolean {
        surface?.release()

        surface = null

        onSurfaceDestroyed?.invoke()

        return true
      }

      override fun onSurfaceTextureAvailable(surfaceTexture: SurfaceTexture, width: Int, height: Int) {
        val newSurface = Surface(surfaceTexture)

        // The lambda runs before the field is assigned, so during it surface and
        // isSurfaceInitialized still report the previous state, which is null on first
        // availability.
        onSurfaceAvailable?.invoke(newSurface)

        surface = newSurface
      }
    }
  }

  init {
    textureView.surfaceTextureListener = createSurfaceListener()
  }
}
