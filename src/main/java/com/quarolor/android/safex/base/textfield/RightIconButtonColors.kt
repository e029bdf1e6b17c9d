package com.quarolor.android.safex.base.textfield

import androidx.compose.runtime.Immutable
import androidx.compose.ui.graphics.Color

/**
 * This class is used when we need to pass few different colors to RightIconButton
 * - pressedContentColor - color for pressed state
 * - disabledContentColor - color for disabled state
 * - contentColor - color for default state
 */
@Immutable
data class RightIconButtonColors internal constructor(
    val pressedContentColor: Color,
    val disabledContentColor: Color,
    val contentColor: Color,
)
