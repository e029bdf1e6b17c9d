/*
 * Describes a round badge as plain data and builds the matching RoundBadge view from it on demand;
 * Text and Color values stay unresolved until toView supplies a Context.
 */
package com.quarolor.android.safe.databinding.badge

import android.content.Context

import com.quarolor.android.safe.badge.RoundBadge.Size
import com.quarolor.android.safe.badge.RoundBadge.Style
import com.quarolor.android.safe.databinding.Color
import com.quarolor.android.safe.databinding.Text

public data class RoundBadge @JvmOverloads constructor(
  public val text: Text? = null,
  public val color: Color? = null,
  public val contentDescription: Text? = null,
  public val size: Size = Size.NORMAL,
  public val enableFontScaling: Boolean = true,
  public val style: Style = Style.Negative,
) : AbsBadge() {

    /**
     * Creates a fresh view on each call; a null text or description is passed through as null,
     * while a null color skips the tint assignment so the view keeps whatever background tint it
     * already has.
     */
    override fun toView(context: Context): com.quarolor.android.safe.badge.RoundBadge =
        com.quarolor.android.safe.badge.RoundBadge(context).apply {
            setText(this@RoundBadge.text?.getText(context))
            contentDescription = this@RoundBadge.contentDescription?.getText(context)
            size = this@RoundBadge.size
            enableFontScaling = this@RoundBadge.enableFontScaling
            style = this@RoundBadge.style
            this@RoundBadge.color?.let {
                backgroundTintList = it.getColor(context)
            }
        }
}
