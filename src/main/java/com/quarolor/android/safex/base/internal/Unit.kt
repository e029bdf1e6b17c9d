package com.quarolor.android.safex.base.internal

import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.sp

/**
 * Divides the size by the current font scale, so that the shown text size does not follow the user's font scale setting.
 */
internal val TextUnit.nonScaledSp: TextUnit
    @Composable
    get() = (value / LocalDensity.current.fontScale).sp

/**
 * These read LocalDensity, so they work only inside a composition.
 */
@Composable
internal fun TextUnit.toDp(): Dp = with(LocalDensity.current) { this@toDp.toDp() }

/**
 * Uses density only and ignores fontScale, e.g. 4dp at density 2.5 gives 10px.
 */
@Composable
internal fun Dp.toPx(): Float = value * LocalDensity.current.density

@Composable
internal fun Dp.toSp(): TextUnit = with(LocalDensity.current) { this@toSp.toSp() }
