/*
 * Shows a centred close icon with a ripple foreground and an accessibility label. showShadow
 * drives both the round background drawable and the radius reported through shadowConfig.
 */
package com.quarolor.android.safe.actionsheet

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.content.res.AppCompatResources
import androidx.appcompat.widget.AppCompatImageView
import com.quarolor.android.safe.shadow.ShadowConfig
import com.quarolor.android.safe.shadow.Shadowable
import com.quarolor.android.safe.shape.ShapeAppearance

class RoundCloseButton @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : AppCompatImageView(context, attrs), Shadowable {

    private val shadowRadius = resources.getDimensionPixelSize(R.dimen.raised_shadow_radius)
    private val shadowYOffset = resources.getDimensionPixelSize(R.dimen.raised_shadow_y_offset)

    /**
     * true sets the round background and false removes it, so the button has no backing without a
     * shadow.
     */
    var showShadow = false
        set(value) {
            field = value
            if (value) {
                setBackgroundResource(R.drawable.safe_actionsheet_background_round)
            } else {
                background = null
            }
        }

    /**
     * Built anew on each read, so it follows showShadow. The radius is 0 when the shadow is
     * hidden, and the y offset stays the same either way.
     */
    override val shadowConfig: ShadowConfig
        get() = ShadowConfig(
            shadowRadius = if (showShadow) shadowRadius else 0,
            shadowOffsetX = 0,
            shadowOffsetY = shadowYOffset,
            shadowPath = ShapeAppearance.Round
        )

    init {
        setImageResource(R.drawable.material_close)
        imageTintList = context.getColorListFromAttrs(R.attr.colorContentBackup)
        scaleType = ScaleType.CENTER
        foreground = AppCompatResources.getDrawable(context, R.drawable.safe_actionsheet_ripple_round)
        contentDescription = context.getString(R.string.safe_actionsheet_close)
    }
}
