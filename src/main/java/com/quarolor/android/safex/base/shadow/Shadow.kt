/*
 * Card shadows the scroll-shadow modifier draws in light theme, with offsets and blur radii read
 * as dp.
 */
package com.quarolor.android.safex.base.shadow

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shadow

val ShadowColor = Color(0x26000000)

val CardTop = Shadow(ShadowColor, Offset(0f, 2f), 4f)

/**
 * Negative y shifts this shadow upward, mirroring CardTop.
 */
val CardBottom = Shadow(ShadowColor, Offset(0f, -2f), 4f)
