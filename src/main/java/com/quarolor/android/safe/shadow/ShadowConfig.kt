/*
 * Per-view shadow settings read by ShadowDecoration on every draw; a shadowRadius of zero switches
 * the shadow off.
 */
package com.quarolor.android.safe.shadow

import com.quarolor.android.safe.shape.PathProvider
import com.quarolor.android.safe.shape.ShapeAppearance

data class ShadowConfig(
    var shadowRadius: Int,
    var shadowOffsetX: Int,
    var shadowOffsetY: Int,
    val shadowPath: PathProvider = ShapeAppearance.Rectangle,
)
