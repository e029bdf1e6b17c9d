/*
 * A plain view that reports one rectangular card shadow, computed once at construction. The y
 * offset is negated so it points up, because screen y grows downward.
 */
package com.quarolor.android.safe.actionsheet

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.annotation.AttrRes
import com.quarolor.android.safe.shadow.ShadowConfig
import com.quarolor.android.safe.shadow.Shadowable
import com.quarolor.android.safe.shape.ShapeAppearance

class ShadowableBottom @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    @AttrRes defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr), Shadowable {

    override val shadowConfig = ShadowConfig(
        shadowRadius = context.resources.getDimensionPixelSize(R.dimen.card_shadow_radius),
        shadowOffsetX = 0,
        shadowOffsetY = context.resources.getDimensionPixelSize(R.dimen.card_shadow_y_offset).unaryMinus(),
        shadowPath = ShapeAppearance.Rectangle
    )
}
