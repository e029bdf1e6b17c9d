/*
 * Supplies a shadow description for a plain view, choosing between two presets. Four dimension
 * resources are read once at construction. getShadowConfig picks the radius and vertical offset
 * that match the current shadow value, uses no horizontal offset, and reports a round shape. A
 * change to shadow takes effect on the next getShadowConfig call.
 */
package com.quarolor.android.safe.map

import android.content.Context
import android.util.AttributeSet
import android.view.View
import com.quarolor.android.safe.shadow.ShadowConfig
import com.quarolor.android.safe.shadow.Shadowable
import com.quarolor.android.safe.shape.ShapeAppearance

class ShadowableView @JvmOverloads constructor(
  context: Context,
  attrs: AttributeSet? = null
) : View(context, attrs), Shadowable {
  enum class Shadow {
    CardTop, PopOut
  }

  internal var shadow = Shadow.CardTop

  /**
   * getDimensionPixelSize rounds each dimension to whole pixels.
   */
  private val shadowRadiusCardTop = context.resources.getDimensionPixelSize(
    R.dimen.card_shadow_radius
  )

  private val shadowYOffsetCardTop = context.resources.getDimensionPixelSize(
    R.dimen.card_shadow_y_offset
  )

  private val shadowRadiusPopOut = context.resources.getDimensionPixelSize(
    R.dimen.pop_out_shadow_radius
  )

  private val shadowYOffsetPopOut = context.resources.getDimensionPixelSize(
    R.dimen.pop_out_shadow_y_offset
  )

  override fun getShadowConfig(): ShadowConfig {
    val radius = when (shadow) {
      Shadow.CardTop -> shadowRadiusCardTop
      Shadow.PopOut -> shadowRadiusPopOut
    }

    val yOffset = when (shadow) {
      Shadow.CardTop -> shadowYOffsetCardTop
      Shadow.PopOut -> shadowYOffsetPopOut
    }
    val xOffset = 0

    return ShadowConfig(radius, xOffset, yOffset, ShapeAppearance.Round)
  }
}
