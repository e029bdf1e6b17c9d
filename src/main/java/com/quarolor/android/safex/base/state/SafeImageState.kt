/*
 * Models an image load as one of four states that each expose a painter; only Success requires a
 * non-null painter, and Empty always returns null.
 */
package com.quarolor.android.safex.base.state

import androidx.compose.ui.graphics.painter.Painter

public sealed class SafeImageState {
  public abstract val painter: Painter?

  public data class Loading(
    override val painter: Painter?,
  ) : SafeImageState()

  public data class Error(
    override val painter: Painter?,
    val throwable: Throwable? = null,
  ) : SafeImageState()

  public data class Success(
    override val painter: Painter,
  ) : SafeImageState()

  public object Empty : SafeImageState() {
    override val painter: Painter? = null
  }
}
