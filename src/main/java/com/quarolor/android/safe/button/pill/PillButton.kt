/*
 * Pill button that also draws a shadow. It implements Shadowable with a ShadowConfig built once in
 * init from dimension resources: a blur radius, a vertical-only offset and a rounded outline.
 */
package com.quarolor.android.safe.button.pill

import android.content.Context
import android.util.AttributeSet
import com.quarolor.android.safe.button.R
import com.quarolor.android.safe.shadow.ShadowConfig
import com.quarolor.android.safe.shadow.Shadowable
import com.quarolor.android.safe.shape.ShapeAppearance

class PillButton @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : BasePillButton(context, attrs, R.attr.safePillButtonStyle), Shadowable {

    /**
     * Returns true, the opposite of OutlinePillButton.
     */
    override fun isCheckedInNormalState(): Boolean =
        true

    /**
     * Set only in init, so it holds the resource values read at construction and never changes
     * afterwards.
     */
    override val shadowConfig: ShadowConfig

    init {
        val shadowRadius = resources.getDimensionPixelSize(R.dimen.safe_btn_pill_shadow_radius)
        val shadowDy = resources.getDimensionPixelSize(R.dimen.safe_btn_pill_shadow_offset_y)
        // Converted to Float for RoundCorner, which gets this same radius at all four corners.
        val cornerRadius = resources.getDimensionPixelSize(R.dimen.safe_btn_pill_radius).toFloat()
        shadowConfig = ShadowConfig(
            shadowRadius = shadowRadius,
            shadowOffsetX = 0,
            shadowOffsetY = shadowDy,
            shadowPath = ShapeAppearance.RoundCorner(arrayOf(cornerRadius, cornerRadius, cornerRadius, cornerRadius))
        )
    }
}
